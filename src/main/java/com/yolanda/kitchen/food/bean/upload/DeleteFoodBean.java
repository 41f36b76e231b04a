/*
 * Holds a type string and two lists of string IDs, filled through setters and passed between
 * Android components as a Parcelable. A Parcel carries values by position, not by name.
 * writeToParcel and the Parcel constructor must therefore handle the three fields in the same
 * order.
 */
package com.yolanda.kitchen.food.bean.upload;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeleteFoodBean implements Parcelable{
    private String dataType;
    private List<String> dataIds;
    private List<String> dataBelongIds;

    public DeleteFoodBean() {
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean.
     */
    public List<String> getDataBelongIds() {
        return dataBelongIds;
    }

    public List<String> getDataIds() {
        return dataIds;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataBelongIds(List<String> dataBelongIds) {
        this.dataBelongIds = dataBelongIds;
    }

    public void setDataIds(List<String> dataIds) {
        this.dataIds = dataIds;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.dataType);
        // A null list is written as a marker length, and createStringArrayList then gives back
        // null; an empty list comes back empty.
        parcel.writeStringList(this.dataIds);
        parcel.writeStringList(this.dataBelongIds);
    }

    public DeleteFoodBean(Parcel parcel) {
        this.dataType = parcel.readString();
        this.dataIds = parcel.createStringArrayList();
        this.dataBelongIds = parcel.createStringArrayList();
    }

    /**
     * Android finds this public static field by the name CREATOR when rebuilding the object from a
     * Parcel, so it must keep that name.
     */
    public static final Creator<DeleteFoodBean> CREATOR = new Creator<DeleteFoodBean>() {

        @Override
        public DeleteFoodBean createFromParcel(Parcel source) {
            return new DeleteFoodBean(source);
        }

        @Override
        public DeleteFoodBean[] newArray(int size) {
            return new DeleteFoodBean[size];
        }
    };
}
