package com.dravanex.scale.config;

import com.dravanex.scale.model.ScaleInfo;

/**
 * Told the scale's state (its category and current unit) when the scale changes it.
 */
public interface RealScaleInfoListener {
    /**
     * ScaleFoodietManager passes the same ScaleInfo object each time, changed in place.
     */
    void onScaleInfo(ScaleInfo info);
}
