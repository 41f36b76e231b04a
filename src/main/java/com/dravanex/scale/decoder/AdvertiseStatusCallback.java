package com.dravanex.scale.decoder;

/**
 * Result of starting the phone's advertisement.
 */
public interface AdvertiseStatusCallback {
    void onStartSuccess();

    /**
     * After a failure the advertised data is forgotten, so the next advertiseFoodiet starts again
     * even with the same data.
     */
    void onStartFailure();
}
