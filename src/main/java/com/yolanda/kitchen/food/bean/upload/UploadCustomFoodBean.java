/*
 * Describes a user-defined food with Gson-mapped JSON keys and Parcelable support. It holds an ID,
 * name, image URL, an integer quantity and a double weight, each with a unit string. It also holds
 * a standard weight unit and standard energy, protein, fat and carbohydrate values. Gson maps the
 * fields through their SerializedName keys. writeToParcel and the Parcel constructor copy all
 * twelve fields in one fixed order, so a field added to one must go in at the same position in the
 * other.
 */
package com.yolanda.kitchen.food.bean.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The Java fields use camelCase while the SerializedName keys stay snake_case. The annotation, not
 * the field name, decides the JSON key.
 */
public class UploadCustomFoodBean implements Parcelable {
    /**
     * 应用端自定义食物ID
     */
    @SerializedName("app_custom_food_id")
    private String appCustomFoodId;
    /**
     * 食物名称
     */
    @SerializedName("name")
    private String name;
    /**
     * 图片URL
     */
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * 数量
     */
    @SerializedName("quantity")
    private int quantity;
    /**
     * 数量单位
     */
    @SerializedName("quantity_uom")
    private String quantityUom;
    /**
     * 重量
     */
    @SerializedName("weight")
    private double weight;
    /**
     * 重量单位
     */
    @SerializedName("weight_uom")
    private String weightUom;
    /**
     * 标准重量单位
     */
    @SerializedName("standard_weight_uom")
    private String standardWeightUom;
    /**
     * 标准能量
     */
    @SerializedName("standard_energy")
    private double standardEnergy;
    /**
     * 标准蛋白质
     */
    @SerializedName("standard_protein")
    private double standardProtein;
    /**
     * 标准脂肪
     */
    @SerializedName("standard_fat")
    private double standardFat;
    /**
     * 标准碳水化合物
     */
    @SerializedName("standard_carbohydrate")
    private double standardCarbohydrate;


    /**
     * Leaves strings null and numbers at zero until setters or Gson assign values.
     */
    public UploadCustomFoodBean() {
    }

    public String getAppCustomFoodId() {
        return appCustomFoodId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the int quantity. Unlike weight, it holds only whole numbers.
     */
    public int getQuantity() {
        return quantity;
    }

    public String getQuantityUom() {
        return quantityUom;
    }

    public double getStandardCarbohydrate() {
        return standardCarbohydrate;
    }

    public double getStandardEnergy() {
        return standardEnergy;
    }

    public double getStandardFat() {
        return standardFat;
    }

    public double getStandardProtein() {
        return standardProtein;
    }

    public String getStandardWeightUom() {
        return standardWeightUom;
    }

    public double getWeight() {
        return weight;
    }

    public String getWeightUom() {
        return weightUom;
    }

    public void setAppCustomFoodId(String appCustomFoodId) {
        this.appCustomFoodId = appCustomFoodId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setQuantityUom(String quantityUom) {
        this.quantityUom = quantityUom;
    }

    public void setStandardCarbohydrate(double standardCarbohydrate) {
        this.standardCarbohydrate = standardCarbohydrate;
    }

    public void setStandardEnergy(double standardEnergy) {
        this.standardEnergy = standardEnergy;
    }

    public void setStandardFat(double standardFat) {
        this.standardFat = standardFat;
    }

    public void setStandardProtein(double standardProtein) {
        this.standardProtein = standardProtein;
    }

    public void setStandardWeightUom(String standardWeightUom) {
        this.standardWeightUom = standardWeightUom;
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
        parcel.writeString(this.appCustomFoodId);
        parcel.writeString(this.name);
        parcel.writeString(this.imageUrl);
        // quantity goes out as an int and weight as a double. Each must be read back with the
        // matching readInt or readDouble, or every later field shifts.
        parcel.writeInt(this.quantity);
        parcel.writeString(this.quantityUom);
        parcel.writeDouble(this.weight);
        // weightUom and standardWeightUom are adjacent strings. Swapping them in only one method
        // throws no error but exchanges the two units after a round trip.
        parcel.writeString(this.weightUom);
        parcel.writeString(this.standardWeightUom);
        parcel.writeDouble(this.standardEnergy);
        parcel.writeDouble(this.standardProtein);
        parcel.writeDouble(this.standardFat);
        parcel.writeDouble(this.standardCarbohydrate);
    }

    /**
     * Reads in the order written: three strings, an int, a string, a double, two strings, then the
     * four standard doubles.
     */
    public UploadCustomFoodBean(Parcel parcel) {
        this.appCustomFoodId = parcel.readString();
        this.name = parcel.readString();
        this.imageUrl = parcel.readString();
        this.quantity = parcel.readInt();
        this.quantityUom = parcel.readString();
        this.weight = parcel.readDouble();
        this.weightUom = parcel.readString();
        this.standardWeightUom = parcel.readString();
        this.standardEnergy = parcel.readDouble();
        this.standardProtein = parcel.readDouble();
        this.standardFat = parcel.readDouble();
        this.standardCarbohydrate = parcel.readDouble();
    }

    /**
     * Android looks up this public static CREATOR field by name when unmarshalling, and newArray
     * serves typed array creation.
     */
    public static final Creator<UploadCustomFoodBean> CREATOR = new Creator<UploadCustomFoodBean>() {

        @Override
        public UploadCustomFoodBean createFromParcel(Parcel source) {
            return new UploadCustomFoodBean(source);
        }

        @Override
        public UploadCustomFoodBean[] newArray(int size) {
            return new UploadCustomFoodBean[size];
        }
    };
}
