package com.dravanex.scale.measure.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.utils.MacUtils;

import java.util.Arrays;

/**
 * Advertises the binding data a one-to-one kitchen scale (type 125) reads, as manufacturer data
 * under MANUFACTURER_ID:
 * <pre>
 *  0-2   this phone's MAC bytes 5, 4, 3 (what a bound scale sends back in its bytes 6-8)
 *  3-8   the scale's MAC
 *  9-10  the scale's internal model
 *  11    the unit the scale is to show (1 g, 2 ml, 3 oz, 4 lb:oz, 5 milk ml)
 * </pre>
 * The same data is not started twice unless a reset was asked for.
 */
public class QNAdvertiseManager {
    public static final String TAG = "QNAdvertiseManager";
    public static final int MANUFACTURER_ID = 0xFFFF;
    private static QNAdvertiseManager instance;
    private AdvertiseStatusCallback statusCallback;
    private byte[] advertisingData;
    private boolean resetAdvertise;

    /**
     * Each call replaces the status callback, so results go only to the latest caller.
     */
    public static synchronized QNAdvertiseManager getInstance(AdvertiseStatusCallback callback) {
        if (instance == null) instance = new QNAdvertiseManager();
        instance.statusCallback = callback;
        return instance;
    }

    private final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            if (statusCallback != null) statusCallback.onStartSuccess();
        }

        @Override
        public void onStartFailure(int errorCode) {
            QNLogUtils.logAndWrite(TAG, "onStartFailure:" + errorCode);
            // Clearing the data lets the next advertiseFoodiet start again with unchanged data.
            advertisingData = null;
            if (statusCallback != null) statusCallback.onStartFailure();
        }
    };

    public synchronized void advertiseFoodiet(Context context, String mac, String modelId, int unit) {
        byte[] data = new byte[12];
        // Both MACs must be six hex pairs joined by colons, or parsing throws. A phone MAC
        // "AA:BB:CC:DD:EE:FF" gives bytes FF EE DD.
        String[] phoneMac = MacUtils.getMacFromHardware().split(":");
        String[] scaleMac = mac.split(":");
        for (int i = 0; i < 3; i++) data[i] = (byte) Integer.parseInt(phoneMac[5 - i], 16);
        for (int i = 0; i < 6; i++) data[3 + i] = (byte) Integer.parseInt(scaleMac[i], 16);
        // modelId is hex, sent as two bytes big-endian: "0A1B" gives 0x0A 0x1B. Larger values lose
        // their high bits.
        int model = Integer.parseInt(modelId, 16);
        data[9] = (byte) (model >> 8);
        data[10] = (byte) model;
        data[11] = (byte) unit;
        // Unchanged data with no reset asked keeps the running advertisement. The reset flag stays
        // set until a start is tried.
        if (!resetAdvertise && Arrays.equals(data, advertisingData)) return;
        BluetoothLeAdvertiser advertiser = getAdvertiser();
        // With Bluetooth off there is no advertiser, so nothing starts and the reset flag stays as
        // it is.
        if (advertiser == null) return;
        // The old advertisement is stopped first, because the same callback cannot start a second
        // one while the first runs.
        if (advertisingData != null) advertiser.stopAdvertising(advertiseCallback);
        resetAdvertise = false;
        // Stored before the start, so a failure reported by the callback clears it.
        advertisingData = data;
        // Non-connectable, as the scale only reads the data.
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(false)
                .build();
        // The 12 data bytes, with the 2-byte id and 2-byte header, take 16 of the 31 bytes a
        // legacy advertisement holds.
        AdvertiseData advertiseData = new AdvertiseData.Builder().addManufacturerData(MANUFACTURER_ID, data).build();
        advertiser.startAdvertising(settings, advertiseData, advertiseCallback);
    }

    /**
     * Asks the next advertiseFoodiet to start the advertisement again even if its data is unchanged.
     */
    public synchronized void setResetAdvertise(boolean resetAdvertise) {
        this.resetAdvertise = resetAdvertise;
    }

    public synchronized boolean stop(Context context) {
        if (advertisingData == null) return false;
        // Cleared even when Bluetooth is off, so the next advertiseFoodiet starts afresh.
        advertisingData = null;
        BluetoothLeAdvertiser advertiser = getAdvertiser();
        if (advertiser == null) return false;
        advertiser.stopAdvertising(advertiseCallback);
        return true;
    }

    private static BluetoothLeAdvertiser getAdvertiser() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : adapter.getBluetoothLeAdvertiser();
    }
}
