/*
 * Turns one scale's events into LocalBroadcastManager intents. Each intent carries the scale MAC
 * under EXTRA_DEVICE_ADDRESS, so receivers that hear several scales can tell them apart.
 * Connection state, tare confirmation and food readings use three different actions, and receivers
 * pick values out by the extra keys. Broadcasts go only to receivers registered with the app's own
 * LocalBroadcastManager. A presenter is bound to one MAC for its whole life, so each scale gets
 * its own.
 */
package com.dravanex.scale.measure;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.constant.DecoderConst;
import com.dravanex.scale.decoder.FoodMeasureCallback;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.ArrayList;

/**
 * Tells the app, by local broadcasts tagged with the scale's MAC, what one scale reports.
 */
public class MeasurePresenter implements FoodMeasureCallback {
    /**
     * Action for connection-state changes; receivers read the state int and the MAC from the two
     * extras below.
     */
    public static final String BROADCAST_CONNECTION_STATE = "com.dravanex.ble.BROADCAST_CONNECTION_STATE";
    public static final String EXTRA_CONNECTION_STATE = "com.dravanex.ble.EXTRA_CONNECTION_STATE";
    public static final String EXTRA_DEVICE_ADDRESS = "com.dravanex.ble.EXTRA_DEVICE_ADDRESS";
    /**
     * Connection states: 2 connecting, 1 connected, 0 disconnected.
     */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CONNECTING = 2;

    protected String mac;
    protected Context mCtx;

    /**
     * The context is only used to reach LocalBroadcastManager.getInstance on each send. The mac
     * given here tags every broadcast this presenter sends.
     */
    public MeasurePresenter(String mac, Context ctx) {
        this.mac = mac;
        this.mCtx = ctx;
    }

    /**
     * A body scale's measurement; the food scales report through getFoodScaleData instead.
     */
    public void onGetData(ScaleMeasuredBean bean) {
    }

    /**
     * Sends whatever int it is given and keeps no previous state, so reporting the same state
     * twice yields two broadcasts.
     */
    public void onConnectionState(int state) {
        Intent intent = new Intent(BROADCAST_CONNECTION_STATE);
        intent.putExtra(EXTRA_DEVICE_ADDRESS, mac);
        intent.putExtra(EXTRA_CONNECTION_STATE, state);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    /**
     * Carries only the MAC; the action alone signals that the scale finished taring.
     */
    public void onPeel() {
        Intent intent = new Intent(DecoderConst.BROADCAST_FOODIET_BLE_PEEL);
        intent.putExtra(EXTRA_DEVICE_ADDRESS, mac);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    @Override
    public void getFoodScaleData(boolean isPeel, boolean isNegative, boolean isOverload, double weight, int scaleVersion,
                                 boolean isSteady, ScanResult scanResult, double weightRadio,
                                 boolean isStandby, boolean isSupportAppPeel, boolean isSupportAppSwitchUnit,
                                 ArrayList<Integer> supportUnits, double scaleOvertime, int curUnitRatio,
                                 boolean isSupportMicroMeasureMode, boolean isSupportSetScaleOvertime,
                                 int bleVersion, int maxWeight) {
        // Every argument goes into its own extra under a DecoderConst key, with nothing computed
        // here. For example, a reading of 123.4 with a ratio of 0.1 arrives as EXTRA_WEIGHT 123.4
        // and EXTRA_WEIGHTRADIO 0.1. scanResult travels as a Parcelable.
        Intent intent = new Intent(DecoderConst.BROADCAST_GET_FOOD_SCALE_DATA);
        intent.putExtra(EXTRA_DEVICE_ADDRESS, mac);
        intent.putExtra(DecoderConst.EXTRA_IS_WEIGHT_PEEL, isPeel);
        intent.putExtra(DecoderConst.EXTRA_IS_WEIGHT_NEGATIVE, isNegative);
        intent.putExtra(DecoderConst.EXTRA_IS_WEIGHT_OVERLOAD, isOverload);
        intent.putExtra(DecoderConst.EXTRA_WEIGHT, weight);
        intent.putExtra(DecoderConst.EXTRA_SCALE_VERSION, scaleVersion);
        intent.putExtra(DecoderConst.EXTRA_IS_STEADY, isSteady);
        intent.putExtra(DecoderConst.EXTRA_SCAN_RESULT_DATA, scanResult);
        intent.putExtra(DecoderConst.EXTRA_WEIGHTRADIO, weightRadio);
        intent.putExtra(DecoderConst.EXTRA_IS_STANDBY, isStandby);
        intent.putExtra(DecoderConst.EXTRA_IS_SUPPORT_APP_PEEL, isSupportAppPeel);
        intent.putExtra(DecoderConst.EXTRA_IS_SUPPORT_APP_SWITCH_UNIT, isSupportAppSwitchUnit);
        // Stored as an integer array list, so receivers read it back with
        // getIntegerArrayListExtra.
        intent.putIntegerArrayListExtra(DecoderConst.EXTRA_SUPPORT_UNIT_LIST, supportUnits);
        intent.putExtra(DecoderConst.EXTRA_SCALE_OVERTIME, scaleOvertime);
        intent.putExtra(DecoderConst.EXTRA_CUR_UNIT_RATIO, curUnitRatio);
        intent.putExtra(DecoderConst.EXTRA_IS_SUPPORT_MICRO_MEASURE_MODE, isSupportMicroMeasureMode);
        intent.putExtra(DecoderConst.EXTRA_IS_SUPPORT_SET_SCALE_OVERTIME, isSupportSetScaleOvertime);
        intent.putExtra(DecoderConst.EXTRA_BLE_VERSION, bleVersion);
        intent.putExtra(DecoderConst.EXTRA_FOODIET_MAX_WEIGHT, maxWeight);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }
}
