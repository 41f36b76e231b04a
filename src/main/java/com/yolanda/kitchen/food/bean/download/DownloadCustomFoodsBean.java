/*
 * Carries one custom food record from a JSON download response and makes it Parcelable. Gson maps
 * each snake_case key to its field through @SerializedName. The record holds a numeric id next to
 * two string ids, the standard nutrient values and an image link. It also holds two amounts, each
 * paired with its own unit string: quantity with quantityUom, and weight with weightUom.
 * writeToParcel and the Parcel constructor share one fixed order of seventeen values, and
 * DownloadFoodBean rebuilds lists of these records through CREATOR.
 */
package com.yolanda.kitchen.food.bean.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DownloadCustomFoodsBean implements Parcelable{

  /**
   * id is a long while customFoodId and appCustomFoodId are strings; a missing id key leaves 0, a
   * missing string key leaves null.
   */
  @SerializedName("id") private long id;
  @SerializedName("custom_food_id") private String customFoodId;
  @SerializedName("app_custom_food_id") private String appCustomFoodId;
  @SerializedName("account_id") private String accountId;
  @SerializedName("name") private String name;
  @SerializedName("image_url") private String imageUrl;
  @SerializedName("standard_weight_uom") private String standardWeightUom;
  /**
   * Nutrient values are doubles, with 0.0 as the value when the JSON has no such key.
   */
  @SerializedName("standard_energy") private double standardEnergy;
  @SerializedName("standard_protein") private double standardProtein;
  @SerializedName("standard_fat") private double standardFat;
  @SerializedName("standard_carbohydrate") private double standardCarbohydrate;
  /**
   * quantity is an int, so it holds whole counts only, unlike weight below, which is a double;
   * each keeps its unit in the string field that follows it.
   */
  @SerializedName("quantity") private int quantity;
  @SerializedName("quantity_uom") private String quantityUom;
  @SerializedName("weight") private double weight;
  @SerializedName("weight_uom") private String weightUom;
  @SerializedName("created_at") private long createdAt;
  @SerializedName("updated_at") private long updatedAt;

  /**
   * Empty constructor used when Gson creates the object before filling fields from JSON.
   */
  public DownloadCustomFoodsBean(){
  }

  public String getAccountId(){
    return accountId;
  }

  public String getAppCustomFoodId(){
    return appCustomFoodId;
  }

  public long getCreatedAt(){
    return createdAt;
  }

  public String getCustomFoodId(){
    return customFoodId;
  }

  public long getId(){
    return id;
  }

  public String getImageUrl(){
    return imageUrl;
  }

  public String getName(){
    return name;
  }

  public int getQuantity(){
    return quantity;
  }

  public String getQuantityUom(){
    return quantityUom;
  }

  public double getStandardCarbohydrate(){
    return standardCarbohydrate;
  }

  public double getStandardEnergy(){
    return standardEnergy;
  }

  public double getStandardFat(){
    return standardFat;
  }

  public double getStandardProtein(){
    return standardProtein;
  }

  public String getStandardWeightUom(){
    return standardWeightUom;
  }

  public long getUpdatedAt(){
    return updatedAt;
  }

  public double getWeight(){
    return weight;
  }

  public String getWeightUom(){
    return weightUom;
  }

  public void setAccountId(String accountId){
    this.accountId = accountId;
  }

  public void setAppCustomFoodId(String appCustomFoodId){
    this.appCustomFoodId = appCustomFoodId;
  }

  public void setCreatedAt(long createdAt){
    this.createdAt = createdAt;
  }

  public void setCustomFoodId(String customFoodId){
    this.customFoodId = customFoodId;
  }

  public void setId(long id){
    this.id = id;
  }

  public void setImageUrl(String imageUrl){
    this.imageUrl = imageUrl;
  }

  public void setName(String name){
    this.name = name;
  }

  public void setQuantity(int quantity){
    this.quantity = quantity;
  }

  public void setQuantityUom(String quantityUom){
    this.quantityUom = quantityUom;
  }

  public void setStandardCarbohydrate(double standardCarbohydrate){
    this.standardCarbohydrate = standardCarbohydrate;
  }

  public void setStandardEnergy(double standardEnergy){
    this.standardEnergy = standardEnergy;
  }

  public void setStandardFat(double standardFat){
    this.standardFat = standardFat;
  }

  public void setStandardProtein(double standardProtein){
    this.standardProtein = standardProtein;
  }

  public void setStandardWeightUom(String standardWeightUom){
    this.standardWeightUom = standardWeightUom;
  }

  public void setUpdatedAt(long updatedAt){
    this.updatedAt = updatedAt;
  }

  public void setWeight(double weight){
    this.weight = weight;
  }

  public void setWeightUom(String weightUom){
    this.weightUom = weightUom;
  }

  /**
   * Returns 0 because no field is a file descriptor.
   */
  @Override public int describeContents(){
    return 0;
  }

  /**
   * Writes seventeen values in this order: one long, six strings, four doubles, an int, a string,
   * a double, a string and two longs. The Parcel constructor must read the same types in the same
   * sequence; swapping writeInt and writeDouble, for example, would misread quantity and every
   * value after it.
   */
  @Override public void writeToParcel(Parcel dest, int flags){
    dest.writeLong(this.id);
    dest.writeString(this.customFoodId);
    dest.writeString(this.appCustomFoodId);
    dest.writeString(this.accountId);
    dest.writeString(this.name);
    dest.writeString(this.imageUrl);
    dest.writeString(this.standardWeightUom);
    dest.writeDouble(this.standardEnergy);
    dest.writeDouble(this.standardProtein);
    dest.writeDouble(this.standardFat);
    dest.writeDouble(this.standardCarbohydrate);
    dest.writeInt(this.quantity);
    dest.writeString(this.quantityUom);
    dest.writeDouble(this.weight);
    dest.writeString(this.weightUom);
    dest.writeLong(this.createdAt);
    dest.writeLong(this.updatedAt);
  }

  /**
   * Mirrors writeToParcel step by step; readString returns null where writeString was given null,
   * so absent ids and units stay null.
   */
  public DownloadCustomFoodsBean(Parcel in){
    this.id = in.readLong();
    this.customFoodId = in.readString();
    this.appCustomFoodId = in.readString();
    this.accountId = in.readString();
    this.name = in.readString();
    this.imageUrl = in.readString();
    this.standardWeightUom = in.readString();
    this.standardEnergy = in.readDouble();
    this.standardProtein = in.readDouble();
    this.standardFat = in.readDouble();
    this.standardCarbohydrate = in.readDouble();
    this.quantity = in.readInt();
    this.quantityUom = in.readString();
    this.weight = in.readDouble();
    this.weightUom = in.readString();
    this.createdAt = in.readLong();
    this.updatedAt = in.readLong();
  }

  /**
   * Android calls createFromParcel to rebuild one record and newArray to allocate an empty array
   * of the given size.
   */
  public static final Parcelable.Creator<DownloadCustomFoodsBean> CREATOR =
      new Parcelable.Creator<DownloadCustomFoodsBean>(){
        @Override public DownloadCustomFoodsBean createFromParcel(Parcel source){
          return new DownloadCustomFoodsBean(source);
        }

        @Override public DownloadCustomFoodsBean[] newArray(int size){
          return new DownloadCustomFoodsBean[size];
        }
      };
}
