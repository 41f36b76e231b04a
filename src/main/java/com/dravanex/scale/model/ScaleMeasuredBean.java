package com.dravanex.scale.model;

import java.io.Serializable;

/**
 * A measurement as the scale sent it, and what generate() makes of it.
 */
public class ScaleMeasuredBean implements Serializable {
    private BleScaleData data;

    /**
     * Data may be null; generate() then returns null.
     */
    public ScaleMeasuredBean(BleScaleData data) {
        this.data = data;
    }

    public BleScaleData getData() {
        return data;
    }

    /**
     * The finished measurement on a copy of the data; null when there is no data. No body
     * composition formula is held here, so the values are those the scale sent.
     */
    public ScaleMeasuredBean generate() {
        if (data == null) return null;
        // The copy means changing the result's data leaves this bean's data as sent.
        return new ScaleMeasuredBean((BleScaleData) data.clone());
    }
}
