/*
 * Holds one food package as a mutable bean: its identifiers, the text and links that describe it,
 * recipe text, a nutrition string, two upload-state flags and two timestamps. Gson's
 * @SerializedName annotations bind each annotated field to a snake_case JSON key, and id, which
 * has no annotation, is bound under its own field name. Objects come from the no-argument
 * constructor followed by setters, from the id-only constructor, or from the all-fields
 * constructor. No method checks or derives anything, so every getter returns exactly what was last
 * set or read from JSON.
 */
package com.yolanda.kitchen.dbutils.food;

import com.google.gson.annotations.SerializedName;

public class FoodPackages {

    /**
     * Boxed so it can be null. It stays null after the no-argument constructor until setId, a
     * constructor argument or an "id" key in JSON fills it.
     */
    private Long id;
    @SerializedName("food_package_id")
    private String food_package_id;
    @SerializedName("app_food_package_id")
    private String app_food_package_id;
    @SerializedName("account_id")
    private String account_id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("image_url")
    private String image_url;
    @SerializedName("recipe_url")
    private String recipe_url;
    /**
     * Primitive, so it is false whenever the JSON has no "has_upload" key or the no-argument
     * constructor is used.
     */
    @SerializedName("has_upload")
    private boolean has_upload;
    /**
     * This field is read from and written to the JSON key "is_not_upload", not a key matching its
     * own name, so JSON on both sides must use that key for it.
     */
    @SerializedName("is_not_upload")
    private boolean is_need_delete;
    @SerializedName("created_at")
    private Long created_at;
    @SerializedName("updated_at")
    private Long updated_at;
    @SerializedName("recipe_content")
    private String recipe_content;
    /**
     * Kept as one opaque string; nothing in this class parses it into separate nutrient values.
     */
    @SerializedName("package_nutritions")
    private String package_nutritions;

    public String getAccount_id() {
        return this.account_id;
    }

    public String getApp_food_package_id() {
        return this.app_food_package_id;
    }

    public Long getCreated_at() {
        return this.created_at;
    }

    public String getDescription() {
        return this.description;
    }

    public String getFood_package_id() {
        return this.food_package_id;
    }

    public boolean getHas_upload() {
        return this.has_upload;
    }

    public Long getId() {
        return this.id;
    }

    public String getImage_url() {
        return this.image_url;
    }

    public boolean getIs_need_delete() {
        return this.is_need_delete;
    }

    public String getName() {
        return this.name;
    }

    public String getPackage_nutritions() {
        return this.package_nutritions;
    }

    public String getRecipe_content() {
        return this.recipe_content;
    }

    public String getRecipe_url() {
        return this.recipe_url;
    }

    public Long getUpdated_at() {
        return this.updated_at;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setApp_food_package_id(String app_food_package_id) {
        this.app_food_package_id = app_food_package_id;
    }

    public void setCreated_at(Long created_at) {
        this.created_at = created_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFood_package_id(String food_package_id) {
        this.food_package_id = food_package_id;
    }

    public void setHas_upload(boolean has_upload) {
        this.has_upload = has_upload;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIs_need_delete(boolean is_need_delete) {
        this.is_need_delete = is_need_delete;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setUpdated_at(Long updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Leaves every boxed field null and both flags false, for use with the setters. Gson can also
     * build objects through it.
     */
    public FoodPackages() {
    }

    public FoodPackages(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional, and most of them are Strings in one long run, so swapping two
     * neighbours still compiles and silently stores each value in the other's field. Their order
     * must follow the field order above.
     */
    public FoodPackages(Long id, String food_package_id, String app_food_package_id, String account_id, String name, String description,
                        String image_url, String recipe_url, boolean has_upload, boolean is_need_delete, Long created_at,
                        Long updated_at, String recipe_content, String package_nutritions) {
        this.id = id;
        this.food_package_id = food_package_id;
        this.app_food_package_id = app_food_package_id;
        this.account_id = account_id;
        this.name = name;
        this.description = description;
        this.image_url = image_url;
        this.recipe_url = recipe_url;
        this.has_upload = has_upload;
        this.is_need_delete = is_need_delete;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.recipe_content = recipe_content;
        this.package_nutritions = package_nutritions;
    }

}
