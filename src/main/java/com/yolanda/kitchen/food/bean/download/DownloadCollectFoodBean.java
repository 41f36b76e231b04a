/*
 * Carries one collected food record: Gson fills its private fields from a JSON object by the keys
 * named in @SerializedName, and the Parcelable methods let the record pass between Android
 * components. writeToParcel and the Parcel constructor must agree on one fixed order of ten
 * values, four strings, then four doubles, then two longs, because a Parcel stores no field names.
 * DownloadFoodBean rebuilds records through CREATOR.
 */
package com.yolanda.kitchen.food.bean.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DownloadCollectFoodBean implements Parcelable{

  @SerializedName("food_id") private String foodId;
  @SerializedName("account_id") private String accountId;
  @SerializedName("name") private String name;
  @SerializedName("standard_weight_uom") private String standardWeightUom;
  /**
   * The four standard nutrient values are primitives, so a key absent from the JSON leaves them at
   * 0.0 instead of null; absent string keys leave null.
   */
  @SerializedName("standard_energy") private double standardEnergy;
  @SerializedName("standard_protein") private double standardProtein;
  @SerializedName("standard_fat") private double standardFat;
  @SerializedName("standard_carbohydrate") private double standardCarbohydrate;
  @SerializedName("created_at") private long createdAt;
  @SerializedName("updated_at") private long updatedAt;

  /**
   * Gson builds the object through this empty constructor before assigning the fields whose keys
   * it finds.
   */
  public DownloadCollectFoodBean(){

  }

  public String getAccountId(){
    return accountId;
  }

  public long getCreatedAt(){
    return createdAt;
  }

  public String getFoodId(){
    return foodId;
  }

  public String getName(){
    return name;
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

  public void setAccountId(String accountId){
    this.accountId = accountId;
  }

  public void setCreatedAt(long createdAt){
    this.createdAt = createdAt;
  }

  public void setFoodId(String foodId){
    this.foodId = foodId;
  }

  public void setName(String name){
    this.name = name;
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

  /**
   * Returns 0 because none of the fields is a file descriptor.
   */
  @Override public int describeContents(){
    return 0;
  }

  /**
   * The order here is the Parcel format: adding, removing or moving a write needs the same change
   * in the Parcel constructor, or every later read takes the wrong bytes.
   */
  @Override public void writeToParcel(Parcel dest, int flags){
    dest.writeString(this.foodId);
    dest.writeString(this.accountId);
    dest.writeString(this.name);
    dest.writeString(this.standardWeightUom);
    dest.writeDouble(this.standardEnergy);
    dest.writeDouble(this.standardProtein);
    dest.writeDouble(this.standardFat);
    dest.writeDouble(this.standardCarbohydrate);
    dest.writeLong(this.createdAt);
    dest.writeLong(this.updatedAt);
  }

  /**
   * Reads back in writeToParcel's order; writeString and readString carry null, so a null name or
   * foodId survives the round trip.
   */
  public DownloadCollectFoodBean(Parcel in){
    this.foodId = in.readString();
    this.accountId = in.readString();
    this.name = in.readString();
    this.standardWeightUom = in.readString();
    this.standardEnergy = in.readDouble();
    this.standardProtein = in.readDouble();
    this.standardFat = in.readDouble();
    this.standardCarbohydrate = in.readDouble();
    this.createdAt = in.readLong();
    this.updatedAt = in.readLong();
  }

  /**
   * newArray only allocates an array of the given size filled with null; createFromParcel does the
   * actual reading.
   */
  public static final Parcelable.Creator<DownloadCollectFoodBean> CREATOR =
      new Parcelable.Creator<DownloadCollectFoodBean>(){
        @Override public DownloadCollectFoodBean createFromParcel(Parcel source){
          return new DownloadCollectFoodBean(source);
        }

        @Override public DownloadCollectFoodBean[] newArray(int size){
          return new DownloadCollectFoodBean[size];
        }
      };
}
