/*
 * Holds one food package (id, name, description, image and recipe links, recipe text, nutrition
 * text and a list of package foods) as a data bean. Gson maps it to snake_case JSON keys through
 * @SerializedName, and Android can pass it between components as a Parcelable. writeToParcel and
 * the Parcel constructor handle the same eight fields in the same order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.yolanda.kitchen.food.bean.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UploadFoodPackageBean implements Parcelable {

    @SerializedName("app_food_package_id")
    private String appFoodPackageId;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("recipe_url")
    private String recipeUrl;
    @SerializedName("package_foods")
    private List<PackageFoodsBean> packageFoods;
    @SerializedName("recipe_content")
    private String recipe_content;
    @SerializedName("package_nutritions")
    private String package_nutritions;

    /**
     * Returns the same static CREATOR field that Android reads, for callers that use a getter
     * instead.
     */
    public static Parcelable.Creator<UploadFoodPackageBean> getCREATOR() {
        return CREATOR;
    }

    public String getAppFoodPackageId() {
        return appFoodPackageId;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public List<PackageFoodsBean> getPackageFoods() {
        return packageFoods;
    }

    public String getPackage_nutritions() {
        return package_nutritions;
    }

    public String getRecipeUrl() {
        return recipeUrl;
    }

    public String getRecipe_content() {
        return recipe_content;
    }

    public void setAppFoodPackageId(String appFoodPackageId) {
        this.appFoodPackageId = appFoodPackageId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageFoods(List<PackageFoodsBean> packageFoods) {
        this.packageFoods = packageFoods;
    }

    public void setPackage_nutritions(String package_nutritions) {
        this.package_nutritions = package_nutritions;
    }

    public void setRecipeUrl(String recipeUrl) {
        this.recipeUrl = recipeUrl;
    }

    public void setRecipe_content(String recipe_content) {
        this.recipe_content = recipe_content;
    }


    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: the Parcel constructor reads fields in exactly this
        // sequence, so adding, removing or reordering a field must be done in both places or every
        // later field is read into the wrong variable.
        dest.writeString(this.appFoodPackageId);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.imageUrl);
        dest.writeString(this.recipeUrl);
        dest.writeList(this.packageFoods);
        dest.writeString(this.recipe_content);
        dest.writeString(this.package_nutritions);
    }

    public UploadFoodPackageBean() {
    }

    public UploadFoodPackageBean(Parcel in) {
        this.appFoodPackageId = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.imageUrl = in.readString();
        this.recipeUrl = in.readString();
        // The list is created first because readList fills an existing list instead of returning a
        // new one.
        this.packageFoods = new ArrayList<PackageFoodsBean>();
        // The class loader lets the parcel recreate PackageFoodsBean elements.
        in.readList(this.packageFoods, PackageFoodsBean.class.getClassLoader());
        this.recipe_content = in.readString();
        this.package_nutritions = in.readString();
    }

    /**
     * Android finds this public static field by name to rebuild instances; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an empty array of the given
     * size.
     */
    public static final Creator<UploadFoodPackageBean> CREATOR = new Creator<UploadFoodPackageBean>() {
        @Override
        public UploadFoodPackageBean createFromParcel(Parcel source) {
            return new UploadFoodPackageBean(source);
        }

        @Override
        public UploadFoodPackageBean[] newArray(int size) {
            return new UploadFoodPackageBean[size];
        }
    };
}
