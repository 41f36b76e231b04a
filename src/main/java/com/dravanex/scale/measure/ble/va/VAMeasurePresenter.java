/*
 * Turns VA scale events into local broadcasts for the app. Each method builds an Intent with its
 * own action, adds the device MAC under the shared address key plus event-specific extras, and
 * sends it through LocalBroadcastManager on mCtx, so only receivers in the same process get it.
 * onGetData is the only method that changes data: it drops zero weights, regenerates the bean and
 * decides which body-fat value is sent.
 */
package com.dravanex.scale.measure.ble.va;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;

public class VAMeasurePresenter extends MeasurePresenter {
    /**
     * mac and ctx go to MeasurePresenter; every method here reads them back as the inherited mac
     * and mCtx.
     */
    public VAMeasurePresenter(String mac, Context ctx) {
        super(mac, ctx);
    }

    /**
     * Publishes the support flag it is given; it sends nothing to the scale.
     */
    public void getIsSupportUpdateUserInfoWithoutVisit(boolean isSupport){
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_UPDATE_USERINFO_WITHOUT_VISIT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac);
        intent.putExtra("extra_is_support_update_userinfo_without_visit",isSupport);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    /**
     * Both versions travel as int extras under the OTA version keys.
     */
    public void getScaleInfo(int scaleVersion, int bleVersion) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_INFO");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_SCALE_VERSION", scaleVersion);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION", bleVersion);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    /**
     * The result object is stored as an Intent extra, so its type must be Parcelable or
     * Serializable.
     */
    public void onDeleteUserResult(String macAddress, UserDefinedDeleteResult userDefinedDeleteResult) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", this.mac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA", userDefinedDeleteResult);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }


    /**
     * 称量数据返回
     */
    @Override
    public void onGetData(ScaleMeasuredBean measuredBean) {
        // The weight is compared exactly with zero. Frames with zero weight are logged and produce
        // no broadcast.
        if (measuredBean.getData().getWeight() == 0) {
            QNLogUtils.log("过滤掉为0的那些体重数据");
            return;
        }
        // The raw data is cloned before generate() so the scale-reported body fat is still
        // available after the bean is replaced.
        BleScaleData scaleData = (BleScaleData) measuredBean.getData().clone();
        measuredBean = measuredBean.generate();
        // If generate() returns null, nothing is broadcast.
        if (measuredBean == null) return;
        // If the scale reports no body fat but a positive resistance50, the generated value is
        // kept. Otherwise the scale's value overwrites it: for example, bodyfat 0 with
        // resistance50 500 keeps the generated figure, while bodyfat 22.5 replaces it with 22.5.
        if (scaleData.getBodyfat() == 0 && scaleData.getResistance50() > 0) {
            QNLogUtils.logAndWrite("直接使用计算得出的数据");
        } else {
            measuredBean.getData().setBodyfat(scaleData.getBodyfat());
        }
        // Uses the same action as onGetVATNData, so receivers cannot tell the two sources apart by
        // action alone.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", measuredBean);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);

    }

    public void onGetIdentifyWeightResult(boolean result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT", result);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    public void onGetStableWeight(Double weight) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac);
        intent.putExtra("com.dravanex.scale.constant.STABLE_WEIGHT", weight);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    /**
     * Broadcasts the bean as given, without the zero-weight filter or the generate step that
     * onGetData applies.
     */
    public void onGetVATNData(ScaleMeasuredBean scaleMeasuredBean) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", scaleMeasuredBean);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    /**
     * The index is passed as a String extra alongside the boolean outcome.
     */
    public void onResOverwriteComplete(String index, boolean result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE");
        intent.putExtra("com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_COMPLETE", index);
        intent.putExtra("com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_RESULT", result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    public void onSetScaleConfigResult(boolean result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT", result);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    /**
     * 告知上层可以开始做交互的事情
     */
    public void onStartInteracting() {
        // This action uses the com.dravanex.ble prefix, unlike most actions here, so receivers
        // must register for that exact string.
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_ON_START_INTERACTING");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    /**
     * Carries the user index and whether the update succeeded.
     */
    public void onUpdateUserInfoWithoutVisit(int userIndex, boolean result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_UPDATE_USERINFO_WITHOUT_VISIT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_INDEX", userIndex);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_RESULT", result);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }


    public void onUserRegisterResult(UserRegisterResult result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA", result);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }


    public void onUserVisitResult(UserVisitResult result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA", result);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    /**
     * Reports one user's sync outcome with its id and scale index, so a receiver can match it to
     * the user that was sent.
     */
    public void syncUserInfoComplete(String id, int userIndex, boolean result) {

        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_ID", id);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_INDEX", userIndex);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", result);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }


}
