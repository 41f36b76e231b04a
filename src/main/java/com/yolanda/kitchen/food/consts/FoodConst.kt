/*
 * Holds string keys for food plans, collected foods, food packages, custom foods and foods inside
 * plans or packages. Each value is the lowercase form of its constant's name, and no two values
 * are equal, so the keys can be compared as plain strings.
 */
package com.yolanda.kitchen.food.consts

/**
 * 食物相关的常量
 */
object FoodConst {

    /**
     * 某阶段食谱
     */
    const val FOOD_PLAN_WITH_DAYS: String = "food_plan_with_days"

    /**
     * 某时段食谱
     */
    const val FOOD_PLAN_WITH_DATE: String = "food_plan_with_date"

    /**
     * 某天食谱
     */
    const val FOOD_PLAN_DAYS: String = "food_plan_days"

    /**
     * 食谱中的食物
     */
    const val FOOD_IN_PLAN: String = "food_in_plan"

    /**
     * 保存食物到食谱中
     */
    const val FOOD_IN_PLAN_CREATE: String = "food_in_plan_create"
    /**
     * 编辑食物到食谱中
     */
    const val FOOD_IN_PLAN_UPDATE: String = "food_in_plan_update"
    /**
     * 食物收藏
     */
    const val COLLECT_FOOD: String = "collect_food"
    /**
     * This group and the two groups below reuse the entity's base key with an operation suffix:
     * create, update, list and, for packages and custom foods, detail. A new key should follow the
     * same pattern and stay distinct from every existing value.
     */
    const val COLLECT_FOOD_CREATE: String = "collect_food_create"
    const val COLLECT_FOOD_UPDATE: String = "collect_food_update"
    const val COLLECT_FOOD_LIST: String = "collect_food_list"

    /**
     * 套餐
     */
    const val FOOD_PACKAGE: String = "food_package"
    const val FOOD_PACKAGE_CREATE: String = "food_package_create"
    const val FOOD_PACKAGE_UPDATE: String = "food_package_update"
    const val FOOD_PACKAGE_DETAIL: String = "food_package_detail"
    const val FOOD_PACKAGE_LIST: String = "food_package_list"

    /**
     * 自建食物
     */
    const val CUSTOM_FOOD: String = "custom_food"
    const val CUSTOM_FOOD_CREATE: String = "custom_food_create"
    const val CUSTOM_FOOD_UPDATE: String = "custom_food_update"
    const val CUSTOM_FOOD_DETAIL: String = "custom_food_detail"
    const val CUSTOM_FOOD_LIST: String = "custom_food_list"

    /**
     * 套餐中的食物
     */
    const val FOOD_IN_PACKAGE: String = "food_in_package"
}
