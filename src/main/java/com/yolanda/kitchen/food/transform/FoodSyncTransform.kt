/*
 * Converts food records between three forms: beans downloaded from the server, local database
 * entities, and beans sent back up. The download-to-entity methods copy the bean's fields, set the
 * account to the current user's local id, and mark the row as uploaded and not pending deletion.
 * The entity-to-upload methods copy content fields back out, without the account or the sync
 * flags. Package and plan uploads nest their child rows by running the per-row converters over a
 * caller-supplied list. Download conversions read UserManager.curUser at call time, so the owning
 * account is whichever user is current then.
 */
package com.yolanda.kitchen.food.transform

import com.yolanda.kitchen.dbutils.food.CollectFoods
import com.yolanda.kitchen.dbutils.food.CustomFoods
import com.yolanda.kitchen.dbutils.food.FoodPackages
import com.yolanda.kitchen.dbutils.food.FoodPackagesDetails
import com.yolanda.kitchen.dbutils.food.FoodPlanDetails
import com.yolanda.kitchen.dbutils.food.FoodPlans
import com.yolanda.kitchen.food.bean.download.DownloadCollectFoodBean
import com.yolanda.kitchen.food.bean.download.DownloadCustomFoodsBean
import com.yolanda.kitchen.food.bean.download.DownloadFoodPackagesBean
import com.yolanda.kitchen.food.bean.download.DownloadFoodPlanDetailsBean
import com.yolanda.kitchen.food.bean.download.DownloadFoodPlansBean
import com.yolanda.kitchen.food.bean.download.DownloadPackageFoodsBean
import com.yolanda.kitchen.food.bean.upload.FoodPlanDetailsBean
import com.yolanda.kitchen.food.bean.upload.PackageFoodsBean
import com.yolanda.kitchen.food.bean.upload.UploadCollectFoodBean
import com.yolanda.kitchen.food.bean.upload.UploadCustomFoodBean
import com.yolanda.kitchen.food.bean.upload.UploadFoodPackageBean
import com.yolanda.kitchen.food.bean.upload.UploadFoodPlansBean
import com.yolanda.kitchen.user.manager.UserManager

/**
 * A stateless singleton. Apart from reading the current user, each method only builds a new object
 * and copies fields into it, so calls can run in any order.
 */
object FoodSyncTransform {

    /**
     * Builds a local CollectFoods row from a downloaded bean. It carries the food id, the name and
     * the standard nutrition values, plus the server timestamps unchanged.
     */
    fun toCollectFoods(bean: DownloadCollectFoodBean): CollectFoods {

        val collect = CollectFoods()

        collect.food_id = bean.foodId
        // The account comes from the signed-in user rather than the bean. A record converted while
        // another user is current is stored under that user.
        collect.account_id = UserManager.curUser.localId
        collect.name = bean.name
        collect.standard_weight_uom = bean.standardWeightUom
        collect.standard_energy = bean.standardEnergy
        collect.standard_protein = bean.standardProtein
        collect.standard_fat = bean.standardFat
        collect.standard_carbohydrate = bean.standardCarbohydrate
        collect.created_at = bean.createdAt
        collect.updated_at = bean.updatedAt
        // A row built from server data starts as already uploaded and not marked for deletion.
        // Every download converter here sets the same pair of flags.
        collect.has_upload = true
        collect.is_need_delete = false

        return collect

    }

    /**
     * Keeps both the server id (custom_food_id) and the app-side id (app_custom_food_id). It also
     * copies the serving fields (quantity, weight and their units) alongside the standard
     * nutrition values.
     */
    fun toCustomFoods(bean: DownloadCustomFoodsBean): CustomFoods {

        val customFood = CustomFoods()

        customFood.custom_food_id = bean.customFoodId
        customFood.app_custom_food_id = bean.appCustomFoodId
        customFood.account_id = UserManager.curUser.localId
        customFood.name = bean.name
        customFood.image_url = bean.imageUrl
        customFood.standard_weight_uom = bean.standardWeightUom
        customFood.standard_energy = bean.standardEnergy
        customFood.standard_protein = bean.standardProtein
        customFood.standard_fat = bean.standardFat
        customFood.standard_carbohydrate = bean.standardCarbohydrate
        customFood.quantity = bean.quantity
        customFood.quantity_uom = bean.quantityUom
        customFood.weight = bean.weight
        customFood.weight_uom = bean.weightUom
        customFood.created_at = bean.createdAt
        customFood.updated_at = bean.updatedAt
        customFood.has_upload = true
        customFood.is_need_delete = false

        return customFood
    }

    /**
     * Besides the descriptive fields, recipe_content and package_nutritions are passed through as
     * they are, with no parsing.
     */
    fun toFoodPackages(bean: DownloadFoodPackagesBean): FoodPackages {

        val foodPack = FoodPackages()

        foodPack.food_package_id = bean.foodPackageId
        foodPack.app_food_package_id = bean.appFoodPackageId
        foodPack.account_id = UserManager.curUser.localId
        foodPack.name = bean.name
        foodPack.description = bean.description
        foodPack.image_url = bean.imageUrl
        foodPack.recipe_url = bean.recipeUrl
        foodPack.created_at = bean.createdAt
        foodPack.updated_at = bean.updatedAt
        foodPack.has_upload = true
        foodPack.is_need_delete = false
        foodPack.recipe_content = bean.recipe_content
        foodPack.package_nutritions = bean.package_nutritions

        return foodPack

    }

    /**
     * Converts one food inside a package. The parent link app_food_package_id comes from the
     * caller's argument, not the bean. Children must therefore be converted with the id of the
     * package they belong to, or they attach to the wrong package.
     */
    fun toFoodPackagesDetails(bean: DownloadPackageFoodsBean, app_food_package_id: String): FoodPackagesDetails {

        val foods = FoodPackagesDetails()

        foods.food_package_id = bean.foodPackageId
        foods.app_food_package_id = app_food_package_id
        // The bean's packageFoodId and appPackageFoodId become the row's food_packages_details_id
        // and app_food_packages_details_id; only the names differ.
        foods.food_packages_details_id = bean.packageFoodId
        foods.app_food_packages_details_id = bean.appPackageFoodId
        foods.food_id = bean.foodId
        foods.account_id = UserManager.curUser.localId
        // The bean calls it foodName; the entity stores it as name.
        foods.name = bean.foodName
        foods.quantity = bean.quantity
        foods.quantity_uom = bean.quantityUom
        foods.weight = bean.weight
        foods.weight_uom = bean.weightUom
        foods.energy = bean.energy
        foods.protein = bean.protein
        foods.fat = bean.fat
        foods.carbohydrate = bean.carbohydrate
        foods.created_at = bean.createdAt
        foods.updated_at = bean.updatedAt
        foods.image_url = bean.imageUrl
        // is_custom and is_manual are copied as-is, so the local row keeps the server's view of
        // where the food came from.
        foods.is_custom = bean.isCustom
        foods.has_upload = true
        foods.is_need_delete = false
        foods.is_manual = bean.is_manual

        return foods
    }

    /**
     * Converts one food of a plan. As with package details, the parent's app-side id is passed in,
     * and the bean's foodPlanId fills food_plan_id.
     */
    fun toFoodPlanDetails(bean: DownloadFoodPlanDetailsBean, app_food_plan_id: String): FoodPlanDetails {

        val foodPlanDetails = FoodPlanDetails()
        foodPlanDetails.food_plan_id = bean.foodPlanId
        foodPlanDetails.app_food_plan_id = app_food_plan_id
        foodPlanDetails.app_food_plan_detail_id = bean.appFoodPlanDetailId
        foodPlanDetails.food_type = bean.foodType
        foodPlanDetails.food_id = bean.foodId
        foodPlanDetails.account_id = UserManager.curUser.localId
        foodPlanDetails.name = bean.foodName
        foodPlanDetails.quantity = bean.quantity
        foodPlanDetails.quantity_uom = bean.quantityUom
        foodPlanDetails.weight = bean.weight
        foodPlanDetails.weight_uom = bean.weightUom
        // Both the portion's own nutrition (energy, protein, fat, carbohydrate) and the standard_*
        // reference values are stored, so each set can be read without recomputing from the other.
        foodPlanDetails.energy = bean.energy
        foodPlanDetails.protein = bean.protein
        foodPlanDetails.fat = bean.fat
        foodPlanDetails.carbohydrate = bean.carbohydrate
        foodPlanDetails.standard_energy = bean.standard_energy
        foodPlanDetails.standard_protein = bean.standard_protein
        foodPlanDetails.standard_fat = bean.standard_fat
        foodPlanDetails.standard_carbohydrate = bean.standard_carbohydrate
        // The bean's isWeighedUp maps to the entity field weighed_up.
        foodPlanDetails.weighed_up = bean.isWeighedUp
        foodPlanDetails.created_at = bean.createdAt
        foodPlanDetails.updated_at = bean.updatedAt
        foodPlanDetails.image_url = bean.imageUrl
        foodPlanDetails.is_custom = bean.isCustom
        foodPlanDetails.has_upload = true
        foodPlanDetails.is_need_delete = false

        return foodPlanDetails
    }

    /**
     * Turns a stored plan detail into its upload form. It copies the app-side detail id, food type
     * and id, name, image, portion, both nutrition sets and weighed_up. It leaves out the plan
     * ids, the account and the timestamps, because the parent plan is identified by nesting in
     * toUploadFoodPlansBean.
     */
    fun toFoodPlanDetailsBean(bean: FoodPlanDetails): FoodPlanDetailsBean {

        val foodPlanDetailsBean = FoodPlanDetailsBean()

        foodPlanDetailsBean.appFoodPlanDetailId = bean.app_food_plan_detail_id
        foodPlanDetailsBean.foodType = bean.food_type
        foodPlanDetailsBean.foodId = bean.food_id
        foodPlanDetailsBean.foodName = bean.name
        foodPlanDetailsBean.imageUrl = bean.image_url
        foodPlanDetailsBean.quantity = bean.quantity
        foodPlanDetailsBean.quantityUom = bean.quantity_uom
        foodPlanDetailsBean.weight = bean.weight
        foodPlanDetailsBean.weightUom = bean.weight_uom
        foodPlanDetailsBean.energy = bean.energy
        foodPlanDetailsBean.protein = bean.protein
        foodPlanDetailsBean.fat = bean.fat
        foodPlanDetailsBean.carbohydrate = bean.carbohydrate
        foodPlanDetailsBean.standard_energy = bean.standard_energy
        foodPlanDetailsBean.standard_protein = bean.standard_protein
        foodPlanDetailsBean.standard_fat = bean.standard_fat
        foodPlanDetailsBean.standard_carbohydrate = bean.standard_carbohydrate
        foodPlanDetailsBean.isWeighedUp = bean.weighed_up

        return foodPlanDetailsBean

    }

    /**
     * Builds the plan header row; plan_at and the server timestamps are copied unchanged.
     */
    fun toFoodPlans(bean: DownloadFoodPlansBean): FoodPlans {

        val foodPlan = FoodPlans()
        foodPlan.food_plan_id = bean.foodPlanId
        foodPlan.app_food_plan_id = bean.appFoodPlanId
        foodPlan.account_id = UserManager.curUser.localId
        foodPlan.plan_at = bean.planAt
        foodPlan.created_at = bean.createdAt
        foodPlan.updated_at = bean.updatedAt
        foodPlan.has_upload = true
        foodPlan.is_need_delete = false
        return foodPlan
    }

    /**
     * Upload form of one package food. It identifies itself by the app-side detail id only, since
     * the parent package is given by the enclosing UploadFoodPackageBean.
     */
    fun toPackageFoodsBean(bean: FoodPackagesDetails): PackageFoodsBean {

        val packageFoodsBean = PackageFoodsBean()

        packageFoodsBean.appPackageFoodId = bean.app_food_packages_details_id
        packageFoodsBean.foodId = bean.food_id
        packageFoodsBean.foodName = bean.name
        packageFoodsBean.imageUrl = bean.image_url
        packageFoodsBean.quantity = bean.quantity
        packageFoodsBean.quantityUom = bean.quantity_uom
        packageFoodsBean.weight = bean.weight
        packageFoodsBean.weightUom = bean.weight_uom
        packageFoodsBean.energy = bean.energy
        packageFoodsBean.protein = bean.protein
        packageFoodsBean.fat = bean.fat
        packageFoodsBean.carbohydrate = bean.carbohydrate
        packageFoodsBean.is_custom = bean.is_custom
        packageFoodsBean.is_manual = bean.is_manual

        return packageFoodsBean
    }

    /**
     * Sends created_at but not updated_at or the sync flags.
     */
    fun toUploadCollectFoodBean(bean: CollectFoods): UploadCollectFoodBean {

        val uploadCollectFoodBean = UploadCollectFoodBean()

        uploadCollectFoodBean.food_id = bean.food_id
        uploadCollectFoodBean.name = bean.name
        uploadCollectFoodBean.standard_weight_uom = bean.standard_weight_uom
        uploadCollectFoodBean.standard_energy = bean.standard_energy
        uploadCollectFoodBean.standard_protein = bean.standard_protein
        uploadCollectFoodBean.standard_fat = bean.standard_fat
        uploadCollectFoodBean.standard_carbohydrate = bean.standard_carbohydrate
        uploadCollectFoodBean.created_at = bean.created_at

        return uploadCollectFoodBean
    }

    /**
     * Sends the app-side custom food id and content fields only. Neither the server id nor any
     * timestamp is included.
     */
    fun toUploadCustomFoodBean(bean: CustomFoods): UploadCustomFoodBean {

        val uploadCustomFoodBean = UploadCustomFoodBean()

        uploadCustomFoodBean.appCustomFoodId = bean.app_custom_food_id
        uploadCustomFoodBean.name = bean.name
        uploadCustomFoodBean.imageUrl = bean.image_url
        uploadCustomFoodBean.quantity = bean.quantity
        uploadCustomFoodBean.quantityUom = bean.quantity_uom
        uploadCustomFoodBean.weight = bean.weight
        uploadCustomFoodBean.weightUom = bean.weight_uom
        uploadCustomFoodBean.standardWeightUom = bean.standard_weight_uom
        uploadCustomFoodBean.standardEnergy = bean.standard_energy
        uploadCustomFoodBean.standardProtein = bean.standard_protein
        uploadCustomFoodBean.standardFat = bean.standard_fat
        uploadCustomFoodBean.standardCarbohydrate = bean.standard_carbohydrate

        return uploadCustomFoodBean
    }

    /**
     * Builds a package upload with its foods nested. The caller chooses which detail rows to pass;
     * the method does not check that they belong to this package.
     */
    fun toUploadFoodPackageBean(bean: FoodPackages, list: List<FoodPackagesDetails>): UploadFoodPackageBean {

        val uploadFoodPackageBean = UploadFoodPackageBean()

        uploadFoodPackageBean.appFoodPackageId = bean.app_food_package_id
        uploadFoodPackageBean.name = bean.name
        uploadFoodPackageBean.description = bean.description
        uploadFoodPackageBean.imageUrl = bean.image_url
        uploadFoodPackageBean.recipeUrl = bean.recipe_url
        uploadFoodPackageBean.recipe_content = bean.recipe_content
        uploadFoodPackageBean.package_nutritions = bean.package_nutritions
        // map keeps the order of the list. An empty list yields an empty packageFoods list, not
        // null.
        uploadFoodPackageBean.packageFoods = list.map { toPackageFoodsBean(it) }

        return uploadFoodPackageBean
    }

    /**
     * Builds a plan upload with its details nested, in the order given. As with packages, matching
     * the details to this plan is up to the caller.
     */
    fun toUploadFoodPlansBean(bean: FoodPlans, list: List<FoodPlanDetails>): UploadFoodPlansBean {

        val uploadFoodPlansBean = UploadFoodPlansBean()

        uploadFoodPlansBean.appFoodPlanId = bean.app_food_plan_id
        uploadFoodPlansBean.planAt = bean.plan_at
        // An empty detail list produces a plan upload with an empty foodPlanDetails list.
        uploadFoodPlansBean.foodPlanDetails = list.map { toFoodPlanDetailsBean(it) }


        return uploadFoodPlansBean
    }
}
