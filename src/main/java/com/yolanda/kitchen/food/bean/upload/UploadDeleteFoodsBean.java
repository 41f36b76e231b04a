/*
 * Collects five lists of string IDs, each named for a different kind of record. The lists are held
 * by reference through getters and setters and parcelled as five string lists in one fixed order.
 * No field has a SerializedName, so any Gson mapping uses the snake_case field names as JSON keys.
 */
package com.yolanda.kitchen.food.bean.upload;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UploadDeleteFoodsBean implements Parcelable {
    /**
     * Getters return these lists themselves, not copies, so a caller that adds to a returned list
     * changes this bean.
     */
    private List<String> app_food_plan_ids;
    private List<String> app_food_plan_detail_ids;
    private List<String> app_custom_food_ids;
    private List<String> app_food_package_ids;
    private List<String> app_package_food_ids;

    public UploadDeleteFoodsBean() {
    }

    public List<String> getApp_custom_food_ids() {
        return app_custom_food_ids;
    }

    public List<String> getApp_food_package_ids() {
        return app_food_package_ids;
    }

    public List<String> getApp_food_plan_detail_ids() {
        return app_food_plan_detail_ids;
    }

    public List<String> getApp_food_plan_ids() {
        return app_food_plan_ids;
    }

    public List<String> getApp_package_food_ids() {
        return app_package_food_ids;
    }

    public void setApp_custom_food_ids(List<String> app_custom_food_ids) {
        this.app_custom_food_ids = app_custom_food_ids;
    }

    public void setApp_food_package_ids(List<String> app_food_package_ids) {
        this.app_food_package_ids = app_food_package_ids;
    }

    public void setApp_food_plan_detail_ids(List<String> app_food_plan_detail_ids) {
        this.app_food_plan_detail_ids = app_food_plan_detail_ids;
    }

    public void setApp_food_plan_ids(List<String> app_food_plan_ids) {
        this.app_food_plan_ids = app_food_plan_ids;
    }

    public void setApp_package_food_ids(List<String> app_package_food_ids) {
        this.app_package_food_ids = app_package_food_ids;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null list is written with a marker length and read back as null, not as an empty list.
        // An empty list comes back empty.
        parcel.writeStringList(this.app_food_plan_ids);
        parcel.writeStringList(this.app_food_plan_detail_ids);
        parcel.writeStringList(this.app_custom_food_ids);
        parcel.writeStringList(this.app_food_package_ids);
        parcel.writeStringList(this.app_package_food_ids);
    }

    /**
     * The five lists are read back in the order written. Swapping two reads throws no error but
     * exchanges the ID lists.
     */
    public UploadDeleteFoodsBean(Parcel parcel) {
        this.app_food_plan_ids = parcel.createStringArrayList();
        this.app_food_plan_detail_ids = parcel.createStringArrayList();
        this.app_custom_food_ids = parcel.createStringArrayList();
        this.app_food_package_ids = parcel.createStringArrayList();
        this.app_package_food_ids = parcel.createStringArrayList();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild the bean from a Parcel.
     */
    public static final Creator<UploadDeleteFoodsBean> CREATOR = new Creator<UploadDeleteFoodsBean>() {

        @Override
        public UploadDeleteFoodsBean createFromParcel(Parcel source) {
            return new UploadDeleteFoodsBean(source);
        }

        @Override
        public UploadDeleteFoodsBean[] newArray(int size) {
            return new UploadDeleteFoodsBean[size];
        }
    };
}
