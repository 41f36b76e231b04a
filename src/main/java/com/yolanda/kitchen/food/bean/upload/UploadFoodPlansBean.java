/*
 * Holds one food plan (an id, a long plan_at value and its list of plan details) for Gson to map
 * to JSON and for Android to pass between components as a Parcelable. writeToParcel and the Parcel
 * constructor process the three fields in the same order, and CREATOR rebuilds instances through
 * that constructor.
 */
package com.yolanda.kitchen.food.bean.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadFoodPlansBean implements Parcelable {
    @SerializedName("app_food_plan_id")
    private String appFoodPlanId;
    @SerializedName("plan_at")
    private long planAt;
    @SerializedName("food_plan_details")
    private List<FoodPlanDetailsBean> foodPlanDetails;

    public static Parcelable.Creator<UploadFoodPlansBean> getCREATOR() {
        return CREATOR;
    }

    public String getAppFoodPlanId() {
        return appFoodPlanId;
    }

    public List<FoodPlanDetailsBean> getFoodPlanDetails() {
        return foodPlanDetails;
    }

    public long getPlanAt() {
        return planAt;
    }

    public void setAppFoodPlanId(String appFoodPlanId) {
        this.appFoodPlanId = appFoodPlanId;
    }

    public void setFoodPlanDetails(List<FoodPlanDetailsBean> foodPlanDetails) {
        this.foodPlanDetails = foodPlanDetails;
    }

    public void setPlanAt(long planAt) {
        this.planAt = planAt;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appFoodPlanId);
        dest.writeLong(this.planAt);
        // writeTypedList pairs with createTypedArrayList in the constructor; a null list is
        // written as length -1 and read back as null, not as an empty list.
        dest.writeTypedList(this.foodPlanDetails);
    }

    public UploadFoodPlansBean() {
    }

    public UploadFoodPlansBean(Parcel in) {
        this.appFoodPlanId = in.readString();
        this.planAt = in.readLong();
        // Each element is rebuilt through FoodPlanDetailsBean.CREATOR, so that class must parcel
        // itself with a matching writeToParcel.
        this.foodPlanDetails = in.createTypedArrayList(FoodPlanDetailsBean.CREATOR);
    }

    public static final Parcelable.Creator<UploadFoodPlansBean> CREATOR = new Parcelable.Creator<UploadFoodPlansBean>() {
        @Override
        public UploadFoodPlansBean createFromParcel(Parcel source) {
            return new UploadFoodPlansBean(source);
        }

        @Override
        public UploadFoodPlansBean[] newArray(int size) {
            return new UploadFoodPlansBean[size];
        }
    };
}
