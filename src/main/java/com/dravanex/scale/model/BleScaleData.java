/*
 * Mutable holder for one body scale reading, copied by clone() so a finished measurement does not
 * share state with the original.
 */
package com.dravanex.scale.model;

import java.io.Serializable;

/**
 * A body scale reading: weight (kg), body fat (%) and the 50 kHz resistance.
 */
public class BleScaleData implements Serializable, Cloneable {
    private double weight;
    private double bodyfat;
    private double resistance50;

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public double getResistance50() {
        return resistance50;
    }

    public void setResistance50(double resistance50) {
        this.resistance50 = resistance50;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies the three double fields, so the copy shares nothing with this
            // object; the class is Cloneable, so the exception cannot occur and only becomes an
            // AssertionError.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
