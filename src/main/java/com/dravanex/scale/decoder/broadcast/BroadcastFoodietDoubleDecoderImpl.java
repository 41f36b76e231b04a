/*
 * Decodes double food-scale advertisements and, when useDoubleFunction is set, runs a pairing
 * handshake before any weight is reported. The app MAC carried in each frame is compared with the
 * reversed last three octets of the phone's MAC. A match or FFFFFF marks the scale connected. Any
 * other MAC stops advertising, reports a disconnect and skips the frame. A shared main-looper
 * Handler repeats reSendConnectAdvertise every CONNECT_RE_SEND ms from the first connection until
 * a frame carries this phone's own MAC. While pairing is active on API 21+, every frame also
 * restarts the food-scale advertisement through QNAdvertiseManager.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.constant.ScaleType;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.decoder.FoodMeasureCallback;
import com.dravanex.scale.decoder.FoodietMeaureDecoder;
import com.dravanex.scale.measure.broadcast.QNAdvertiseManager;
import com.dravanex.scale.model.BaseBroadcastData;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.utils.MacUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class BroadcastFoodietDoubleDecoderImpl extends FoodietMeaureDecoder implements AdvertiseStatusCallback {
    public static final String TAG = "BroadcastFoodietDoubleDecoderImpl";
    private Context mCtx;
    private ScaleInfo mScaleInfo;
    private FoodMeasureCallback foodMeasureCallback;
    private boolean useDoubleFunction;
    private BroadcastManagerCallbacks broadcastManagerCallbacks;
    /**
     * Only decodeData sets this. Weight reaches the callback only while it is true, and its first
     * change to true starts the resend loop.
     */
    private boolean isConnect = false;
    /**
     * Static, so all instances share one main-thread queue. removeCallbacks with an instance's
     * runnable removes only that instance's posts.
     */
    private static Handler timeHandler = new Handler(Looper.getMainLooper());
    /**
     * Resend interval in milliseconds.
     */
    private static final long CONNECT_RE_SEND = 3000;
    private final ArrayList<Integer> mSupportUnitList =  new ArrayList<>();

    public BroadcastFoodietDoubleDecoderImpl(Context context, BleScale scale, BleUser user, Boolean useDoubleFunction,
                                             FoodMeasureCallback foodMeasureCallback, BroadcastManagerCallbacks broadcastManagerCallbacks) {
        super(scale, user, foodMeasureCallback);
        mCtx = context;
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleCategory(scale.getScaleCategory());
        this.foodMeasureCallback = foodMeasureCallback;
        this.useDoubleFunction = useDoubleFunction;
        this.broadcastManagerCallbacks = broadcastManagerCallbacks;
        this.measureMode = 0;
    }

    /**
     * Returns the shared main-looper handler that runs the resend loop.
     */
    public static Handler getTimeHandler() {
        return timeHandler;
    }

    @Override
    public void decodeData(UUID uuid, byte[] value) {

    }

    @Override
    public void decodeData(byte[] value, ScanResult scanResult) {
        BaseBroadcastData baseBroadcastData = BaseBroadcastData.buildData(value, ScaleType.SCALE_BROADCAST_DOUBLE_FOODIET);
        if (baseBroadcastData == null) return;
        // Same bit 4 of byte 10 as the single-scale decoder; the value needs at least 11 bytes.
        int broadcastDeviceType = (value[10] >> 4) & 0x01;
        mScaleInfo.setBroadCastDeviceType(broadcastDeviceType);
        int scaleUnit = baseBroadcastData.getUnitType();
        RealScaleInfoListener listener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
        if (null != listener && null != mScaleInfo && mScaleInfo.getScaleUnit() != scaleUnit) {
            mScaleInfo.setScaleUnit(scaleUnit);
            listener.onScaleInfo(mScaleInfo);
        }
        // The hardware MAC must split into six colon-separated parts, or the index 5 read throws.
        // For example, last octets 44, 55 and 66 give matchMac 665544, and the scale's app MAC
        // must equal it exactly, case included.
        String[] phoneMac = MacUtils.getMacFromHardware().split(":");
        // Last three bytes of the phone MAC in reverse order
        String matchMac = phoneMac[5] + phoneMac[4] + phoneMac[3];
        QNLogUtils.logAndWrite(TAG, "scaleMac=" + baseBroadcastData.getAppMac() + ",matchMac=" + matchMac + ",phoneMac=" + Arrays.toString(phoneMac));
        // Without pairing, or where advertising is unavailable, the scale is treated as connected
        // at once.
        if (useDoubleFunction) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (BleUtils.isSupportAdviser(mCtx)) {
                    // A scale showing this phone's MAC, or FFFFFF, counts as connected.
                    if (baseBroadcastData.getAppMac().equals(matchMac) || baseBroadcastData.getAppMac().equals("FFFFFF")) {
                        // The resend loop is posted only on the first transition to connected, so
                        // repeated frames do not stack several copies of the self-reposting
                        // runnable.
                        if (!isConnect) timeHandler.postDelayed(reSendConnectAdvertise, CONNECT_RE_SEND);
                        broadcastManagerCallbacks.onDeviceConnected();
                        isConnect = true;
                        QNLogUtils.logAndWrite("一对一厨房秤已连接");
                    }

                    // A scale showing another phone's MAC: stop advertising, report a disconnect,
                    // and return before any weight is read.
                    if (!baseBroadcastData.getAppMac().equals("FFFFFF") && !baseBroadcastData.getAppMac().equals(matchMac)) {
                        stopAdvertise();
                        QNLogUtils.logAndWrite("一对一厨房秤已被其他设备连接");
                        broadcastManagerCallbacks.onDeviceDisconnected();
                        return;
                    }
                } else {
                    // The phone runs API 21+ but BleUtils reports no advertising support, so the
                    // handshake is skipped.
                    broadcastManagerCallbacks.onDeviceConnected();
                    isConnect = true;
                    QNLogUtils.logAndWrite("高于5.0的Android系统但是无法发送广播的手机一对一厨房秤直接连接");
                }
            } else {
                // Below API 21 the platform has no BLE advertising API, so the scale connects
                // directly.
                broadcastManagerCallbacks.onDeviceConnected();
                isConnect = true;
                QNLogUtils.logAndWrite("低于5.0的Android系统一对一厨房秤直接连接");
            }
            // The loop stops only when the scale echoes this phone's MAC; a FFFFFF frame leaves it
            // running.
            if (baseBroadcastData.getAppMac().equals(matchMac)) {
                timeHandler.removeCallbacks(reSendConnectAdvertise);
            }
        } else {
            // With pairing off, every frame counts as connected.
            broadcastManagerCallbacks.onDeviceConnected();
            isConnect = true;
        }
        double weight = baseBroadcastData.getWeight();
        boolean isPeeling = baseBroadcastData.isPeel();
        boolean isTareWeight = baseBroadcastData.isNegative();
        boolean isOverload = baseBroadcastData.isOverload();
        boolean isKeepWeight = baseBroadcastData.isSteady();
        scaleVersion = baseBroadcastData.getScaleVersion();

        // Runs again on every frame while pairing on API 21+. It sends the configured unit from
        // ScaleConfigManager, not the unit just decoded.
        if (useDoubleFunction && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
            QNAdvertiseManager.getInstance(this).advertiseFoodiet(mCtx, scale.getMac(), scale.getModelId(), scaleConfig.getScaleUnit());
        }
        // Until a frame sets isConnect, weights are dropped silently.
        if (isConnect)
            foodMeasureCallback.getFoodScaleData(isPeeling, isTareWeight, isOverload, weight, scaleVersion,
                    isKeepWeight, scanResult, baseBroadcastData.getWeightRadio(), false, false,
                    false, new ArrayList<>(mSupportUnitList),0.0, getCurUnitRatio(scaleUnit), false, false,0,0);
    }

    // Unit types 3 and 4 use ratio 1, all others 0
    private int getCurUnitRatio(int scaleUnit) {
        if (scaleUnit == 3 || scaleUnit == 4) {
            return 1;
        }
        return 0;
    }

    /**
     * Marks the advertise manager for reset and then reposts itself, so it repeats every
     * CONNECT_RE_SEND ms until removeCallbacks cancels it.
     */
    private Runnable reSendConnectAdvertise = new Runnable() {

        @Override
        public void run() {
            QNAdvertiseManager.getInstance(BroadcastFoodietDoubleDecoderImpl.this).setResetAdvertise(true);
            timeHandler.postDelayed(this, CONNECT_RE_SEND);
        }
    };

    @Override
    public void onStartSuccess() {

    }

    /**
     * A failed advertising start is answered by stopping advertising.
     */
    @Override
    public void onStartFailure() {
        stopAdvertise();
    }

    /**
     * 停止广播
     */
    public boolean stopAdvertise() {
        // Returns the manager's stop result on API 21+, and false on older systems where no
        // advertising ran.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean isSuccess = QNAdvertiseManager.getInstance(this).stop(mCtx);
            QNLogUtils.log(TAG, "stopAdvertise:" + isSuccess);
            return isSuccess;
        }
        return false;
    }


}
