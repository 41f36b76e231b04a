package com.dravanex.scale.decoder.broadcast;

/**
 * Whether the one-to-one broadcast scale is bound to this phone.
 */
public interface BroadcastManagerCallbacks {
    void onDeviceConnected();

    /**
     * The scale service treats this as the scale being bound to another phone.
     */
    void onDeviceDisconnected();
}
