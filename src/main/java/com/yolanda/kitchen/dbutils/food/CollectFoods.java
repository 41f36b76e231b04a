/*
 * Holds one food record tied to an account: a food id, a name, a weight unit, energy, protein, fat
 * and carbohydrate values, two sync flags, and creation and update times. Gson maps JSON keys to
 * fields through the @SerializedName annotations. The getters, setters and all-field constructor
 * let other code, such as the CollectFoodsDao registered in DaoMaster, read and fill every field.
 */
package com.yolanda.kitchen.dbutils.food;

import com.google.gson.annotations.SerializedName;

public class CollectFoods {
    /**
     * The local key has no annotation, so Gson reads and writes it under the key id.
     */
    private Long id;
    @SerializedName("food_id")
    private String food_id;
    @SerializedName("account_id")
    private String account_id;
    @SerializedName("name")
    private String name;
    @SerializedName("standard_weight_uom")
    private String standard_weight_uom;
    /**
     * Nutrient values are boxed Doubles, so a value missing from JSON stays null rather than 0,
     * and callers that unbox them must check for null first.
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
     * 是否已经上传了服务器
     */
    @SerializedName("has_upload")
    private boolean has_upload;
    /**用户删除，未上传的标志位
     */
    @SerializedName("is_not_upload")
    private boolean is_need_delete;

    /**
     * created_at and updated_at are boxed Longs that may be null. The two boolean flags above are
     * primitives and stay false when a JSON object omits them.
     */
    @SerializedName("created_at")
    private Long created_at;
    @SerializedName("updated_at")
    private Long updated_at;

    /**
     * Gson uses this constructor, then sets the fields found in the JSON directly, leaving the
     * rest at their defaults.
     */
    public CollectFoods() {
    }

    /**
     * Arguments follow field order. is_need_delete is read from and written to JSON under the key
     * is_not_upload, so the code name and the JSON name differ for that flag.
     */
    public CollectFoods(Long id, String food_id, String account_id, String name,
            String standard_weight_uom, Double standard_energy,
            Double standard_protein, Double standard_fat,
            Double standard_carbohydrate, boolean has_upload,
            boolean is_need_delete, Long created_at, Long updated_at) {
        this.id = id;
        this.food_id = food_id;
        this.account_id = account_id;
        this.name = name;
        this.standard_weight_uom = standard_weight_uom;
        this.standard_energy = standard_energy;
        this.standard_protein = standard_protein;
        this.standard_fat = standard_fat;
        this.standard_carbohydrate = standard_carbohydrate;
        this.has_upload = has_upload;
        this.is_need_delete = is_need_delete;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }

    /**
     * Only the key is set; every other field stays null, and the two flags stay false.
     */
    public CollectFoods(Long id) {
        this.id = id;
    }

    public String getAccount_id() {
        return this.account_id;
    }

    public Long getCreated_at() {
        return this.created_at;
    }

    public String getFood_id() {
        return this.food_id;
    }

    /**
     * The boolean getters use the get prefix rather than is, so their names mirror the fields
     * exactly.
     */
    public boolean getHas_upload() {
        return this.has_upload;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getIs_need_delete() {
        return this.is_need_delete;
    }

    public String getName() {
        return this.name;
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

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setCreated_at(Long created_at) {
        this.created_at = created_at;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public void setHas_upload(boolean has_upload) {
        this.has_upload = has_upload;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIs_need_delete(boolean is_need_delete) {
        this.is_need_delete = is_need_delete;
    }

    public void setName(String name) {
        this.name = name;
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


}
