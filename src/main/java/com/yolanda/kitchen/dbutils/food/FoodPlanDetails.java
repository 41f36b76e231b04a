/*
 * Holds one food entry in a food plan: ids linking it to its plan, a food and an account, a food
 * type, name and image, quantity and weight with units, four nutrient values, a matching group of
 * four standard_ nutrient values, a weighed-up state, upload flags, a custom flag and timestamps.
 * Gson binds each annotated field to the JSON key in its @SerializedName; id, unannotated, uses
 * its field name. Nothing here relates the standard_ values to the plain ones or to quantity, so
 * both groups are stored exactly as supplied. The link to a plan exists only through matching
 * string ids.
 */
package com.yolanda.kitchen.dbutils.food;

import com.google.gson.annotations.SerializedName;

public class FoodPlanDetails {

    private Long id;
    /**
     * Only this app-side detail id is kept for the entry itself; unlike FoodPackagesDetails, the
     * class has no second detail id field.
     */
    @SerializedName("app_food_plan_detail_id")
    private String app_food_plan_detail_id;
    /**
     * food_plan_id and app_food_plan_id mirror the two plan ids that FoodPlans holds, and they are
     * this entry's only connection to a plan.
     */
    @SerializedName("food_plan_id")
    private String food_plan_id;
    @SerializedName("app_food_plan_id")
    private String app_food_plan_id;
    /**
     * Held as a free String; this class enforces no set of allowed values.
     */
    @SerializedName("food_type")
    private String food_type;
    @SerializedName("food_id")
    private String food_id;
    @SerializedName("account_id")
    private String account_id;
    @SerializedName("name")
    private String name;
    @SerializedName("image_url")
    private String image_url;
    /**
     * A Double here, while FoodPackagesDetails uses Integer, so fractional amounts such as 0.5
     * fit. Copying a value between the two classes needs rounding in one direction.
     */
    @SerializedName("quantity")
    private Double quantity;
    @SerializedName("quantity_uom")
    private String quantity_uom;
    @SerializedName("weight")
    private Double weight;
    @SerializedName("weight_uom")
    private String weight_uom;
    @SerializedName("energy")
    private Double energy;
    @SerializedName("protein")
    private Double protein;
    @SerializedName("fat")
    private Double fat;
    @SerializedName("carbohydrate")
    private Double carbohydrate;
    /**
     * standard_energy, standard_protein, standard_fat and standard_carbohydrate form a second
     * group beside energy, protein, fat and carbohydrate, and each group is set on its own. No
     * method computes either group from the other.
     */
    @SerializedName("standard_energy")
    private Double standard_energy;
    @SerializedName("standard_protein")
    private Double standard_protein;
    @SerializedName("standard_fat")
    private Double standard_fat;
    @SerializedName("standard_carbohydrate")
    private Double standard_carbohydrate;
    /**
     * A boxed Boolean, unlike the primitive flags below, so it has three states: null when never
     * set or absent from JSON, true, or false.
     */
    @SerializedName("weighed_up")
    private Boolean weighed_up;
    @SerializedName("has_upload")
    private boolean has_upload;
    /**
     * Bound to the JSON key "is_not_upload", not a key matching its own name; primitive, so a
     * missing key leaves it false.
     */
    @SerializedName("is_not_upload")
    private boolean is_need_delete;
    /**
     * A plain int with no range check; it defaults to 0 when unset or absent from JSON.
     */
    @SerializedName("is_custom")
    private int is_custom;
    @SerializedName("created_at")
    private Long created_at;
    @SerializedName("updated_at")
    private Long updated_at;

    public String getAccount_id() {
        return this.account_id;
    }

    public String getApp_food_plan_detail_id() {
        return this.app_food_plan_detail_id;
    }

    public String getApp_food_plan_id() {
        return this.app_food_plan_id;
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

    public String getFood_plan_id() {
        return this.food_plan_id;
    }

    public String getFood_type() {
        return this.food_type;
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
     * May return null, so callers doing arithmetic must check for null before unboxing.
     */
    public Double getQuantity() {
        return this.quantity;
    }

    public String getQuantity_uom() {
        return this.quantity_uom;
    }

    public Double getStandard_carbohydrate() {
        return this.standard_carbohydrate;
    }

    public Double getStandard_energy() {
        return this.standard_energy;
    }

    public Double getStandard_fat() {
        return this.standard_fat;
    }

    public Double getStandard_protein() {
        return this.standard_protein;
    }

    public Long getUpdated_at() {
        return this.updated_at;
    }

    /**
     * Returns the boxed value, so a bare if (getWeighed_up()) throws NullPointerException when the
     * value was never set.
     */
    public Boolean getWeighed_up() {
        return this.weighed_up;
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

    public void setApp_food_plan_detail_id(String app_food_plan_detail_id) {
        this.app_food_plan_detail_id = app_food_plan_detail_id;
    }

    public void setApp_food_plan_id(String app_food_plan_id) {
        this.app_food_plan_id = app_food_plan_id;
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

    public void setFood_plan_id(String food_plan_id) {
        this.food_plan_id = food_plan_id;
    }

    public void setFood_type(String food_type) {
        this.food_type = food_type;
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

    public void setIs_need_delete(boolean is_need_delete) {
        this.is_need_delete = is_need_delete;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProtein(Double protein) {
        this.protein = protein;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setQuantity_uom(String quantity_uom) {
        this.quantity_uom = quantity_uom;
    }

    public void setStandard_carbohydrate(Double standard_carbohydrate) {
        this.standard_carbohydrate = standard_carbohydrate;
    }

    public void setStandard_energy(Double standard_energy) {
        this.standard_energy = standard_energy;
    }

    public void setStandard_fat(Double standard_fat) {
        this.standard_fat = standard_fat;
    }

    public void setStandard_protein(Double standard_protein) {
        this.standard_protein = standard_protein;
    }

    public void setUpdated_at(Long updated_at) {
        this.updated_at = updated_at;
    }

    public void setWeighed_up(Boolean weighed_up) {
        this.weighed_up = weighed_up;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public void setWeight_uom(String weight_uom) {
        this.weight_uom = weight_uom;
    }

    /**
     * Leaves the boxed fields null, weighed_up included, the primitive flags false and is_custom
     * 0.
     */
    public FoodPlanDetails() {
    }

    public FoodPlanDetails(Long id) {
        this.id = id;
    }

    /**
     * Twenty-seven positional arguments with long runs of Doubles. The four plain nutrients come
     * before the four standard ones, and swapping the two groups still compiles, so callers must
     * follow this order exactly.
     */
    public FoodPlanDetails(Long id, String app_food_plan_detail_id, String food_plan_id, String app_food_plan_id,
                           String food_type, String food_id, String account_id, String name, String image_url, Double quantity,
                           String quantity_uom, Double weight, String weight_uom, Double energy, Double protein, Double fat,
                           Double carbohydrate, Double standard_energy, Double standard_protein, Double standard_fat,
                           Double standard_carbohydrate, Boolean weighed_up, boolean has_upload, boolean is_need_delete, int is_custom,
                           Long created_at, Long updated_at) {
        this.id = id;
        this.app_food_plan_detail_id = app_food_plan_detail_id;
        this.food_plan_id = food_plan_id;
        this.app_food_plan_id = app_food_plan_id;
        this.food_type = food_type;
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
        this.standard_energy = standard_energy;
        this.standard_protein = standard_protein;
        this.standard_fat = standard_fat;
        this.standard_carbohydrate = standard_carbohydrate;
        this.weighed_up = weighed_up;
        this.has_upload = has_upload;
        this.is_need_delete = is_need_delete;
        this.is_custom = is_custom;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }

}
