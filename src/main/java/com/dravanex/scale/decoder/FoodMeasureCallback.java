package com.dravanex.scale.decoder;

import com.dravanex.qnble.scanner.ScanResult;

import java.util.ArrayList;

/**
 * One food scale reading. The flags after weightRadio say what the scale supports; supportUnits
 * holds unit bits (1 g, 2 ml, 4 oz, 8 lb:oz, 16 milk ml).
 */
public interface FoodMeasureCallback {
    /**
     * From ScaleFoodietManager, weight is already scaled by weightRadio (1234 at ratio 0.1 arrives
     * as 123.4). curUnitRatio is 1 for oz and lb:oz, else 0.
     */
    void getFoodScaleData(boolean isPeel, boolean isNegative, boolean isOverload, double weight, int scaleVersion,
                          boolean isSteady, ScanResult scanResult, double weightRadio,
                          boolean isStandby, boolean isSupportAppPeel, boolean isSupportAppSwitchUnit,
                          ArrayList<Integer> supportUnits, double scaleOvertime, int curUnitRatio,
                          boolean isSupportMicroMeasureMode, boolean isSupportSetScaleOvertime,
                          int bleVersion, int maxWeight);
}
