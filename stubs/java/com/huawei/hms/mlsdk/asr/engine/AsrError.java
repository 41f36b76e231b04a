// Stand-in for the Huawei ML Kit ASR engine error (com.huawei.hms:ml-computer-voice-asr).
package com.huawei.hms.mlsdk.asr.engine;

public class AsrError {

    private final int errorCode;
    private final String message;
    private final Integer subErrorCode;

    public AsrError(int errorCode, String message, Integer subErrorCode) {
        this.errorCode = errorCode;
        this.message = message;
        this.subErrorCode = subErrorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public Integer getSubErrorCode() {
        return subErrorCode;
    }
}
