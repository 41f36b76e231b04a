// Stand-in for the Huawei ML Kit ASR engine (com.huawei.hms:ml-computer-voice-asr), which no
// registry here serves: the members MLAsrCaptureActivity calls. It records and recognises nothing;
// feed(...) hands it a result or an error the way the engine's callback would report them.
package com.huawei.hms.mlsdk.asr.engine;

import android.os.Bundle;

public class AsrEngine {

    public interface Callback {
        void onError(AsrError error, String text);

        void onResult(AsrResult bestResult);

        void onState(int state);

        void onEnergy(double energyDB, byte[] pcmData, Bundle audioInfo);
    }

    private final Callback callback;
    private String asrResult = "";
    private boolean created;

    /**
     * The config is ignored here, unlike the real engine; nothing is recorded.
     */
    public AsrEngine(AsrEngineConfig config, Callback callback) {
        this.callback = callback;
    }

    public AsrEngine create() {
        created = true;
        return this;
    }

    public void destroy() {
        created = false;
    }

    public String getAsrResult() {
        return asrResult;
    }

    public void feed(AsrResult result) {
        if (created) {
            asrResult = result.getText() == null ? "" : result.getText();
            callback.onResult(result);
        }
    }

    public void feed(AsrError error, String text) {
        if (created) {
            callback.onError(error, text);
        }
    }
}
