package com.dravanex.scale.decoder;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

import java.util.UUID;

/**
 * Base of the food scale decoders: a GATT notification or an advertisement goes in, the reading
 * goes out through FoodMeasureCallback.
 */
public abstract class FoodietMeaureDecoder {
    protected BleScale scale;
    protected int measureMode;
    protected int scaleVersion;

    public FoodietMeaureDecoder(BleScale scale, BleUser user, FoodMeasureCallback callback) {
        // Only the scale is kept here; this class stores neither the user nor the callback.
        this.scale = scale;
    }

    /**
     * For GATT notifications: uuid names the characteristic the value came from.
     */
    public abstract void decodeData(UUID uuid, byte[] value);

    /**
     * For advertisements: value is the manufacturer data, and scanResult is the whole
     * advertisement.
     */
    public abstract void decodeData(byte[] value, ScanResult scanResult);
}
