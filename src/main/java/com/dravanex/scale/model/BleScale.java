package com.dravanex.scale.model;

/**
 * A scale found by the scanner: its MAC, its category (a ScaleType code) and its internal model.
 */
public class BleScale {
    private String mac;
    /**
     * A ScaleType code.
     */
    private int scaleCategory;
    /**
     * Held as text so a model with leading zeros, such as "0A01", keeps them.
     */
    private String modelId;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getScaleCategory() {
        return scaleCategory;
    }

    public void setScaleCategory(int scaleCategory) {
        this.scaleCategory = scaleCategory;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }
}
