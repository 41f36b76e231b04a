/*
 * Represents one food entry with Gson-mapped JSON keys and Parcelable support. It holds
 * identifiers, name and image URL, plus a quantity and a weight, each with its own unit string. It
 * also holds energy, protein, fat and carbohydrate values, a standard_ counterpart for each, and a
 * weighed_up flag. Gson reads and writes the fields through their SerializedName keys.
 * writeToParcel and the Parcel constructor copy all eighteen fields in one fixed order. A new
 * field must go in at the same position in both methods, or every later read picks up the wrong
 * value.
 */
package com.yolanda.kitchen.food.bean.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FoodPlanDetailsBean implements Parcelable {
    /**
     * Each SerializedName value is the JSON key Gson uses for its field. Renaming the Java field
     * keeps the JSON format, but changing the annotation value changes it.
     */
    @SerializedName("app_food_plan_detail_id")
    private String appFoodPlanDetailId;
    @SerializedName("food_type")
    private String foodType;
    @SerializedName("food_id")
    private String foodId;
    @SerializedName("food_name")
    private String foodName;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * quantity is a double here and travels through writeDouble and readDouble. Changing its type
     * means changing both Parcel calls as well.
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
     * The standard_ fields keep underscores in their Java names, and their getters and setters
     * repeat them, as in getStandard_energy. Renaming a field therefore also renames its public
     * accessors if those are regenerated.
     */
    @SerializedName("standard_energy")
    private double standard_energy;
    @SerializedName("standard_protein")
    private double standard_protein;
    @SerializedName("standard_fat")
    private double standard_fat;
    @SerializedName("standard_carbohydrate")
    private double standard_carbohydrate;
    @SerializedName("weighed_up")
    private boolean weighedUp;

    /**
     * Leaves strings null, doubles at 0.0 and weighedUp false until setters or Gson assign values.
     */
    public FoodPlanDetailsBean() {
    }

    public String getAppFoodPlanDetailId() {
        return appFoodPlanDetailId;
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

    public String getFoodType() {
        return foodType;
    }

    public String getImageUrl() {
        return imageUrl;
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

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public void setWeighedUp(boolean weighedUp) {
        this.weighedUp = weighedUp;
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
        // Strings and doubles alternate in exactly the pattern the constructor reads back. A
        // Parcel int takes four bytes and a double takes eight, so a read of the wrong type throws
        // off every later field.
        parcel.writeString(this.appFoodPlanDetailId);
        parcel.writeString(this.foodType);
        parcel.writeString(this.foodId);
        parcel.writeString(this.foodName);
        parcel.writeString(this.imageUrl);
        parcel.writeDouble(this.quantity);
        parcel.writeString(this.quantityUom);
        parcel.writeDouble(this.weight);
        parcel.writeString(this.weightUom);
        parcel.writeDouble(this.energy);
        parcel.writeDouble(this.protein);
        parcel.writeDouble(this.fat);
        parcel.writeDouble(this.carbohydrate);
        parcel.writeDouble(this.standard_energy);
        parcel.writeDouble(this.standard_protein);
        parcel.writeDouble(this.standard_fat);
        parcel.writeDouble(this.standard_carbohydrate);
        // The boolean travels as one byte: true is written as 1 and false as 0. The constructor
        // turns any nonzero byte back into true.
        parcel.writeByte(this.weighedUp ? (byte)1 : (byte)0);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Swapping two string reads, such as
     * foodType and foodId, throws no error but silently exchanges the two values.
     */
    public FoodPlanDetailsBean(Parcel parcel) {
        this.appFoodPlanDetailId = parcel.readString();
        this.foodType = parcel.readString();
        this.foodId = parcel.readString();
        this.foodName = parcel.readString();
        this.imageUrl = parcel.readString();
        this.quantity = parcel.readDouble();
        this.quantityUom = parcel.readString();
        this.weight = parcel.readDouble();
        this.weightUom = parcel.readString();
        this.energy = parcel.readDouble();
        this.protein = parcel.readDouble();
        this.fat = parcel.readDouble();
        this.carbohydrate = parcel.readDouble();
        this.standard_energy = parcel.readDouble();
        this.standard_protein = parcel.readDouble();
        this.standard_fat = parcel.readDouble();
        this.standard_carbohydrate = parcel.readDouble();
        this.weighedUp = parcel.readByte()!=0;
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild the bean from a Parcel,
     * and newArray serves typed array creation.
     */
    public static final Creator<FoodPlanDetailsBean> CREATOR = new Creator<FoodPlanDetailsBean>() {

        @Override
        public FoodPlanDetailsBean createFromParcel(Parcel source) {
            return new FoodPlanDetailsBean(source);
        }

        @Override
        public FoodPlanDetailsBean[] newArray(int size) {
            return new FoodPlanDetailsBean[size];
        }
    };
}
