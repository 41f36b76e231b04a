/*
 * Turns the recognizer's energy readings into a volume level for the wave view. onEnergy scales
 * each reading, clamps and damps it in smoothLevel, then hands the result to setVolume.
 */
package com.huawei.hms.mlplugin.asr;

import android.os.Bundle;

import com.huawei.hms.mlplugin.asr.view.VoiceWaveView;

public class DefaultWavePainter implements WavePainter {

    private VoiceWaveView waveView;

    public DefaultWavePainter(VoiceWaveView voiceWaveView) {
        this.waveView = voiceWaveView;
    }

    @Override
    public void onEnergy(double energyDB, byte[] pcmData, Bundle audioData) {
        // The view may be null, and then readings are dropped.
        if (this.waveView != null) {
            double vol = Math.sqrt(Math.sqrt(energyDB));
            // Dividing by getScaleFactor is the same as multiplying the fourth root of the energy
            // by maxVolume/sqrt(34000).
            vol = vol / getScaleFactor();
            vol = smoothLevel(vol);
            int realvol = (int)(waveView.getMaxVolume() * vol);
            LogUtil.debugLog("AsrDefaultWavePainter","buffer = " + vol + ", volume = " + realvol);
            this.waveView.setVolume(realvol);
        }
    }
    private double smoothLevel(double vol) {
        if (vol < 2) {
            vol = 2;
        }
        if (vol > 120) {
            vol = 120;
        }
        double min = 1;
        // The input is clamped to 2..120 first, so the output stays between about 0.09 (vol 2:
        // e^-0.0154*5.5*2/120) and about 2.18 (vol 120: e^-0.925*5.5).
        double rate = min * 0.925f * (vol / 120f);
        return Math.pow(Math.E, -rate) * 5.5 * vol / 120;

    }
    private double getScaleFactor() {
        return Math.sqrt(34000) / this.waveView.getMaxVolume();
    }
}
