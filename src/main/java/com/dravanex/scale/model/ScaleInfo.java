package com.dravanex.scale.model;

/**
 * What a decoder reports to RealScaleInfoListener. The unit starts at 0, which is no unit, so the
 * first packet always reports.
 */
public class ScaleInfo {
    /**
     * A ScaleType code, as in BleScale.
     */
    private int scaleCategory;
    private int broadCastDeviceType;
    /**
     * Compared with each packet's unit; 0 never matches units 1 to 5.
     */
    private int scaleUnit;

    public int getScaleCategory() {
        return scaleCategory;
    }

    public void setScaleCategory(int scaleCategory) {
        this.scaleCategory = scaleCategory;
    }

    public int getBroadCastDeviceType() {
        return broadCastDeviceType;
    }

    public void setBroadCastDeviceType(int broadCastDeviceType) {
        this.broadCastDeviceType = broadCastDeviceType;
    }

    public int getScaleUnit() {
        return scaleUnit;
    }

    public void setScaleUnit(int scaleUnit) {
        this.scaleUnit = scaleUnit;
    }
}
