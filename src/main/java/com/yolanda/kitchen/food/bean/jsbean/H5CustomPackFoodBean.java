/*
 * Bundles a named collection of foods: text and address fields, a list of H5CustomFoodBean entries
 * and two string fields. The nutrition data is held as one unparsed string. When parcelled, the
 * list is nested by writeTypedList and rebuilt with H5CustomFoodBean.CREATOR, so each element
 * follows that class's own field order. The getter and setter for the list pass the same list
 * reference in and out, so changes made through it are seen by both the caller and the bean.
 */
package com.yolanda.kitchen.food.bean.jsbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * H5的自定义食谱
 */
public class H5CustomPackFoodBean implements Parcelable {

    /**
     * 食谱名称
     */
    private String name;
    /**
     * 食谱id
     */
    private String id;
    /**
     * 食谱说明
     */
    private String description;
    /**
     * 食谱封面
     */
    private String image_url;
    /**
     * 食谱地址
     */
    private String recipe_url;
    /**
     * 食谱中的食物
     */
    private List<H5CustomFoodBean> package_foods;

    /**
     * Plain string, parcelled between the food list and package_nutritions. Nothing here parses
     * it.
     */
    private String recipe_content;
    /**
     * 食物营养成分
     */
    private String package_nutritions;

    public H5CustomPackFoodBean(){}

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries changes this bean.
     */
    public List<H5CustomFoodBean> getPackage_foods() {
        return package_foods;
    }

    public String getPackage_nutritions() {
        return package_nutritions;
    }

    public String getRecipe_content() {
        return recipe_content;
    }

    public String getRecipe_url() {
        return recipe_url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list reference. A null list is allowed and is parcelled as null.
     */
    public void setPackage_foods(List<H5CustomFoodBean> package_foods) {
        this.package_foods = package_foods;
    }

    public void setPackage_nutritions(String package_nutritions) {
        this.package_nutritions = package_nutritions;
    }

    public void setRecipe_content(String recipe_content) {
        this.recipe_content = recipe_content;
    }

    public void setRecipe_url(String recipe_url) {
        this.recipe_url = recipe_url;
    }

    @Override
    public int describeContents() {
        // Zero because nothing parcelled here, the nested food entries included, is a file
        // descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(description);
        dest.writeString(image_url);
        dest.writeString(recipe_url);
        // writeTypedList writes the element count and then each food's own writeToParcel. A null
        // list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(package_foods);
        dest.writeString(recipe_content);
        dest.writeString(package_nutritions);
    }

    public static final Parcelable.Creator<H5CustomPackFoodBean> CREATOR = new Parcelable.Creator<H5CustomPackFoodBean>() {
        @Override
        public H5CustomPackFoodBean createFromParcel(Parcel source) {    //使用这个方法从序列化后的对象中”组装” 数据对象
            return new H5CustomPackFoodBean(source);
        }

        @Override
        public H5CustomPackFoodBean[] newArray(int size) {     //创建指定长度的原始对象数组
            return new H5CustomPackFoodBean[size];
        }
    };
    public H5CustomPackFoodBean(Parcel source) {
        //读的顺序要与写的顺序一致
        this.name = source.readString();
        this.id = source.readString();
        this.description = source.readString();
        this.image_url = source.readString();
        this.recipe_url = source.readString();
        // Must use H5CustomFoodBean.CREATOR to match writeTypedList above. The strings after the
        // list can only be read correctly once every element has been read in full.
        this.package_foods = source.createTypedArrayList(H5CustomFoodBean.CREATOR);
        this.recipe_content = source.readString();
        this.package_nutritions = source.readString();
    }
}
