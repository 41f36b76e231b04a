/*
 * Scans for food scales with all state held statically: one scan callback at a time, the
 * double-function flag taken at start, and a map from MAC to decoder filled on first sighting.
 * startFoodScan registers an unfiltered low-latency scan, and each result goes through onScan.
 * onScan wraps the result in the SDK's own ScanResult, classifies it, announces every recognised
 * scale and feeds broadcast-scale advertisements to that MAC's decoder. stopFoodScan stops the
 * scan, stops advertising by double decoders, empties the shared timer handler and forgets all
 * decoders, so the next scan starts fresh. Every method locks on the class, so scan results never
 * interleave with start or stop.
 */
package com.dravanex.scale.measure.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.constant.DecoderConst;
import com.dravanex.scale.constant.ScaleType;
import com.dravanex.scale.decoder.FoodietMeaureDecoder;
import com.dravanex.scale.decoder.broadcast.BroadcastFoodietDecoderImpl;
import com.dravanex.scale.decoder.broadcast.BroadcastFoodietDoubleDecoderImpl;
import com.dravanex.scale.decoder.broadcast.BroadcastManagerCallbacks;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.utils.ScaleBleUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Scans for food scales. Each scale found goes to the app as BROADCAST_FOOD_GET_SCALE; the
 * advertisements of the broadcast scales (types 123 and 125) also go to one decoder per scale,
 * whose readings reach the app as BROADCAST_GET_FOOD_SCALE_DATA.
 */
public class ScaleFoodBroadcastService {
    public static final String TAG = "ScaleFoodBroadcastService";
    /**
     * Non-null exactly while a scan runs. It serves as the "already scanning" flag and is the
     * object stopScan needs to end that scan.
     */
    private static ScanCallback scanCallback;
    /**
     * Only read when a double decoder is built. Because stopFoodScan clears the decoders, every
     * decoder in the map was built under the current value.
     */
    private static boolean useDoubleFunction;
    /**
     * Keyed by device MAC, so each scale keeps one decoder, and its state, across advertisements.
     * Only touched under the class lock.
     */
    private static final Map<String, FoodietMeaureDecoder> decoders = new HashMap<>();

    /**
     * @param useDoubleFunction whether a one-to-one scale (type 125) is bound to this phone by
     *                          advertising, or read by any phone
     */
    public static synchronized void startFoodScan(Context context, boolean useDoubleFunction) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter or Bluetooth off there is no scanner; then, or when a scan is already
        // running, the call returns without touching the flag.
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null || scanCallback != null) return;
        ScaleFoodBroadcastService.useDoubleFunction = useDoubleFunction;
        // The application context is what the callback keeps for the life of the scan, rather than
        // the caller's context.
        final Context ctx = context.getApplicationContext();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
                onScan(ctx, result);
            }

            @Override
            public void onScanFailed(int errorCode) {
                QNLogUtils.logAndWrite(TAG, "onScanFailed:" + errorCode);
            }
        };
        // Passing null filters reports every advertiser nearby; the type check in onScan drops
        // what is not a scale.
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanner.startScan(null, settings, scanCallback);
        QNLogUtils.logAndWrite(TAG, "startFoodScan");
    }

    public static synchronized void stopFoodScan(Context context) {
        if (scanCallback == null) return;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // scanCallback is cleared even when no scanner can be obtained, so a later startFoodScan
        // is not blocked.
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) scanner.stopScan(scanCallback);
        scanCallback = null;
        for (FoodietMeaureDecoder decoder : decoders.values()) {
            if (decoder instanceof BroadcastFoodietDoubleDecoderImpl) {
                ((BroadcastFoodietDoubleDecoderImpl) decoder).stopAdvertise();
            }
        }
        // A null token removes every pending callback and message on the shared handler, so no
        // delayed work from the dropped decoders runs after stop.
        BroadcastFoodietDoubleDecoderImpl.getTimeHandler().removeCallbacksAndMessages(null);
        decoders.clear();
        QNLogUtils.logAndWrite(TAG, "stopFoodScan");
    }

    private static synchronized void onScan(Context ctx, android.bluetooth.le.ScanResult result) {
        ScanRecord record = result.getScanRecord();
        // Results without a scan record are ignored, since type checking and decoding both need
        // its bytes.
        if (record == null) return;
        String mac = result.getDevice().getAddress();
        ScanResult scanResult = new ScanResult(mac, record.getDeviceName(), record.getBytes(), result.getRssi());
        int type = ScaleBleUtils.checkScaleType(scanResult);
        // Devices not recognised as a scale are dropped before anything is broadcast.
        if (type == ScaleType.SCALE_ERROR_COMPANY) return;
        Intent intent = new Intent(DecoderConst.BROADCAST_FOOD_GET_SCALE);
        intent.putExtra(DecoderConst.EXTRA_SCAN_RESULT_DATA, scanResult);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        // Every recognised scale is announced. Only the single and double broadcast food scales
        // are decoded here, from the manufacturer data in the advertisement itself.
        if (type != ScaleType.SCALE_BROADCAST_SINGLE_FOODIET && type != ScaleType.SCALE_BROADCAST_DOUBLE_FOODIET) return;
        FoodietMeaureDecoder decoder = decoders.get(mac);
        // The first sighting of a MAC builds and stores its decoder; every later advertisement
        // from it reuses that decoder.
        if (decoder == null) {
            decoder = buildDecoder(ctx, scanResult, type);
            decoders.put(mac, decoder);
        }
        decoder.decodeData(ScaleBleUtils.getManufacturerData(scanResult), scanResult);
    }

    private static FoodietMeaureDecoder buildDecoder(Context ctx, ScanResult scanResult, int type) {
        final String mac = scanResult.getMac();
        BleScale scale = new BleScale();
        scale.setMac(mac);
        scale.setScaleCategory(type);
        // The internal model is read from the advertisement, so the scale record is complete from
        // its first sighting.
        scale.setModelId(ScaleBleUtils.decodeInternalModel(scanResult));
        MeasurePresenter presenter = new MeasurePresenter(mac, ctx);
        // Only the single and double broadcast types reach here, so anything not single gets the
        // double decoder, with the flag taken at scan start.
        if (type == ScaleType.SCALE_BROADCAST_SINGLE_FOODIET) {
            return new BroadcastFoodietDecoderImpl(ctx, scale, new BleUser(), presenter);
        }
        return new BroadcastFoodietDoubleDecoderImpl(ctx, scale, new BleUser(), useDoubleFunction, presenter,
                new BroadcastManagerCallbacks() {
                    @Override
                    public void onDeviceConnected() {
                    }

                    @Override
                    public void onDeviceDisconnected() {
                        // The decoder reports a disconnect for this scale; it is logged with the
                        // scale's MAC as bound to another phone.
                        QNLogUtils.logAndWrite(TAG, "bound to another phone:" + mac);
                    }
                });
    }
}
