/*
 * Holds one food plan header as a mutable bean: its two ids, its account, a plan_at time, upload
 * flags and timestamps. Gson binds the annotated fields to the snake_case keys in @SerializedName,
 * while id uses its own name. FoodPlanDetails entries refer to a plan only by carrying the same
 * food_plan_id and app_food_plan_id strings.
 */
package com.yolanda.kitchen.dbutils.food;

import com.google.gson.annotations.SerializedName;

public class FoodPlans {

    private Long id;
    @SerializedName("food_plan_id")
    private String food_plan_id;
    @SerializedName("app_food_plan_id")
    private String app_food_plan_id;
    @SerializedName("account_id")
    private String account_id;
    /**
     * A boxed Long like the timestamps, so it is null until set; nothing in this class fixes its
     * unit.
     */
    @SerializedName("plan_at")
    private Long plan_at;
    @SerializedName("has_upload")
    private boolean has_upload;
    /**
     * Bound to the JSON key "is_not_upload" rather than one matching its name. It is primitive, so
     * it defaults to false.
     */
    @SerializedName("is_not_upload")
    private boolean is_need_delete;
    @SerializedName("created_at")
    private Long created_at;
    @SerializedName("updated_at")
    private Long updated_at;

    public String getAccount_id() {
        return this.account_id;
    }

    public String getApp_food_plan_id() {
        return this.app_food_plan_id;
    }

    public Long getCreated_at() {
        return this.created_at;
    }

    public String getFood_plan_id() {
        return this.food_plan_id;
    }

    public boolean getHas_upload() {
        return this.has_upload;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getIs_need_delete() {
        return this.is_need_delete;
    }

    public Long getPlan_at() {
        return this.plan_at;
    }

    public Long getUpdated_at() {
        return this.updated_at;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setApp_food_plan_id(String app_food_plan_id) {
        this.app_food_plan_id = app_food_plan_id;
    }

    public void setCreated_at(Long created_at) {
        this.created_at = created_at;
    }

    public void setFood_plan_id(String food_plan_id) {
        this.food_plan_id = food_plan_id;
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

    public void setPlan_at(Long plan_at) {
        this.plan_at = plan_at;
    }

    public void setUpdated_at(Long updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Leaves ids and times null and both flags false.
     */
    public FoodPlans() {
    }

    public FoodPlans(Long id) {
        this.id = id;
    }

    /**
     * Positional arguments: plan_at, created_at and updated_at are all Long, so swapping them
     * still compiles and silently stores each time in the wrong field.
     */
    public FoodPlans(Long id, String food_plan_id, String app_food_plan_id, String account_id, Long plan_at, boolean has_upload,
                     boolean is_need_delete, Long created_at, Long updated_at) {
        this.id = id;
        this.food_plan_id = food_plan_id;
        this.app_food_plan_id = app_food_plan_id;
        this.account_id = account_id;
        this.plan_at = plan_at;
        this.has_upload = has_upload;
        this.is_need_delete = is_need_delete;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }

}
