/*
 * Describes one food with Gson-mapped JSON keys and Parcelable support. It holds IDs, name and
 * image URL, an integer quantity and a double weight, each with a unit string. It also holds
 * energy, protein, fat and carbohydrate, plus two int fields, is_custom and is_manual.
 * writeToParcel and the Parcel constructor handle the fourteen fields in one fixed order, so both
 * must change together.
 */
package com.yolanda.kitchen.food.bean.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PackageFoodsBean implements Parcelable {
    @SerializedName("app_package_food_id")
    private String appPackageFoodId;
    @SerializedName("food_id")
    private String foodId;
    @SerializedName("food_name")
    private String foodName;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * quantity is an int and is parcelled with writeInt, so it holds only whole numbers. Its type
     * and its two Parcel calls must stay in step.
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
    /**
     * is_custom and is_manual are ints, not booleans, and each is parcelled as a full int. Nothing
     * in this class limits them to 0 or 1.
     */
    @SerializedName("is_custom")
    private int is_custom;
    @SerializedName("is_manual")
    private int is_manual;

    /**
     * Leaves strings null and numbers at zero until setters or Gson assign values.
     */
    public PackageFoodsBean() {
    }

    public String getAppPackageFoodId() {
        return appPackageFoodId;
    }

    public double getCarbohydrate() {
        return carbohydrate;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIs_custom() {
        return is_custom;
    }

    public int getIs_manual() {
        return is_manual;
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

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIs_custom(int is_custom) {
        this.is_custom = is_custom;
    }

    public void setIs_manual(int is_manual) {
        this.is_manual = is_manual;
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

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWeightUom(String weightUom) {
        this.weightUom = weightUom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.appPackageFoodId);
        parcel.writeString(this.foodId);
        parcel.writeString(this.foodName);
        parcel.writeString(this.imageUrl);
        // writeInt here must match readInt in the constructor. A readDouble in its place would
        // consume eight bytes instead of four and shift every later field.
        parcel.writeInt(this.quantity);
        parcel.writeString(this.quantityUom);
        parcel.writeDouble(this.weight);
        parcel.writeString(this.weightUom);
        parcel.writeDouble(this.energy);
        parcel.writeDouble(this.protein);
        parcel.writeDouble(this.fat);
        parcel.writeDouble(this.carbohydrate);
        parcel.writeInt(this.is_custom);
        parcel.writeInt(this.is_manual);
    }

    /**
     * Mirrors writeToParcel field by field. For example, quantity 3 written by writeInt comes back
     * as 3 from readInt, between imageUrl and quantityUom.
     */
    public PackageFoodsBean(Parcel parcel) {
        this.appPackageFoodId = parcel.readString();
        this.foodId = parcel.readString();
        this.foodName = parcel.readString();
        this.imageUrl = parcel.readString();
        this.quantity = parcel.readInt();
        this.quantityUom = parcel.readString();
        this.weight = parcel.readDouble();
        this.weightUom = parcel.readString();
        this.energy = parcel.readDouble();
        this.protein = parcel.readDouble();
        this.fat = parcel.readDouble();
        this.carbohydrate = parcel.readDouble();
        this.is_custom = parcel.readInt();
        this.is_manual = parcel.readInt();
    }

    /**
     * Android locates this CREATOR field by name when unmarshalling, so it must stay public,
     * static and named exactly CREATOR.
     */
    public static final Creator<PackageFoodsBean> CREATOR = new Creator<PackageFoodsBean>() {

        @Override
        public PackageFoodsBean createFromParcel(Parcel source) {
            return new PackageFoodsBean(source);
        }

        @Override
        public PackageFoodsBean[] newArray(int size) {
            return new PackageFoodsBean[size];
        }
    };
}
