package com.dravanex.scale.model;

import java.util.Locale;

/**
 * One advertisement of a broadcast food scale (types 123 and 125), read from the manufacturer
 * specific data, company id included:
 * <pre>
 *  0-1  company id
 *  2-3  internal model
 *  4    scale type (ScaleType code)
 *  5    scale version
 *  6-8  bound phone: its MAC bytes 5, 4, 3; FF FF FF when unbound
 *  9    unit: 1 g, 2 ml, 3 oz, 4 lb:oz, 5 milk ml
 *  10   flags: bit0 steady, bit1 negative, bit2 overload, bit3 peel, bit4 broadcast device type,
 *       bit5 weight in tenths (ratio 0.1; else 1)
 *  11-12 weight, big-endian, in units of the ratio
 * </pre>
 */
public class BaseBroadcastData {
    /**
     * Covers bytes 0 to 12; a shorter payload has no complete weight.
     */
    public static final int LENGTH = 13;

    private int unitType;
    private int scaleVersion;
    private double weight;
    private boolean peel;
    private boolean negative;
    private boolean overload;
    private boolean steady;
    private double weightRadio;
    private String appMac;

    /**
     * Null when the data is too short or is not of the given scale type.
     */
    public static BaseBroadcastData buildData(byte[] value, int scaleType) {
        // Byte 4 must equal the requested type, so one payload decodes as only one of types 123
        // and 125.
        if (value == null || value.length < LENGTH || (value[4] & 0xFF) != scaleType) return null;
        BaseBroadcastData data = new BaseBroadcastData();
        data.scaleVersion = value[5] & 0xFF;
        // Unbound gives "FFFFFF"; bytes print unsigned, so -1 becomes "FF".
        data.appMac = String.format(Locale.US, "%02X%02X%02X", value[6], value[7], value[8]);
        data.unitType = value[9] & 0xFF;
        int flags = value[10] & 0xFF;
        data.steady = (flags & 0x01) != 0;
        data.negative = (flags & 0x02) != 0;
        data.overload = (flags & 0x04) != 0;
        data.peel = (flags & 0x08) != 0;
        boolean tenths = (flags & 0x20) != 0;
        data.weightRadio = tenths ? 0.1 : 1.0;
        // Example: bytes 01 2C give 300, which is 30.0 when the tenths bit is set.
        int raw = ((value[11] & 0xFF) << 8) | (value[12] & 0xFF);
        // Stays non-negative; the sign is carried only by the negative flag.
        data.weight = tenths ? raw / 10d : raw;
        return data;
    }

    public int getUnitType() {
        return unitType;
    }

    public int getScaleVersion() {
        return scaleVersion;
    }

    public double getWeight() {
        return weight;
    }

    public boolean isPeel() {
        return peel;
    }

    public boolean isNegative() {
        return negative;
    }

    public boolean isOverload() {
        return overload;
    }

    public boolean isSteady() {
        return steady;
    }

    public double getWeightRadio() {
        return weightRadio;
    }

    public String getAppMac() {
        return appMac;
    }
}
