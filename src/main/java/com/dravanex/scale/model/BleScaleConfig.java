package com.dravanex.scale.model;

/**
 * Unit: 1 g, 2 ml, 3 oz, 4 lb:oz, 5 milk ml. Standby: 1 = 120 s, 2 = 210 s, 3 = 300 s.
 */
public class BleScaleConfig {
    /**
     * Defaults are grams (1) and the 120 s standby (1).
     */
    private int scaleUnit = 1;
    private int standby = 1;

    public int getScaleUnit() {
        return scaleUnit;
    }

    public void setScaleUnit(int scaleUnit) {
        this.scaleUnit = scaleUnit;
    }

    public int getStandby() {
        return standby;
    }

    public void setStandby(int standby) {
        this.standby = standby;
    }
}
