/*
 * Converts food records between the beans exchanged with the H5 page and the database entities, in
 * both directions. The to-entity functions return null for a null bean and fill either the
 * passed-in entity or a new one. They stamp the current user's local id and set has_upload to
 * false. All but toCollectFoods also stamp updated_at with the current time in seconds. The toH5
 * functions copy the display fields back to a fresh bean and leave out account and upload state.
 */
package com.yolanda.kitchen.food.transform

import com.yolanda.kitchen.dbutils.food.CollectFoods
import com.yolanda.kitchen.dbutils.food.CustomFoods
import com.yolanda.kitchen.dbutils.food.FoodPackages
import com.yolanda.kitchen.dbutils.food.FoodPackagesDetails
import com.yolanda.kitchen.dbutils.food.FoodPlanDetails
import com.yolanda.kitchen.food.bean.jsbean.H5CollectFoodBean
import com.yolanda.kitchen.food.bean.jsbean.H5CustomFoodBean
import com.yolanda.kitchen.food.bean.jsbean.H5CustomPackFoodBean
import com.yolanda.kitchen.food.bean.jsbean.H5FoodPlansDetailsBean
import com.yolanda.kitchen.food.util.FoodUtils
import com.yolanda.kitchen.user.manager.UserManager
import com.yolanda.kitchen.util.date.DateUtils
import java.util.Date

object FoodTransform {

    /**
     * Passing an existing entity as data updates that object in place, so its other fields are
     * kept. Unlike the other converters, updated_at and created_at come from the bean rather than
     * the clock.
     */
    fun toCollectFoods(bean: H5CollectFoodBean?, data: CollectFoods? = null): CollectFoods? {
        bean ?: return null
        val foods = data ?: CollectFoods()
        foods.account_id = UserManager.curUser.localId
        foods.food_id = bean.food_id
        foods.name = bean.name
        foods.standard_weight_uom = bean.standard_weight_uom
        foods.standard_energy = bean.standard_energy
        foods.standard_protein = bean.standard_protein
        foods.standard_fat = bean.standard_fat
        foods.standard_carbohydrate = bean.standard_carbohydrate
        foods.has_upload = false
        foods.updated_at = bean.updated_at
        foods.created_at = bean.created_at
        return foods
    }

    /**
     * The custom food id is never read from the bean. It is kept from data when data has one, and
     * is generated otherwise. Calling this without data for a food that is already stored
     * therefore produces a record under a new id, not an update.
     */
    fun toCustomFoods(bean: H5CustomFoodBean?, data: CustomFoods? = null): CustomFoods? {
        bean ?: return null
        val foods = data ?: CustomFoods()
        foods.account_id = UserManager.curUser.localId
        foods.app_custom_food_id = data?.app_custom_food_id ?: FoodUtils.initFoodId()
        foods.name = bean.name
        foods.image_url = bean.image_url
        foods.quantity = bean.quantity
        foods.quantity_uom = bean.quantity_uom
        foods.weight = bean.weight
        foods.weight_uom = bean.weight_uom
        foods.standard_weight_uom = bean.standard_weight_uom
        foods.standard_energy = bean.standard_energy
        foods.standard_protein = bean.standard_protein
        foods.standard_fat = bean.standard_fat
        foods.standard_carbohydrate = bean.standard_carbohydrate
        foods.has_upload = false
        foods.updated_at = DateUtils.getTimeStampToSec(Date())
        return foods
    }

    /**
     * The package's detail rows are not handled here; toFoodPackagesDetails converts them
     * separately against this package's id.
     */
    fun toFoodPackages(bean: H5CustomPackFoodBean?, data: FoodPackages? = null): FoodPackages? {
        bean ?: return null
        val packages = data ?: FoodPackages()
        // Prefer the page's id; otherwise keep the stored one or create a new one
        if (bean.id?.isNotEmpty() == true) {
            packages.app_food_package_id = bean.id
        } else {
            packages.app_food_package_id = data?.app_food_package_id ?: FoodUtils.initFoodId()
        }
        packages.account_id = UserManager.curUser.localId
        packages.name = bean.name
        packages.description = bean.description
        packages.image_url = bean.image_url
        packages.recipe_url = bean.recipe_url
        packages.updated_at = DateUtils.getTimeStampToSec(Date())
        packages.has_upload = false
        packages.recipe_content = bean.recipe_content
        packages.package_nutritions = bean.package_nutritions
        return packages
    }

    /**
     * food_package_id ties the row to its parent package and overwrites any value already in data.
     * The row id is kept from data, or generated when data is null.
     */
    fun toFoodPackagesDetails(bean: H5CustomFoodBean?, food_package_id: String, data: FoodPackagesDetails? = null): FoodPackagesDetails? {
        bean ?: return null
        val details = data ?: FoodPackagesDetails()
        details.app_food_package_id = food_package_id
        details.app_food_packages_details_id = data?.app_food_packages_details_id ?: FoodUtils.initFoodId()
        // An empty food id from the page is replaced with a generated one. For example, a manually
        // entered food with food_id "" gets a new id, while "123" is kept as is.
        details.food_id = if (bean.food_id.isNotEmpty()) bean.food_id else FoodUtils.initFoodId()
        details.account_id = UserManager.curUser.localId
        details.name = bean.name
        details.image_url = bean.image_url
        details.quantity = bean.quantity
        details.quantity_uom = bean.quantity_uom
        details.weight = bean.weight
        details.weight_uom = bean.weight_uom
        // The bean's standard nutrient values are stored in the plain energy, protein, fat and
        // carbohydrate columns. The overload toH5CustomFoodBean(FoodPackagesDetails) maps them
        // back the same way.
        details.energy = bean.standard_energy
        details.protein = bean.standard_protein
        details.fat = bean.standard_fat
        details.carbohydrate = bean.standard_carbohydrate
        details.updated_at = DateUtils.getTimeStampToSec(Date())
        details.is_custom = bean.is_custom
        details.has_upload = false
        details.is_manual = bean.is_manual
        return details
    }

    /**
     * Always builds a new entity, since there is no data parameter to reuse. The caller persists
     * it.
     */
    fun toFoodPlanDetails(bean: H5FoodPlansDetailsBean?, food_plan_id: String? = null): FoodPlanDetails? {
        bean ?: return null
        val details = FoodPlanDetails()
        // A non-empty page id is kept, so a detail the page already knows about keeps its id, and
        // a new one gets a generated id.
        details.app_food_plan_detail_id = if (bean.id.isNotEmpty()) bean.id else FoodUtils.initFoodId()
        // When food_plan_id is null, app_food_plan_id keeps the default value of the new
        // FoodPlanDetails instead of being set to null.
        food_plan_id?.let { details.app_food_plan_id = it }
        details.account_id = UserManager.curUser.localId
        details.food_type = bean.food_type
        details.food_id = bean.food_id
        details.name = bean.food_name
        details.image_url = bean.image_url
        details.is_custom = bean.is_custom
        details.quantity = bean.quantity
        details.quantity_uom = bean.quantity_uom
        details.weight = bean.weight
        details.weight_uom = bean.weight_uom
        // Both the actual nutrient amounts and the standard values are copied, and
        // toH5FoodPlansDetailsBean copies both sets back.
        details.energy = bean.energy
        details.protein = bean.protein
        details.fat = bean.fat
        details.carbohydrate = bean.carbohydrate
        details.standard_energy = bean.standard_energy
        details.standard_protein = bean.standard_protein
        details.standard_fat = bean.standard_fat
        details.standard_carbohydrate = bean.standard_carbohydrate
        details.weighed_up = bean.isWeighed_up
        details.updated_at = DateUtils.getTimeStampToSec(Date())
        details.has_upload = false
        return details
    }

    /**
     * Only created_at is returned; the stored updated_at is not sent to the page.
     */
    fun toH5CollectFoodsBean(bean: CollectFoods): H5CollectFoodBean {
        val result = H5CollectFoodBean()
        result.food_id = bean.food_id
        result.name = bean.name
        result.standard_weight_uom = bean.standard_weight_uom
        result.standard_energy = bean.standard_energy
        result.standard_protein = bean.standard_protein
        result.standard_fat = bean.standard_fat
        result.standard_carbohydrate = bean.standard_carbohydrate
        result.created_at = bean.created_at
        return result
    }

    /**
     * Both id and food_id are set to the local custom food id, so the page can use either one to
     * refer to this food.
     */
    fun toH5CustomFoodBean(bean: CustomFoods): H5CustomFoodBean {
        val result = H5CustomFoodBean()
        result.id = bean.app_custom_food_id
        result.food_id = bean.app_custom_food_id
        result.name = bean.name
        result.image_url = bean.image_url
        result.quantity = bean.quantity
        result.quantity_uom = bean.quantity_uom
        result.weight = bean.weight
        result.weight_uom = bean.weight_uom
        result.standard_weight_uom = bean.standard_weight_uom
        result.standard_energy = bean.standard_energy
        result.standard_protein = bean.standard_protein
        result.standard_fat = bean.standard_fat
        result.standard_carbohydrate = bean.standard_carbohydrate
        // Every custom food is reported to the page with is_custom set to 1, because the entity
        // has no such field to copy.
        result.is_custom = 1
        result.updated_at = bean.updated_at
        return result
    }

    /**
     * Only the package's own fields are copied. Its detail rows are converted one by one with the
     * FoodPackagesDetails overload of toH5CustomFoodBean.
     */
    fun toH5CustomPackFoodBean(bean: FoodPackages): H5CustomPackFoodBean {
        val result = H5CustomPackFoodBean()
        result.id = bean.app_food_package_id
        result.name = bean.name
        result.description = bean.description
        result.image_url = bean.image_url
        result.recipe_url = bean.recipe_url
        result.recipe_content = bean.recipe_content
        result.package_nutritions = bean.package_nutritions
        return result
    }

    /**
     * food_plan_id is filled from the stored plan id, so the page gets the link that
     * toFoodPlanDetails may have set.
     */
    fun toH5FoodPlansDetailsBean(bean: FoodPlanDetails): H5FoodPlansDetailsBean {
        val result = H5FoodPlansDetailsBean()
        result.id = bean.app_food_plan_detail_id
        result.food_type = bean.food_type
        result.food_id = bean.food_id
        result.is_custom = bean.is_custom
        result.food_name = bean.name
        result.image_url = bean.image_url
        result.quantity = bean.quantity
        result.quantity_uom = bean.quantity_uom
        result.weight = bean.weight
        result.weight_uom = bean.weight_uom
        result.energy = bean.energy
        result.protein = bean.protein
        result.fat = bean.fat
        result.carbohydrate = bean.carbohydrate
        result.standard_energy = bean.standard_energy
        result.standard_protein = bean.standard_protein
        result.standard_fat = bean.standard_fat
        result.standard_carbohydrate = bean.standard_carbohydrate
        result.food_plan_id = bean.app_food_plan_id
        result.isWeighed_up = bean.weighed_up
        return result
    }

    /**
     * This overload turns a package detail row into the same bean type that the page uses for
     * custom foods. id is the detail row's own id and food_id is the food it refers to. Unlike the
     * CustomFoods overload, standard_weight_uom is not set, and is_custom is copied from the row
     * instead of being fixed at 1.
     */
    fun toH5CustomFoodBean(bean: FoodPackagesDetails): H5CustomFoodBean {
        val result = H5CustomFoodBean()
        result.id = bean.app_food_packages_details_id
        result.food_id = bean.food_id
        result.name = bean.name
        result.image_url = bean.image_url
        result.quantity = bean.quantity
        result.quantity_uom = bean.quantity_uom
        result.weight = bean.weight
        result.weight_uom = bean.weight_uom
        result.standard_energy = bean.energy
        result.standard_protein = bean.protein
        result.standard_fat = bean.fat
        result.standard_carbohydrate = bean.carbohydrate
        result.is_custom = bean.is_custom
        result.is_manual = bean.is_manual
        return result
    }

}
