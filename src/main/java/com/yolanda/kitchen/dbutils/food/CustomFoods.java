/*
 * Holds one food record owned by an account: two string ids, a name, an image address, standard
 * nutrient values with their weight unit, an eaten quantity and a weight each with its own unit,
 * two sync flags, and timestamps. Gson binds JSON keys through @SerializedName. The all-field
 * constructor, getters and setters let the CustomFoodsDao registered in DaoMaster and other code
 * read and fill each field.
 */
package com.yolanda.kitchen.dbutils.food;

import com.google.gson.annotations.SerializedName;

public class CustomFoods {
    /**
     * The local key has no annotation, so Gson uses the key id for it. It is kept apart from the
     * two string ids below, which come from JSON.
     */
    private Long id;
    /**
     * custom_food_id and app_custom_food_id are independent strings. Nothing here links or
     * generates either one, so both must be set by callers or by JSON.
     */
    @SerializedName("custom_food_id")
    private String custom_food_id;

    /**
     * 移动端的ID
     */
    @SerializedName("app_custom_food_id")
    private String app_custom_food_id;

    /**
     * 所属的用户
     */
    @SerializedName("account_id")
    private String account_id;
    /**
     * 食物名字
     */
    @SerializedName("name")
    private String name;
    /**
     * 图片地址，URL。
     */
    @SerializedName("image_url")
    private String image_url;

    /**
     * 标准重量单位
     */
    @SerializedName("standard_weight_uom")
    private String standard_weight_uom;
    /**
     * 标准热量
     */
    @SerializedName("standard_energy")
    private Double standard_energy;

    /**
     * 标准蛋白质
     */
    @SerializedName("standard_protein")
    private Double standard_protein;
    /**
     * 标准脂肪
     */
    @SerializedName("standard_fat")
    private Double standard_fat;
    /**
     * 标准碳水化合物
     */
    @SerializedName("standard_carbohydrate")
    private Double standard_carbohydrate;
    /**
     * 食用数量
     */
    @SerializedName("quantity")
    private Integer quantity;
    /**
     * 数量单位
     */
    @SerializedName("quantity_uom")
    private String quantity_uom;

    /**
     * 重量
     */
    @SerializedName("weight")
    private Double weight;

    /**
     * 重量单位
     */
    @SerializedName("weight_uom")
    private String weight_uom;
    /**
     * 是否已经上传了服务器
     */
    @SerializedName("has_upload")
    private boolean has_upload;
    /**用户删除，未上传的标志位
     */
    @SerializedName("is_not_upload")
    private boolean is_need_delete;

    /**
     * created_at and updated_at are boxed Longs that stay null until set. The flags above are
     * primitive booleans that default to false, so a record whose JSON omits them reads as not
     * uploaded and not marked for deletion.
     */
    @SerializedName("created_at")
    private Long created_at;
    @SerializedName("updated_at")
    private Long updated_at;


    /**
     * Takes nineteen arguments in field order and assigns each to the field of the same name with
     * no checks, so null nutrients, quantities or units pass through unchanged.
     */
    public CustomFoods(Long id, String custom_food_id, String app_custom_food_id,
            String account_id, String name, String image_url,
            String standard_weight_uom, Double standard_energy,
            Double standard_protein, Double standard_fat,
            Double standard_carbohydrate, Integer quantity, String quantity_uom,
            Double weight, String weight_uom, boolean has_upload,
            boolean is_need_delete, Long created_at, Long updated_at) {
        this.id = id;
        this.custom_food_id = custom_food_id;
        this.app_custom_food_id = app_custom_food_id;
        this.account_id = account_id;
        this.name = name;
        this.image_url = image_url;
        this.standard_weight_uom = standard_weight_uom;
        this.standard_energy = standard_energy;
        this.standard_protein = standard_protein;
        this.standard_fat = standard_fat;
        this.standard_carbohydrate = standard_carbohydrate;
        this.quantity = quantity;
        this.quantity_uom = quantity_uom;
        this.weight = weight;
        this.weight_uom = weight_uom;
        this.has_upload = has_upload;
        this.is_need_delete = is_need_delete;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }
    /**
     * Gson uses this constructor, leaving every field at its default before it fills the keys
     * present in the JSON.
     */
    public CustomFoods() {
    }
    /**
     * Only the key is set; all other fields stay null, and both flags stay false.
     */
    public CustomFoods(Long id) {
        this.id = id;
    }
    public String getAccount_id() {
        return this.account_id;
    }
    public String getApp_custom_food_id() {
        return this.app_custom_food_id;
    }
    public Long getCreated_at() {
        return this.created_at;
    }
    public String getCustom_food_id() {
        return this.custom_food_id;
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
    /**
     * Reads the flag whose JSON key is is_not_upload rather than is_need_delete.
     */
    public boolean getIs_need_delete() {
        return this.is_need_delete;
    }
    public String getName() {
        return this.name;
    }
    /**
     * quantity is a boxed Integer and weight a boxed Double, so either can be null, and quantity
     * holds only whole numbers.
     */
    public Integer getQuantity() {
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
    public String getStandard_weight_uom() {
        return this.standard_weight_uom;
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
    public void setApp_custom_food_id(String app_custom_food_id) {
        this.app_custom_food_id = app_custom_food_id;
    }
    public void setCreated_at(Long created_at) {
        this.created_at = created_at;
    }
    public void setCustom_food_id(String custom_food_id) {
        this.custom_food_id = custom_food_id;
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
    /**
     * Setting this leaves has_upload unchanged, because the two flags are stored independently.
     */
    public void setIs_need_delete(boolean is_need_delete) {
        this.is_need_delete = is_need_delete;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setQuantity(Integer quantity) {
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
    public void setStandard_weight_uom(String standard_weight_uom) {
        this.standard_weight_uom = standard_weight_uom;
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
    

}
