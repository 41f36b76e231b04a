/*
 * Carries a user's weight goal data: the latest weight, a fixed target, a target and a completion
 * weight, each with its date, plus a list of H5MeasureBean rows. Gson fills it from the
 * SerializedName keys, and it also implements Parcelable so it can pass between Android
 * components. writeToParcel and the Parcel constructor must handle the fields in the same order
 * and with the same types. CREATOR is the entry point Android uses to rebuild the bean from that
 * stream.
 */
package com.yolanda.kitchen.system.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class H5UserGoalWeightBean implements Parcelable {

    /**
     * Android calls createFromParcel to rebuild the bean, which hands the Parcel to the reading
     * constructor. newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<H5UserGoalWeightBean> CREATOR = new Parcelable.Creator<H5UserGoalWeightBean>() {
        public H5UserGoalWeightBean createFromParcel(Parcel source) {
            return new H5UserGoalWeightBean(source);
        }

        public H5UserGoalWeightBean[] newArray(int size) {
            return new H5UserGoalWeightBean[size];
        }
    };



    /**
     * The JSON key is user_id while the field is userId, so only the SerializedName value links
     * them.
     */
    @SerializedName("user_id")
    private String userId;

    @SerializedName("latestWeight")
    private double latestWeight;

    @SerializedName("latestWeightDate")
    private long latestWeightDate;

    @SerializedName("fixTargetWeight")
    private double fixTargetWeight;

    @SerializedName("fixTargetWeightDate")
    private long fixTargetWeightDate;

    @SerializedName("targetWeight")
    private double targetWeight;

    @SerializedName("targetWeightDate")
    private long targetWeightDate;

    @SerializedName("targetCompleteDate")
    private long targetCompleteDate;

    @SerializedName("targetCompleteWeight")
    private double targetCompleteWeight;

    /**
     * Gson leaves this null when the key is absent, so getMeasures can return null on a freshly
     * parsed bean.
     */
    @SerializedName("measures")
    private List<H5MeasureBean> measures;

    /**
     * An explicit no-argument constructor is needed because the Parcel constructor exists; without
     * it, new H5UserGoalWeightBean() would not compile. All numbers start at 0 and measures at
     * null.
     */
    public H5UserGoalWeightBean() {

    }

    public double getFixTargetWeight() {
        return fixTargetWeight;
    }

    public long getFixTargetWeightDate() {
        return fixTargetWeightDate;
    }

    public double getLatestWeight() {
        return latestWeight;
    }

    public long getLatestWeightDate() {
        return latestWeightDate;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in the bean.
     */
    public List<H5MeasureBean> getMeasures() {
        return measures;
    }

    public long getTargetCompleteDate() {
        return targetCompleteDate;
    }

    public double getTargetCompleteWeight() {
        return targetCompleteWeight;
    }

    public double getTargetWeight() {
        return targetWeight;
    }

    public long getTargetWeightDate() {
        return targetWeightDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setFixTargetWeight(double fixTargetWeight) {
        this.fixTargetWeight = fixTargetWeight;
    }

    public void setFixTargetWeightDate(long fixTargetWeightDate) {
        this.fixTargetWeightDate = fixTargetWeightDate;
    }

    public void setLatestWeight(double latestWeight) {
        this.latestWeight = latestWeight;
    }

    public void setLatestWeightDate(long latestWeightDate) {
        this.latestWeightDate = latestWeightDate;
    }

    public void setMeasures(List<H5MeasureBean> measures) {
        this.measures = measures;
    }

    public void setTargetCompleteDate(long targetCompleteDate) {
        this.targetCompleteDate = targetCompleteDate;
    }

    public void setTargetCompleteWeight(double targetCompleteWeight) {
        this.targetCompleteWeight = targetCompleteWeight;
    }

    public void setTargetWeight(double targetWeight) {
        this.targetWeight = targetWeight;
    }

    public void setTargetWeightDate(long targetWeightDate) {
        this.targetWeightDate = targetWeightDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "H5UserGoalWeightBean{" +
                "userId='" + userId + '\'' +
                ", latestWeight=" + latestWeight +
                ", latestWeightDate=" + latestWeightDate +
                ", fixTargetWeight=" + fixTargetWeight +
                ", fixTargetWeightDate=" + fixTargetWeightDate +
                ", targetWeight=" + targetWeight +
                ", targetWeightDate=" + targetWeightDate +
                ", targetCompleteDate=" + targetCompleteDate +
                ", targetCompleteWeight=" + targetCompleteWeight +
                ", measures=" + measures +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is String, double, long, double, long, double, long, long, double, then
        // the list. Parcel carries no field names, so reordering here without matching the
        // constructor reads each value as the wrong field or type.
        dest.writeString(this.userId);
        dest.writeDouble(this.latestWeight);
        dest.writeLong(this.latestWeightDate);
        dest.writeDouble(this.fixTargetWeight);
        dest.writeLong(this.fixTargetWeightDate);
        dest.writeDouble(this.targetWeight);
        dest.writeLong(this.targetWeightDate);
        dest.writeLong(this.targetCompleteDate);
        dest.writeDouble(this.targetCompleteWeight);
        // writeList writes each element by its runtime type; H5MeasureBean goes as Serializable. A
        // null list is written as a null marker.
        dest.writeList(this.measures);
    }

    /**
     * Reads back in exactly the order writeToParcel used.
     */
    public H5UserGoalWeightBean(Parcel in) {
        this.userId = in.readString();
        this.latestWeight = in.readDouble();
        this.latestWeightDate = in.readLong();
        this.fixTargetWeight = in.readDouble();
        this.fixTargetWeightDate = in.readLong();
        this.targetWeight = in.readDouble();
        this.targetWeightDate = in.readLong();
        this.targetCompleteDate = in.readLong();
        this.targetCompleteWeight = in.readDouble();
        // The list is created fresh before reading, so after a round trip measures is never null;
        // a list written as null comes back empty.
        this.measures = new ArrayList<>();
        // The class loader of H5MeasureBean lets readList resolve the Serializable element class.
        in.readList(this.measures, H5MeasureBean.class.getClassLoader());
    }
}
