/*
 * Holds one food entry of a downloaded food plan. Gson fills the fields from JSON objects whose
 * snake_case keys are bound by the @SerializedName annotations, and Android's Parcelable support
 * copies the entry between components. Because a Parcel carries no field names, writeToParcel and
 * the Parcel constructor must handle all 24 fields in the same order and with the same primitive
 * types, and CREATOR is how Android reaches that constructor. Apart from the getters and setters
 * nothing reads or changes state, so the object is a plain mutable carrier with no checks on its
 * values.
 */
package com.yolanda.kitchen.food.bean.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 下载日常饮食的食材明细
 */

public class DownloadFoodPlanDetailsBean implements Parcelable {
    /**
     * The numeric id is a long, while the other identifiers below are strings; when a JSON key is
     * absent, Gson leaves the id at 0 and the string ids at null.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("food_plan_detail_id")
    private String foodPlanDetailId;
    @SerializedName("food_plan_id")
    private String foodPlanId;
    @SerializedName("app_food_plan_detail_id")
    private String appFoodPlanDetailId;
    @SerializedName("food_type")
    private String foodType;
    @SerializedName("food_id")
    private String foodId;
    @SerializedName("food_name")
    private String foodName;
    /**
     * quantity and weight each pair with a unit string of their own, and the numbers are stored
     * exactly as received, since no unit conversion happens anywhere in this class.
     */
    @SerializedName("quantity")
    private double quantity;
    @SerializedName("quantity_uom")
    private String quantityUom;
    @SerializedName("weight")
    private double weight;
    @SerializedName("weight_uom")
    private String weightUom;
    @SerializedName("energy")
    private double energy;
    @SerializedName("protein")
    private double protein;
    @SerializedName("fat")
    private double fat;
    @SerializedName("carbohydrate")
    private double carbohydrate;
    /**
     * The standard_* fields are a second set of the four nutrient values, kept alongside energy,
     * protein, fat and carbohydrate; their Java names keep the JSON spelling, which is why their
     * accessors read getStandard_energy and so on.
     */
    @SerializedName("standard_energy")
    private double standard_energy;
    @SerializedName("standard_protein")
    private double standard_protein;
    @SerializedName("standard_fat")
    private double standard_fat;
    @SerializedName("standard_carbohydrate")
    private double standard_carbohydrate;
    /**
     * Gson maps a JSON true or false here, but in the parcel this value travels as a single byte
     * rather than as a boolean.
     */
    @SerializedName("weighed_up")
    private boolean weighedUp;
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("updated_at")
    private long updatedAt;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * is_custom arrives as an integer rather than a boolean and is parceled with writeInt, so any
     * integer value survives the round trip unchanged.
     */
    @SerializedName("is_custom")
    private int isCustom;

    /**
     * Leaves every field at its Java default (0, 0.0, false or null), so Gson or a caller can
     * start from an empty entry and fill it through the setters.
     */
    public DownloadFoodPlanDetailsBean() {
    }

    public String getAppFoodPlanDetailId() {
        return appFoodPlanDetailId;
    }

    public double getCarbohydrate() {
        return carbohydrate;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public double getEnergy() {
        return energy;
    }

    public double getFat() {
        return fat;
    }

    public String getFoodId() {
        return foodId;
    }

    public String getFoodName() {
        return foodName;
    }

    public String getFoodPlanDetailId() {
        return foodPlanDetailId;
    }

    public String getFoodPlanId() {
        return foodPlanId;
    }

    public String getFoodType() {
        return foodType;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsCustom() {
        return isCustom;
    }

    public double getProtein() {
        return protein;
    }

    public double getQuantity() {
        return quantity;
    }

    public String getQuantityUom() {
        return quantityUom;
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

    public long getUpdatedAt() {
        return updatedAt;
    }

    public double getWeight() {
        return weight;
    }

    public String getWeightUom() {
        return weightUom;
    }

    public boolean isWeighedUp() {
        return weighedUp;
    }

    public void setAppFoodPlanDetailId(String appFoodPlanDetailId) {
        this.appFoodPlanDetailId = appFoodPlanDetailId;
    }

    public void setCarbohydrate(double carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setEnergy(double energy) {
        this.energy = energy;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public void setFoodId(String foodId) {
        this.foodId = foodId;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setFoodPlanDetailId(String foodPlanDetailId) {
        this.foodPlanDetailId = foodPlanDetailId;
    }

    public void setFoodPlanId(String foodPlanId) {
        this.foodPlanId = foodPlanId;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsCustom(int isCustom) {
        this.isCustom = isCustom;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setQuantityUom(String quantityUom) {
        this.quantityUom = quantityUom;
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

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWeighedUp(boolean weighedUp) {
        this.weighedUp = weighedUp;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWeightUom(String weightUom) {
        this.weightUom = weightUom;
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order, and the Parcel constructor reads them back in
     * exactly this order. Adding, removing or reordering a field here without the same change
     * there shifts every later read onto the wrong bytes, for example a readLong landing on data
     * that writeString produced.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.foodPlanDetailId);
        dest.writeString(this.foodPlanId);
        dest.writeString(this.appFoodPlanDetailId);
        dest.writeString(this.foodType);
        dest.writeString(this.foodId);
        dest.writeString(this.foodName);
        dest.writeDouble(this.quantity);
        dest.writeString(this.quantityUom);
        dest.writeDouble(this.weight);
        dest.writeString(this.weightUom);
        dest.writeDouble(this.energy);
        dest.writeDouble(this.protein);
        dest.writeDouble(this.fat);
        dest.writeDouble(this.carbohydrate);
        dest.writeDouble(this.standard_energy);
        dest.writeDouble(this.standard_protein);
        dest.writeDouble(this.standard_fat);
        dest.writeDouble(this.standard_carbohydrate);
        // Encodes the boolean as one byte, so true is written as 1 and false as 0; the constructor
        // turns it back by testing for non-zero.
        dest.writeByte(this.weighedUp ? (byte) 1 : (byte) 0);
        dest.writeLong(this.createdAt);
        dest.writeLong(this.updatedAt);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.isCustom);
    }

    /**
     * Rebuilds an entry from a parcel positioned at data written by writeToParcel, using the typed
     * read call that matches each write; strings written as null come back as null.
     */
    public DownloadFoodPlanDetailsBean(Parcel in) {
        this.id = in.readLong();
        this.foodPlanDetailId = in.readString();
        this.foodPlanId = in.readString();
        this.appFoodPlanDetailId = in.readString();
        this.foodType = in.readString();
        this.foodId = in.readString();
        this.foodName = in.readString();
        this.quantity = in.readDouble();
        this.quantityUom = in.readString();
        this.weight = in.readDouble();
        this.weightUom = in.readString();
        this.energy = in.readDouble();
        this.protein = in.readDouble();
        this.fat = in.readDouble();
        this.carbohydrate = in.readDouble();
        this.standard_energy = in.readDouble();
        this.standard_protein = in.readDouble();
        this.standard_fat = in.readDouble();
        this.standard_carbohydrate = in.readDouble();
        // Any non-zero byte reads as true, so only the 0 written for false restores false.
        this.weighedUp = in.readByte() != 0;
        this.createdAt = in.readLong();
        this.updatedAt = in.readLong();
        this.imageUrl = in.readString();
        this.isCustom = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field when unparceling; DownloadFoodPlansBean also
     * passes it to createTypedArrayList to rebuild its list of these entries.
     */
    public static final Creator<DownloadFoodPlanDetailsBean> CREATOR = new Creator<DownloadFoodPlanDetailsBean>() {
        @Override
        public DownloadFoodPlanDetailsBean createFromParcel(Parcel source) {
            return new DownloadFoodPlanDetailsBean(source);
        }

        @Override
        public DownloadFoodPlanDetailsBean[] newArray(int size) {
            return new DownloadFoodPlanDetailsBean[size];
        }
    };
}
