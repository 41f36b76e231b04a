/*
 * Groups the entries of one plan: a string id, a long plan_at value and a list of
 * H5FoodPlansDetailsBean. The entries are parcelled with writeTypedList and rebuilt through
 * H5FoodPlansDetailsBean.CREATOR.
 */
package com.yolanda.kitchen.food.bean.jsbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class H5FoodPlansBean implements Parcelable {

    private String app_food_plan_id;
    /**
     * Stored as a raw long. Nothing here reads it as a date.
     */
    private long plan_at;
    private List<H5FoodPlansDetailsBean> food_plans;

    public H5FoodPlansBean(){}

    public String getApp_food_plan_id() {
        return app_food_plan_id;
    }

    public List<H5FoodPlansDetailsBean> getFood_plans() {
        return food_plans;
    }

    public long getPlan_at() {
        return plan_at;
    }

    public void setApp_food_plan_id(String app_food_plan_id) {
        this.app_food_plan_id = app_food_plan_id;
    }

    public void setFood_plans(List<H5FoodPlansDetailsBean> food_plans) {
        this.food_plans = food_plans;
    }

    public void setPlan_at(long plan_at) {
        this.plan_at = plan_at;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, plan_at, then the list. The constructor below must keep this order.
        dest.writeString(app_food_plan_id);
        dest.writeLong(plan_at);
        dest.writeTypedList(food_plans);
    }
    public H5FoodPlansBean(Parcel source) {
        //读的顺序要与写的顺序一致
        this.app_food_plan_id = source.readString();
        this.plan_at = source.readLong();
        // Delegates each element to H5FoodPlansDetailsBean's own read order. A list written as
        // null comes back null.
        this.food_plans = source.createTypedArrayList(H5FoodPlansDetailsBean.CREATOR);
    }

    /**
     * Android finds this field by name to rebuild the bean from a Parcel.
     */
    public static final Parcelable.Creator<H5FoodPlansBean> CREATOR = new Parcelable.Creator<H5FoodPlansBean>() {
        @Override
        public H5FoodPlansBean createFromParcel(Parcel source) {    //使用这个方法从序列化后的对象中”组装” 数据对象
            return new H5FoodPlansBean(source);
        }

        @Override
        public H5FoodPlansBean[] newArray(int size) {     //创建指定长度的原始对象数组
            return new H5FoodPlansBean[size];
        }
    };
}
