package com.dravanex.scale.utils;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.constant.ScaleType;

import java.util.Arrays;
import java.util.Locale;

/**
 * Reads a scan result's manufacturer specific data (AD type 0xFF, company id included). Its bytes
 * 2-3 are the internal model and byte 4 the scale type (see BaseBroadcastData).
 */
public class ScaleBleUtils {

    public static int checkScaleType(ScanResult scanResult) {
        byte[] data = getManufacturerData(scanResult);
        // Byte 4 is needed; null or shorter data counts as not a supported scale.
        if (data == null || data.length < 5) return ScaleType.SCALE_ERROR_COMPANY;
        int type = data[4] & 0xFF;
        // Only the three food scale types pass; every other code becomes SCALE_ERROR_COMPANY.
        switch (type) {
            case ScaleType.SCALE_BLE_FOODIET:
            case ScaleType.SCALE_BROADCAST_SINGLE_FOODIET:
            case ScaleType.SCALE_BROADCAST_DOUBLE_FOODIET:
                return type;
            default:
                return ScaleType.SCALE_ERROR_COMPANY;
        }
    }

    /**
     * The internal model as four hex digits, or "" when the result carries none.
     */
    public static String decodeInternalModel(ScanResult scanResult) {
        byte[] data = getManufacturerData(scanResult);
        if (data == null || data.length < 4) return "";
        return String.format(Locale.US, "%02X%02X", data[2], data[3]);
    }

    /**
     * The payload of the first AD structure of type 0xFF in the raw scan record, or null.
     */
    public static byte[] getManufacturerData(ScanResult scanResult) {
        if (scanResult == null || scanResult.getScanRecord() == null) return null;
        byte[] record = scanResult.getScanRecord();
        int i = 0;
        // Each AD structure is a length byte counting the type byte plus data. Example: 02 01 06
        // 03 FF 12 34 skips to index 3 and returns 12 34.
        while (i + 1 < record.length) {
            int len = record[i] & 0xFF;
            // A zero length is trailing padding; a length running past the record stops parsing
            // instead of reading out of bounds.
            if (len == 0 || i + 1 + len > record.length) break;
            if ((record[i + 1] & 0xFF) == 0xFF) return Arrays.copyOfRange(record, i + 2, i + 1 + len);
            i += len + 1;
        }
        return null;
    }
}
