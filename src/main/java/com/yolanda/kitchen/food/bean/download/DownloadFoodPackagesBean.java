/*
 * Carries one food package from a download response: its ids, text fields, links and timestamps, a
 * nested list of package foods, and the recipe content and package nutrition kept as plain
 * strings. Gson fills it by the @SerializedName keys, including the nested package_foods array.
 * For parceling, writeToParcel and the Parcel constructor share one order of thirteen values. The
 * list in the middle is written by writeList and read by readList, not as a typed list as in
 * DownloadFoodBean. DownloadFoodBean uses CREATOR to rebuild its foodPackages list.
 */
package com.yolanda.kitchen.food.bean.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DownloadFoodPackagesBean implements Parcelable{

  @SerializedName("id") private long id;
  @SerializedName("food_package_id") private String foodPackageId;
  @SerializedName("app_food_package_id") private String appFoodPackageId;
  @SerializedName("account_id") private String accountId;
  @SerializedName("name") private String name;
  @SerializedName("description") private String description;
  @SerializedName("image_url") private String imageUrl;
  @SerializedName("recipe_url") private String recipeUrl;
  @SerializedName("created_at") private long createdAt;
  @SerializedName("updated_at") private long updatedAt;
  /**
   * Elements are DownloadPackageFoodsBean objects; when the key is missing from the JSON this
   * stays null.
   */
  @SerializedName("package_foods") private List<DownloadPackageFoodsBean> packageFoods;
  /**
   * recipe_content and package_nutritions are stored as raw strings; any structure inside them is
   * not parsed here.
   */
  @SerializedName("recipe_content") private String recipe_content;
  @SerializedName("package_nutritions") private String package_nutritions;

  /**
   * Empty constructor through which Gson builds the object before assigning fields.
   */
  public DownloadFoodPackagesBean(){

  }

  public String getAccountId(){
    return accountId;
  }

  public String getAppFoodPackageId(){
    return appFoodPackageId;
  }

  public long getCreatedAt(){
    return createdAt;
  }

  public String getDescription(){
    return description;
  }

  public String getFoodPackageId(){
    return foodPackageId;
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

  public List<DownloadPackageFoodsBean> getPackageFoods(){
    return packageFoods;
  }

  public String getPackage_nutritions(){
    return package_nutritions;
  }

  public String getRecipeUrl(){
    return recipeUrl;
  }

  public String getRecipe_content(){
    return recipe_content;
  }

  public long getUpdatedAt(){
    return updatedAt;
  }

  public void setAccountId(String accountId){
    this.accountId = accountId;
  }

  public void setAppFoodPackageId(String appFoodPackageId){
    this.appFoodPackageId = appFoodPackageId;
  }

  public void setCreatedAt(long createdAt){
    this.createdAt = createdAt;
  }

  public void setDescription(String description){
    this.description = description;
  }

  public void setFoodPackageId(String foodPackageId){
    this.foodPackageId = foodPackageId;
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

  public void setPackageFoods(List<DownloadPackageFoodsBean> packageFoods){
    this.packageFoods = packageFoods;
  }

  public void setPackage_nutritions(String package_nutritions){
    this.package_nutritions = package_nutritions;
  }

  public void setRecipeUrl(String recipeUrl){
    this.recipeUrl = recipeUrl;
  }

  public void setRecipe_content(String recipe_content){
    this.recipe_content = recipe_content;
  }

  public void setUpdatedAt(long updatedAt){
    this.updatedAt = updatedAt;
  }

  @Override public int describeContents(){
    return 0;
  }

  /**
   * writeList writes the list size and then each element with its type tag, so the reader needs a
   * class loader that can find that type. The two strings after the list must stay after it in
   * both methods.
   */
  @Override public void writeToParcel(Parcel dest, int flags){
    dest.writeLong(this.id);
    dest.writeString(this.foodPackageId);
    dest.writeString(this.appFoodPackageId);
    dest.writeString(this.accountId);
    dest.writeString(this.name);
    dest.writeString(this.description);
    dest.writeString(this.imageUrl);
    dest.writeString(this.recipeUrl);
    dest.writeLong(this.createdAt);
    dest.writeLong(this.updatedAt);
    dest.writeList(this.packageFoods);
    dest.writeString(this.recipe_content);
    dest.writeString(this.package_nutritions);
  }

  public DownloadFoodPackagesBean(Parcel in){
    this.id = in.readLong();
    this.foodPackageId = in.readString();
    this.appFoodPackageId = in.readString();
    this.accountId = in.readString();
    this.name = in.readString();
    this.description = in.readString();
    this.imageUrl = in.readString();
    this.recipeUrl = in.readString();
    this.createdAt = in.readLong();
    this.updatedAt = in.readLong();
    // The list is created before readList because readList only appends into an existing list; a
    // null packageFoods written above therefore comes back as an empty list, not null.
    this.packageFoods = new ArrayList<DownloadPackageFoodsBean>();
    // The class loader of DownloadPackageFoodsBean lets the Parcel resolve each element's class
    // while reading.
    in.readList(this.packageFoods, DownloadPackageFoodsBean.class.getClassLoader());
    this.recipe_content = in.readString();
    this.package_nutritions = in.readString();
  }

  public static final Parcelable.Creator<DownloadFoodPackagesBean> CREATOR =
      new Parcelable.Creator<DownloadFoodPackagesBean>(){
        @Override public DownloadFoodPackagesBean createFromParcel(Parcel source){
          return new DownloadFoodPackagesBean(source);
        }

        @Override public DownloadFoodPackagesBean[] newArray(int size){
          return new DownloadFoodPackagesBean[size];
        }
      };
}
