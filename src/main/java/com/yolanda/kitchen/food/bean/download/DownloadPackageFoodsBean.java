/*
 * Holds one food item of a food package as Gson reads it from JSON and as Android passes it
 * through a Parcel. It follows the shape of DownloadFoodPlanDetailsBean, with these differences: a
 * package id instead of a plan id, no food type, no standard_* nutrient values and no weighed
 * flag, an int quantity, and an extra is_manual field. writeToParcel and the Parcel constructor
 * write and read the 19 fields in one fixed order, and CREATOR links that constructor to Android's
 * unparceling.
 */
package com.yolanda.kitchen.food.bean.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 套餐食材明细
 */

public class DownloadPackageFoodsBean implements Parcelable {

    @SerializedName("id")
    private long id;
    @SerializedName("package_food_id")
    private String packageFoodId;
    @SerializedName("food_package_id")
    private String foodPackageId;
    @SerializedName("app_package_food_id")
    private String appPackageFoodId;
    @SerializedName("food_id")
    private String foodId;
    @SerializedName("food_name")
    private String foodName;
    /**
     * Unlike the double quantity in DownloadFoodPlanDetailsBean, this field is an int, so Gson can
     * fill it only from a JSON number with no fractional part (2 or 2.0 works, 2.5 does not), and
     * it travels through the parcel with writeInt and readInt.
     */
    @SerializedName("quantity")
    private int quantity;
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
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("updated_at")
    private long updatedAt;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("is_custom")
    private int isCustom;
    /**
     * is_manual keeps its JSON spelling as its Java name, so its accessors are getIs_manual and
     * setIs_manual; like isCustom, it is an int carried unchanged through both Gson and the
     * parcel.
     */
    @SerializedName("is_manual")
    private int is_manual;

    public String getAppPackageFoodId() {
        return appPackageFoodId;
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

    public String getFoodPackageId() {
        return foodPackageId;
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

    public int getIs_manual() {
        return is_manual;
    }

    public String getPackageFoodId() {
        return packageFoodId;
    }

    public double getProtein() {
        return protein;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getQuantityUom() {
        return quantityUom;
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

    public void setAppPackageFoodId(String appPackageFoodId) {
        this.appPackageFoodId = appPackageFoodId;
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

    public void setFoodPackageId(String foodPackageId) {
        this.foodPackageId = foodPackageId;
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

    public void setIs_manual(int is_manual) {
        this.is_manual = is_manual;
    }

    public void setPackageFoodId(String packageFoodId) {
        this.packageFoodId = packageFoodId;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setQuantityUom(String quantityUom) {
        this.quantityUom = quantityUom;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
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
     * Writes the fields in declaration order with is_manual last, and the Parcel constructor must
     * read the same sequence. A new field therefore belongs at the same position in both places;
     * otherwise every later read lands on the wrong data, for example a readInt on the start of a
     * string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.packageFoodId);
        dest.writeString(this.foodPackageId);
        dest.writeString(this.appPackageFoodId);
        dest.writeString(this.foodId);
        dest.writeString(this.foodName);
        // quantity is written with writeInt to match its int type; changing the field to double
        // would require writeDouble here and readDouble in the constructor as well.
        dest.writeInt(this.quantity);
        dest.writeString(this.quantityUom);
        dest.writeDouble(this.weight);
        dest.writeString(this.weightUom);
        dest.writeDouble(this.energy);
        dest.writeDouble(this.protein);
        dest.writeDouble(this.fat);
        dest.writeDouble(this.carbohydrate);
        dest.writeLong(this.createdAt);
        dest.writeLong(this.updatedAt);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.isCustom);
        dest.writeInt(this.is_manual);
    }

    /**
     * Leaves every field at its Java default (0, 0.0 or null), for Gson or for a caller that fills
     * the item through the setters.
     */
    public DownloadPackageFoodsBean() {
    }

    /**
     * Restores an item from a parcel written by writeToParcel, reading each field with the typed
     * call that matches its write.
     */
    public DownloadPackageFoodsBean(Parcel in) {
        this.id = in.readLong();
        this.packageFoodId = in.readString();
        this.foodPackageId = in.readString();
        this.appPackageFoodId = in.readString();
        this.foodId = in.readString();
        this.foodName = in.readString();
        this.quantity = in.readInt();
        this.quantityUom = in.readString();
        this.weight = in.readDouble();
        this.weightUom = in.readString();
        this.energy = in.readDouble();
        this.protein = in.readDouble();
        this.fat = in.readDouble();
        this.carbohydrate = in.readDouble();
        this.createdAt = in.readLong();
        this.updatedAt = in.readLong();
        this.imageUrl = in.readString();
        this.isCustom = in.readInt();
        this.is_manual = in.readInt();
    }

    /**
     * Android finds this static field to build items from a parcel and to allocate arrays of them;
     * for example, newArray(3) returns an array with three null slots.
     */
    public static final Creator<DownloadPackageFoodsBean> CREATOR = new Creator<DownloadPackageFoodsBean>() {
        @Override
        public DownloadPackageFoodsBean createFromParcel(Parcel source) {
            return new DownloadPackageFoodsBean(source);
        }

        @Override
        public DownloadPackageFoodsBean[] newArray(int size) {
            return new DownloadPackageFoodsBean[size];
        }
    };
}
