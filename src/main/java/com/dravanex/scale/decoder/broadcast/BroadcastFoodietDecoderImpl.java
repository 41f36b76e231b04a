/*
 * Decodes food-scale advertisement frames parsed as ScaleType.SCALE_BROADCAST_SINGLE_FOODIET and
 * reports each one straight to the FoodMeasureCallback. Every accepted frame stores a device-type
 * bit in mScaleInfo, tells the RealScaleInfoListener when the unit changes, updates the inherited
 * scaleVersion, and forwards weight and status flags. Frames that BaseBroadcastData.buildData
 * rejects are dropped with no state change.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.constant.ScaleType;
import com.dravanex.scale.decoder.FoodMeasureCallback;
import com.dravanex.scale.decoder.FoodietMeaureDecoder;
import com.dravanex.scale.model.BaseBroadcastData;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;

import java.util.ArrayList;
import java.util.UUID;

public class BroadcastFoodietDecoderImpl extends FoodietMeaureDecoder {
    public static final String TAG = "BroadcastFoodietDecoderImpl";
    private Context mCtx;
    private ScaleInfo mScaleInfo;
    /**
     * The callback always receives a new copy of this list, so changes the receiver makes never
     * reach this field.
     */
    private final ArrayList<Integer> mSupportUnitList =  new ArrayList<>();
    private FoodMeasureCallback foodMeasureCallback;

    public BroadcastFoodietDecoderImpl(Context context, BleScale scale, BleUser user, FoodMeasureCallback foodMeasureCallback) {
        super(scale, user, foodMeasureCallback);
        mCtx = context;
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleCategory(scale.getScaleCategory());
        this.foodMeasureCallback = foodMeasureCallback;
        this.measureMode = 0;
    }

    /**
     * Characteristic data is ignored; this decoder works only from advertisement bytes.
     */
    @Override
    public void decodeData(UUID uuid, byte[] value) {

    }

    @Override
    public void decodeData(byte[] value, ScanResult scanResult) {
        BaseBroadcastData baseBroadcastData = BaseBroadcastData.buildData(value, ScaleType.SCALE_BROADCAST_SINGLE_FOODIET);
        // A null result means the frame could not be parsed, so nothing is reported and no state
        // changes.
        if (baseBroadcastData == null) return;
        // Keeps only bit 4 of byte 10. The byte is sign-extended when promoted to int, but the
        // mask removes those bits; for example 0x35 >> 4 is 3, and 3 & 1 gives 1. The value must
        // hold at least 11 bytes.
        int broadcastDeviceType = (value[10] >> 4) & 0x01;
        mScaleInfo.setBroadCastDeviceType(broadcastDeviceType);
        int scaleUnit = baseBroadcastData.getUnitType();
        RealScaleInfoListener listener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
        if (listener != null && mScaleInfo != null) {
            // Only a unit that differs from the stored one triggers the listener, so a stream of
            // frames in the same unit notifies once.
            if (mScaleInfo.getScaleUnit() != scaleUnit) {
                mScaleInfo.setScaleUnit(scaleUnit);
                listener.onScaleInfo(mScaleInfo);
            }
        }
        scaleVersion = baseBroadcastData.getScaleVersion();
        double weight = baseBroadcastData.getWeight();
        boolean isPeeling = baseBroadcastData.isPeel();
        boolean isTareWeight = baseBroadcastData.isNegative();
        boolean isOverload = baseBroadcastData.isOverload();
        boolean isKeepWeight = baseBroadcastData.isSteady();
        // Runs for every parsed frame, steady or not; the steady flag is passed on as isKeepWeight
        // and the unit ratio comes from getCurUnitRatio.
        foodMeasureCallback.getFoodScaleData(isPeeling, isTareWeight, isOverload, weight, scaleVersion,
                isKeepWeight, scanResult, baseBroadcastData.getWeightRadio(),
                false, false, false,new ArrayList<>(mSupportUnitList), 0.0, getCurUnitRatio(scaleUnit), false, false,0,0);
    }

    // Unit types 3 and 4 use ratio 1, all others 0
    private int getCurUnitRatio(int scaleUnit) {
        if (scaleUnit == 3 || scaleUnit == 4) {
            return 1;
        }
        return 0;
    }
}
