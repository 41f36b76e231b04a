/*
 * Carries one reading plus a capability snapshot from a weighing device in the JSON shape the web
 * page expects. Gson maps each field to the snake_case key in its @SerializedName, so renaming a
 * Java field leaves the JSON unchanged while editing an annotation value changes the key the page
 * sees. Gson reads and writes the fields directly, so the getters and setters serve only Java
 * callers. Keys missing from parsed JSON leave primitives at 0 or false and strings at null.
 */
package com.yolanda.kitchen.measure.bean;

import com.google.gson.annotations.SerializedName;

/**
 * desc: 称重设备数据
 */

public class H5ScaleDataBean {

    /**
     * The meaning of each type value is not defined here; it is passed through as a plain number.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("weight")
    private double weight;
    /**
     * A String field that stays null if never set; with Gson's default settings a null field is
     * omitted from the output rather than written as null.
     */
    @SerializedName("weight_unit")
    private String weightUnit;
    @SerializedName("over_weight")
    private boolean overWeight;
    /**
     * Sent as an int rather than a boolean, unlike over_weight above, so the page receives 0 or 1
     * style numbers here and true or false there.
     */
    @SerializedName("is_steady")
    private int isSteady;
    @SerializedName("precision")
    private int precision;
    @SerializedName("standby_time")
    private int standByTime;
    @SerializedName("change_unit")
    private int changeUnit;
    @SerializedName("support_tare")
    private int supportTare;
    /**
     * Kept as one string; any list structure inside it is not parsed by this class.
     */
    @SerializedName("support_units")
    private String supportUnits;
    @SerializedName("support_custom_time")
    private int supportCustomTime;
    @SerializedName("fixed")
    private int fixed;
    @SerializedName("scale_ver")
    private int scaleVer;
    @SerializedName("ble_ver")
    private int bleVer;
    /**
     * A separate double key next to the int standby_time field, so both values travel
     * independently and setting one never updates the other.
     */
    @SerializedName("standby_time_value")
    private double standbyTimeValue;
    @SerializedName("max_weight")
    private int maxWeight;
    @SerializedName("support_micro_measure")
    private int supportMicroMeasure;

    /**
     * Names such as getIsSteady and isOverWeight follow JavaBean style, but because Gson uses the
     * fields, these accessor names have no effect on the JSON keys.
     */
    public int getBleVer() {
        return bleVer;
    }

    public int getChangeUnit() {
        return changeUnit;
    }

    public int getFixed() {
        return fixed;
    }

    public int getIsSteady() {
        return isSteady;
    }

    public int getMaxWeight() {
        return maxWeight;
    }

    public int getPrecision() {
        return precision;
    }

    public int getScaleVer() {
        return scaleVer;
    }

    public int getStandByTime() {
        return standByTime;
    }

    public double getStandbyTimeValue() {
        return standbyTimeValue;
    }

    public int getSupportCustomTime() {
        return supportCustomTime;
    }

    public int getSupportMicroMeasure() {
        return supportMicroMeasure;
    }

    public int getSupportTare() {
        return supportTare;
    }

    public String getSupportUnits() {
        return supportUnits;
    }

    public int getType() {
        return type;
    }

    public double getWeight() {
        return weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public boolean isOverWeight() {
        return overWeight;
    }

    public void setBleVer(int bleVer) {
        this.bleVer = bleVer;
    }

    public void setChangeUnit(int changeUnit) {
        this.changeUnit = changeUnit;
    }

    public void setFixed(int fixed) {
        this.fixed = fixed;
    }

    public void setIsSteady(int isSteady) {
        this.isSteady = isSteady;
    }

    public void setMaxWeight(int maxWeight) {
        this.maxWeight = maxWeight;
    }

    public void setOverWeight(boolean overWeight) {
        this.overWeight = overWeight;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setScaleVer(int scaleVer) {
        this.scaleVer = scaleVer;
    }

    public void setStandByTime(int standByTime) {
        this.standByTime = standByTime;
    }

    public void setStandbyTimeValue(double standbyTimeValue) {
        this.standbyTimeValue = standbyTimeValue;
    }

    public void setSupportCustomTime(int supportCustomTime) {
        this.supportCustomTime = supportCustomTime;
    }

    public void setSupportMicroMeasure(int supportMicroMeasure) {
        this.supportMicroMeasure = supportMicroMeasure;
    }

    public void setSupportTare(int supportTare) {
        this.supportTare = supportTare;
    }

    public void setSupportUnits(String supportUnits) {
        this.supportUnits = supportUnits;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    /**
     * Lists fields in an order different from the declarations, with weight first, and uses Java
     * field names rather than JSON keys, so logged text will not match the payload.
     */
    @Override
    public String toString() {
        return "H5ScaleDataBean{" +
                "weight=" + weight +
                ", weightUnit='" + weightUnit + '\'' +
                ", type=" + type +
                ", overWeight=" + overWeight +
                ", isSteady=" + isSteady +
                ", precision=" + precision +
                ", standByTime=" + standByTime +
                ", changeUnit=" + changeUnit +
                ", supportTare=" + supportTare +
                ", supportUnits=" + supportUnits +
                ", supportCustomTime=" + supportCustomTime +
                ", fixed=" + fixed +
                ", scaleVer=" + scaleVer +
                ", bleVer=" + bleVer +
                ", standbyTimeValue=" + standbyTimeValue +
                ", supportMicroMeasure=" + supportMicroMeasure +
                ", maxWeight=" + maxWeight +
                '}';
    }
}
