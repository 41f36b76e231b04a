/*
 * Carries one measurement's id, weight, body-fat value, timestamp and an int parameter, filled by
 * Gson from the SerializedName keys or by setters with no range checks. Keys absent from the JSON
 * leave the defaults of 0 and 0.0.
 */
package com.yolanda.kitchen.system.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped measurement row used inside H5UserGoalWeightBean.measures. It is Serializable, so
 * that list can be parcelled.
 */
public class H5MeasureBean implements java.io.Serializable {

    /**
     * The id is a long here, while H5MeasureDetailBean keeps its id as a String, so code moving
     * ids between the two needs a conversion.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("weight")
    private double weight;

    @SerializedName("bodyfat")
    private double bodyfat;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("parameter")
    private int parameter;


    public double getBodyfat() {
        return bodyfat;
    }

    public long getId() {
        return id;
    }

    public int getParameter() {
        return parameter;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getWeight() {
        return weight;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setParameter(int parameter) {
        this.parameter = parameter;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Prints every field, which makes the list inside H5UserGoalWeightBean readable when that
        // bean's toString includes it.
        return "H5MeasureBean{" +
                "id=" + id +
                ", weight=" + weight +
                ", bodyfat=" + bodyfat +
                ", timestamp=" + timestamp +
                ", parameter=" + parameter +
                '}';
    }
}
