/*
 * A process-wide singleton holding a single listener. Setting a new one replaces the old one and
 * null clears it, so callers of the getter must check for null before use.
 */
package com.dravanex.scale.config;

/**
 * Holds the one listener the decoders tell the scale's state to.
 */
public class RealScaleInfoManager {
    private static final RealScaleInfoManager INSTANCE = new RealScaleInfoManager();
    private RealScaleInfoListener realScaleInfoListener;

    public static RealScaleInfoManager getInstance() {
        return INSTANCE;
    }

    public RealScaleInfoListener getRealScaleInfoListener() {
        return realScaleInfoListener;
    }

    public void setRealScaleInfoListener(RealScaleInfoListener realScaleInfoListener) {
        this.realScaleInfoListener = realScaleInfoListener;
    }
}
