/*
 * Receives the recognizer's audio energy and PCM frames to drive visuals.
 */
package com.huawei.hms.mlplugin.asr;

import android.os.Bundle;

public interface WavePainter {

    void onEnergy(double energyDB, byte[] pcmData, Bundle audioData);
}
