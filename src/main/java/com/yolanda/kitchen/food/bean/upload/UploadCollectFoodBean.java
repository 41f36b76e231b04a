/*
 * Holds a food ID, a name, a standard weight unit string, four standard_ nutrient values and a
 * created_at long. The fields are set through setters and passed between Android components as a
 * Parcelable. No field has a SerializedName, so any Gson mapping uses the snake_case field names
 * themselves as JSON keys. writeToParcel and the Parcel constructor process the eight fields in
 * one fixed order.
 */
package com.yolanda.kitchen.food.bean.upload;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadCollectFoodBean implements Parcelable{
    private String food_id;
    private String name;
    private String standard_weight_uom;
    private double standard_energy;
    private double standard_protein;
    private double standard_fat;
    private double standard_carbohydrate;
    /**
     * created_at is a long and is parcelled with writeLong and readLong, so values outside the int
     * range survive the round trip.
     */
    private long created_at;

    /**
     * Leaves strings null, doubles at 0.0 and created_at at 0 until setters assign values.
     */
    public UploadCollectFoodBean() {
    }

    public long getCreated_at() {
        return created_at;
    }

    public String getFood_id() {
        return food_id;
    }

    public String getName() {
        return name;
    }

    public double getStandard_carbohydrate() {
        return standard_carbohydrate;
    }

    public double getStandard_energy() {
        return standard_energy;
    }

    public double getStandard_fat() {
        return standard_fat;
    }

    public double getStandard_protein() {
        return standard_protein;
    }

    public String getStandard_weight_uom() {
        return standard_weight_uom;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStandard_carbohydrate(double standard_carbohydrate) {
        this.standard_carbohydrate = standard_carbohydrate;
    }

    public void setStandard_energy(double standard_energy) {
        this.standard_energy = standard_energy;
    }

    public void setStandard_fat(double standard_fat) {
        this.standard_fat = standard_fat;
    }

    public void setStandard_protein(double standard_protein) {
        this.standard_protein = standard_protein;
    }

    public void setStandard_weight_uom(String standard_weight_uom) {
        this.standard_weight_uom = standard_weight_uom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.food_id);
        parcel.writeString(this.name);
        parcel.writeString(this.standard_weight_uom);
        parcel.writeDouble(this.standard_energy);
        parcel.writeDouble(this.standard_protein);
        parcel.writeDouble(this.standard_fat);
        parcel.writeDouble(this.standard_carbohydrate);
        // created_at is written last, and the constructor must also read it last. Moving it
        // earlier in only one method would make readLong consume bytes that belong to another
        // field.
        parcel.writeLong(this.created_at);
    }

    /**
     * Reads back in write order: three strings, four doubles, then the long.
     */
    public UploadCollectFoodBean(Parcel parcel) {
        this.food_id = parcel.readString();
        this.name = parcel.readString();
        this.standard_weight_uom = parcel.readString();
        this.standard_energy = parcel.readDouble();
        this.standard_protein = parcel.readDouble();
        this.standard_fat = parcel.readDouble();
        this.standard_carbohydrate = parcel.readDouble();
        this.created_at = parcel.readLong();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild the bean from a Parcel.
     */
    public static final Creator<UploadCollectFoodBean> CREATOR = new Creator<UploadCollectFoodBean>() {

        @Override
        public UploadCollectFoodBean createFromParcel(Parcel source) {
            return new UploadCollectFoodBean(source);
        }

        @Override
        public UploadCollectFoodBean[] newArray(int size) {
            return new UploadCollectFoodBean[size];
        }
    };
}
