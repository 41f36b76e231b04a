/*
 * Holds one downloaded food plan: its identifiers, account, plan time, timestamps and the list of
 * DownloadFoodPlanDetailsBean entries that belong to it. Gson fills it from JSON through the
 * @SerializedName keys. For Parcelable support it writes the scalar fields first and the list
 * last, and the Parcel constructor reads them back in the same order. The nested list depends on
 * DownloadFoodPlanDetailsBean's own writeToParcel and CREATOR.
 */
package com.yolanda.kitchen.food.bean.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownloadFoodPlansBean implements Parcelable {
    @SerializedName("id")
    private long id;
    @SerializedName("food_plan_id")
    private String foodPlanId;
    @SerializedName("app_food_plan_id")
    private String appFoodPlanId;
    @SerializedName("account_id")
    private String accountId;
    @SerializedName("plan_at")
    private long planAt;
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("updated_at")
    private long updatedAt;
    /**
     * The list is stored and returned by reference: getFoodPlanDetails and setFoodPlanDetails make
     * no copy, so any change a caller makes to the list shows up in this plan.
     */
    @SerializedName("food_plan_details")
    private List<DownloadFoodPlanDetailsBean> foodPlanDetails;

    public DownloadFoodPlansBean() {
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAppFoodPlanId() {
        return appFoodPlanId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public List<DownloadFoodPlanDetailsBean> getFoodPlanDetails() {
        return foodPlanDetails;
    }

    public String getFoodPlanId() {
        return foodPlanId;
    }

    public long getId() {
        return id;
    }

    public long getPlanAt() {
        return planAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAppFoodPlanId(String appFoodPlanId) {
        this.appFoodPlanId = appFoodPlanId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setFoodPlanDetails(List<DownloadFoodPlanDetailsBean> foodPlanDetails) {
        this.foodPlanDetails = foodPlanDetails;
    }

    public void setFoodPlanId(String foodPlanId) {
        this.foodPlanId = foodPlanId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPlanAt(long planAt) {
        this.planAt = planAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.foodPlanId);
        dest.writeString(this.appFoodPlanId);
        dest.writeString(this.accountId);
        dest.writeLong(this.planAt);
        dest.writeLong(this.createdAt);
        dest.writeLong(this.updatedAt);
        // writeTypedList writes the list size and then each entry through that entry's
        // writeToParcel; a null list is recorded as -1, which keeps it distinct from an empty
        // list.
        dest.writeTypedList(this.foodPlanDetails);
    }

    public DownloadFoodPlansBean(Parcel in) {
        this.id = in.readLong();
        this.foodPlanId = in.readString();
        this.appFoodPlanId = in.readString();
        this.accountId = in.readString();
        this.planAt = in.readLong();
        this.createdAt = in.readLong();
        this.updatedAt = in.readLong();
        // Uses the detail bean's CREATOR to rebuild each entry; a list that was null when written
        // comes back null, and otherwise a new ArrayList is returned, so an empty list stays empty
        // rather than turning into null.
        this.foodPlanDetails = in.createTypedArrayList(DownloadFoodPlanDetailsBean.CREATOR);
    }

    /**
     * Android finds this static field to rebuild plans from a parcel; each plan then rebuilds its
     * own detail list as shown above.
     */
    public static final Creator<DownloadFoodPlansBean> CREATOR = new Creator<DownloadFoodPlansBean>() {
        @Override
        public DownloadFoodPlansBean createFromParcel(Parcel source) {
            return new DownloadFoodPlansBean(source);
        }

        @Override
        public DownloadFoodPlansBean[] newArray(int size) {
            return new DownloadFoodPlansBean[size];
        }
    };
}
