/*
 * Holds one item within a food package: the ids linking it to its package, to a food and to an
 * account, plus its name, image, amount, weight, four nutrient values, flags and timestamps. Gson
 * binds each annotated field to the JSON key in its @SerializedName, and id, unannotated, uses its
 * field name. The link to a package exists only through matching string ids held here; no
 * FoodPackages object is referenced. The class does no arithmetic, so nutrient values are stored
 * exactly as supplied and are never derived from quantity or weight.
 */
package com.yolanda.kitchen.dbutils.food;

import com.google.gson.annotations.SerializedName;

public class FoodPackagesDetails {

    /**
     * Null until a constructor, setId or an "id" key in JSON sets it.
     */
    private Long id;
    @SerializedName("food_packages_details_id")
    private String food_packages_details_id;
    @SerializedName("app_food_packages_details_id")
    private String app_food_packages_details_id;
    /**
     * Together with app_food_package_id, this holds the parent package's ids in the same two forms
     * that FoodPackages keeps in its own food_package_id and app_food_package_id.
     */
    @SerializedName("food_package_id")
    private String food_package_id;
    /**
     * The JSON key is "app_package_food_id", whose word order differs from both this field's name
     * and the "app_food_package_id" key used in FoodPackages, so JSON for the two classes spells
     * this id differently.
     */
    @SerializedName("app_package_food_id")
    private String app_food_package_id;
    @SerializedName("food_id")
    private String food_id;
    @SerializedName("account_id")
    private String account_id;
    @SerializedName("name")
    private String name;
    @SerializedName("image_url")
    private String image_url;
    /**
     * An Integer, so only whole counts fit here, unlike the Double quantity in FoodPlanDetails;
     * null means no quantity was given.
     */
    @SerializedName("quantity")
    private Integer quantity;
    @SerializedName("quantity_uom")
    private String quantity_uom;
    /**
     * The number and its unit are kept apart, so a weight such as 150.0 has no meaning until
     * weight_uom is read with it.
     */
    @SerializedName("weight")
    private Double weight;
    @SerializedName("weight_uom")
    private String weight_uom;
    /**
     * Energy, protein, fat and carbohydrate are boxed Doubles, so each can be null on its own, and
     * any code that sums them must handle null.
     */
    @SerializedName("energy")
    private Double energy;
    @SerializedName("protein")
    private Double protein;
    @SerializedName("fat")
    private Double fat;
    @SerializedName("carbohydrate")
    private Double carbohydrate;
    @SerializedName("has_upload")
    private boolean has_upload;
    /**
     * Mapped to the JSON key "is_not_upload" rather than a key matching its name. It is primitive,
     * so a missing key leaves it false.
     */
    @SerializedName("is_not_upload")
    private boolean is_need_delete;
    /**
     * An int flag rather than a boolean. Nothing restricts it to 0 or 1, and a missing key leaves
     * it 0.
     */
    @SerializedName("is_custom")
    private int is_custom;
    @SerializedName("created_at")
    private Long created_at;
    @SerializedName("updated_at")
    private Long updated_at;
    /**
     * Last in the field list and last in the all-fields constructor. Like is_custom, it is a plain
     * int that defaults to 0 and has no range check.
     */
    @SerializedName("is_manual")
    private int is_manual;

    public String getAccount_id() {
        return this.account_id;
    }

    public String getApp_food_package_id() {
        return this.app_food_package_id;
    }

    public String getApp_food_packages_details_id() {
        return this.app_food_packages_details_id;
    }

    public Double getCarbohydrate() {
        return this.carbohydrate;
    }

    public Long getCreated_at() {
        return this.created_at;
    }

    public Double getEnergy() {
        return this.energy;
    }

    public Double getFat() {
        return this.fat;
    }

    public String getFood_id() {
        return this.food_id;
    }

    public String getFood_package_id() {
        return this.food_package_id;
    }

    public String getFood_packages_details_id() {
        return this.food_packages_details_id;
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

    public int getIs_custom() {
        return this.is_custom;
    }

    public int getIs_manual() {
        return this.is_manual;
    }

    public boolean getIs_need_delete() {
        return this.is_need_delete;
    }

    public String getName() {
        return this.name;
    }

    public Double getProtein() {
        return this.protein;
    }

    /**
     * Returns null, not zero, when no quantity was set, so unboxing the result into an int throws
     * NullPointerException.
     */
    public Integer getQuantity() {
        return this.quantity;
    }

    public String getQuantity_uom() {
        return this.quantity_uom;
    }

    public Long getUpdated_at() {
        return this.updated_at;
    }

    public Double getWeight() {
        return this.weight;
    }

    public String getWeight_uom() {
        return this.weight_uom;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setApp_food_package_id(String app_food_package_id) {
        this.app_food_package_id = app_food_package_id;
    }

    public void setApp_food_packages_details_id(String app_food_packages_details_id) {
        this.app_food_packages_details_id = app_food_packages_details_id;
    }

    public void setCarbohydrate(Double carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public void setCreated_at(Long created_at) {
        this.created_at = created_at;
    }

    public void setEnergy(Double energy) {
        this.energy = energy;
    }

    public void setFat(Double fat) {
        this.fat = fat;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public void setFood_package_id(String food_package_id) {
        this.food_package_id = food_package_id;
    }

    public void setFood_packages_details_id(String food_packages_details_id) {
        this.food_packages_details_id = food_packages_details_id;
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

    public void setIs_custom(int is_custom) {
        this.is_custom = is_custom;
    }

    public void setIs_manual(int is_manual) {
        this.is_manual = is_manual;
    }

    public void setIs_need_delete(boolean is_need_delete) {
        this.is_need_delete = is_need_delete;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProtein(Double protein) {
        this.protein = protein;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setQuantity_uom(String quantity_uom) {
        this.quantity_uom = quantity_uom;
    }

    public void setUpdated_at(Long updated_at) {
        this.updated_at = updated_at;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public void setWeight_uom(String weight_uom) {
        this.weight_uom = weight_uom;
    }

    /**
     * Leaves boxed fields null, both boolean flags false and both int flags 0.
     */
    public FoodPackagesDetails() {
    }

    public FoodPackagesDetails(Long id) {
        this.id = id;
    }

    /**
     * Twenty-three positional arguments, with runs of Strings and of Doubles side by side.
     * Swapping energy and protein, for example, compiles and silently stores each value in the
     * other's field, so callers must follow this order exactly.
     */
    public FoodPackagesDetails(Long id, String food_packages_details_id, String app_food_packages_details_id,
                               String food_package_id, String app_food_package_id, String food_id, String account_id, String name,
                               String image_url, Integer quantity, String quantity_uom, Double weight, String weight_uom,
                               Double energy, Double protein, Double fat, Double carbohydrate, boolean has_upload, boolean is_need_delete,
                               int is_custom, Long created_at, Long updated_at, int is_manual) {
        this.id = id;
        this.food_packages_details_id = food_packages_details_id;
        this.app_food_packages_details_id = app_food_packages_details_id;
        this.food_package_id = food_package_id;
        this.app_food_package_id = app_food_package_id;
        this.food_id = food_id;
        this.account_id = account_id;
        this.name = name;
        this.image_url = image_url;
        this.quantity = quantity;
        this.quantity_uom = quantity_uom;
        this.weight = weight;
        this.weight_uom = weight_uom;
        this.energy = energy;
        this.protein = protein;
        this.fat = fat;
        this.carbohydrate = carbohydrate;
        this.has_upload = has_upload;
        this.is_need_delete = is_need_delete;
        this.is_custom = is_custom;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.is_manual = is_manual;
    }

}
