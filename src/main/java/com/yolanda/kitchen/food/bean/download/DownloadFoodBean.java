/*
 * Groups the four lists of a food download response: food plans, food packages, custom foods and
 * collected foods. Gson fills each list from the array under its @SerializedName key. The
 * Parcelable methods write the four lists in one fixed order and read them back with each element
 * type's CREATOR, so the whole response can be passed between Android components.
 */
package com.yolanda.kitchen.food.bean.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownloadFoodBean implements Parcelable{

  @SerializedName("food_plans") private List<DownloadFoodPlansBean> foodPlans;

  @SerializedName("food_packages") private List<DownloadFoodPackagesBean> foodPackages;

  @SerializedName("custom_foods") private List<DownloadCustomFoodsBean> customFoods;

  @SerializedName("collect_foods") private List<DownloadCollectFoodBean> collectFoods;

  public DownloadFoodBean(){
  }

  public List<DownloadCollectFoodBean> getCollectFoods(){
    return collectFoods;
  }

  public List<DownloadCustomFoodsBean> getCustomFoods(){
    return customFoods;
  }

  public List<DownloadFoodPackagesBean> getFoodPackages(){
    return foodPackages;
  }

  public List<DownloadFoodPlansBean> getFoodPlans(){
    return foodPlans;
  }

  public void setCollectFoods(List<DownloadCollectFoodBean> collectFoods){
    this.collectFoods = collectFoods;
  }

  public void setCustomFoods(List<DownloadCustomFoodsBean> customFoods){
    this.customFoods = customFoods;
  }

  public void setFoodPackages(List<DownloadFoodPackagesBean> foodPackages){
    this.foodPackages = foodPackages;
  }

  public void setFoodPlans(List<DownloadFoodPlansBean> foodPlans){
    this.foodPlans = foodPlans;
  }

  @Override public int describeContents(){
    return 0;
  }

  /**
   * Each writeTypedList stores the element count and then calls every element's own writeToParcel;
   * a null list is written as a marker and comes back as null.
   */
  @Override public void writeToParcel(Parcel dest, int flags){
    dest.writeTypedList(this.foodPlans);
    dest.writeTypedList(this.foodPackages);
    dest.writeTypedList(this.customFoods);
    dest.writeTypedList(this.collectFoods);
  }

  /**
   * Must read the lists in the same order they were written, each with the CREATOR of its element
   * type, or elements are rebuilt by the wrong class.
   */
  public DownloadFoodBean(Parcel in){
    this.foodPlans = in.createTypedArrayList(DownloadFoodPlansBean.CREATOR);
    this.foodPackages = in.createTypedArrayList(DownloadFoodPackagesBean.CREATOR);
    this.customFoods = in.createTypedArrayList(DownloadCustomFoodsBean.CREATOR);
    this.collectFoods = in.createTypedArrayList(DownloadCollectFoodBean.CREATOR);
  }

  public static final Parcelable.Creator<DownloadFoodBean> CREATOR =
      new Parcelable.Creator<DownloadFoodBean>(){
        @Override public DownloadFoodBean createFromParcel(Parcel source){
          return new DownloadFoodBean(source);
        }

        @Override public DownloadFoodBean[] newArray(int size){
          return new DownloadFoodBean[size];
        }
      };
}
