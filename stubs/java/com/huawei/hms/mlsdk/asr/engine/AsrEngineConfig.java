// Stand-in for the Huawei ML Kit ASR engine configuration (com.huawei.hms:ml-computer-voice-asr):
// reads the FEATURE extra the capture screen was started with.
package com.huawei.hms.mlsdk.asr.engine;

import android.os.Bundle;

public class AsrEngineConfig {

    private int feature = 11;

    public AsrEngineConfig load(Bundle bundle) {
        if (bundle != null) {
            feature = bundle.getInt("FEATURE", feature);
        }
        return this;
    }

    public int getFeature() {
        return feature;
    }
}
