package com.dravanex.scale.decoder.ble;

/**
 * Marks a GATT decoder of a body scale.
 */
public interface QNDecoder {
}
