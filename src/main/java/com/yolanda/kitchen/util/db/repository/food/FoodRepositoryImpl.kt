/*
 * Stores and queries six local food tables: custom foods, collected foods, food packages with
 * their detail rows, and day plans with their detail rows. Each save first looks up an existing
 * row by that table's natural keys and copies its primary id onto the incoming bean, so
 * insertOrReplace overwrites that row instead of adding a second one. Reads meant for display skip
 * rows flagged is_need_delete. Deletes branch on the current user's online state: online they set
 * the flag and keep the row, offline they remove it at once. The fetchOffline and fetchDelete
 * queries list rows by has_upload and is_need_delete, and the no-argument delete methods purge
 * rows that are both uploaded and flagged.
 */
package com.yolanda.kitchen.util.db.repository.food

import com.yolanda.kitchen.dbutils.base.DbHelper
import com.yolanda.kitchen.dbutils.food.CollectFoods
import com.yolanda.kitchen.dbutils.food.CustomFoods
import com.yolanda.kitchen.dbutils.food.FoodPackages
import com.yolanda.kitchen.dbutils.food.FoodPackagesDetails
import com.yolanda.kitchen.dbutils.food.FoodPlanDetails
import com.yolanda.kitchen.dbutils.food.FoodPlans
import com.yolanda.kitchen.dbutils.food.dao.CollectFoodsDao
import com.yolanda.kitchen.dbutils.food.dao.CustomFoodsDao
import com.yolanda.kitchen.dbutils.food.dao.FoodPackagesDao
import com.yolanda.kitchen.dbutils.food.dao.FoodPackagesDetailsDao
import com.yolanda.kitchen.dbutils.food.dao.FoodPlanDetailsDao
import com.yolanda.kitchen.dbutils.food.dao.FoodPlansDao
import com.yolanda.kitchen.user.manager.UserManager
import com.yolanda.kitchen.util.date.DateUtils
import java.util.Date

/**
 * A stateless singleton: every method reads and writes the database directly, so nothing is cached
 * between calls.
 */
object FoodRepositoryImpl {
    /**
     * A custom getter is evaluated on every access, so each use reads DbHelper.daoSession again
     * and works with whatever session DbHelper holds at that moment. The other DAO properties
     * below follow the same pattern.
     */
    private val mCustomFoodDao get() = run {
        DbHelper.daoSession.customFoodsDao
    }
    private val mFoodPackagesDao get() = run {
        DbHelper.daoSession.foodPackagesDao
    }
    private val mFoodPackagesDetailsDao get() = run {
        DbHelper.daoSession.foodPackagesDetailsDao
    }
    private val mFoodPlansDao get() = run {
        DbHelper.daoSession.foodPlansDao
    }
    private val mFoodPlanDetailsDao get() = run {
        DbHelper.daoSession.foodPlanDetailsDao
    }
    private val mCollectFoodsDao get() = run {
        DbHelper.daoSession.collectFoodsDao
    }
    /**
     * Read from the current user on every use, so a login or logout is seen by the next delete.
     * Every delete method below branches on this value.
     */
    private val mIsOnline
        get() = UserManager.curUser.isOnline

    fun saveCustomFood(bean: CustomFoods) {
        // The lookup matches on account_id plus app_custom_food_id. With limit(1), unique() sees
        // at most one row and yields null when there is none.
        val stored = mCustomFoodDao.queryBuilder().where(
            CustomFoodsDao.Properties.Account_id.eq(bean.account_id),
            CustomFoodsDao.Properties.App_custom_food_id.eq(bean.app_custom_food_id)
        ).limit(1).unique()
        if (stored != null) {
            // Copying the primary key makes insertOrReplace overwrite the stored row. For example,
            // if the stored id is 7 and the bean's id is null, the bean takes 7 and row 7 is
            // replaced. Without this step a second row with the same keys would be inserted.
            bean.id = stored.id
        }
        mCustomFoodDao.insertOrReplace(bean)
    }

    /**
     * Returns null both when no row matches and when the matching row is flagged for deletion.
     */
    fun fetchCustomFood(custom_food_id: String, account_id: String): CustomFoods? {
        return mCustomFoodDao.queryBuilder().where(
            CustomFoodsDao.Properties.Account_id.eq(account_id),
            CustomFoodsDao.Properties.App_custom_food_id.eq(custom_food_id),
            CustomFoodsDao.Properties.Is_need_delete.eq(false)
        ).limit(1).unique()
    }

    fun deleteCustomFood(custom_food_id: String) {
        // The lookup is by app_custom_food_id alone, across all accounts, and takes the first
        // match.
        val customFood = mCustomFoodDao.queryBuilder()
            .where(CustomFoodsDao.Properties.App_custom_food_id.eq(custom_food_id)).limit(1)
            .unique()
        if (customFood != null) {
            if (mIsOnline) {
                // The flagged row stays in the table but drops out of every is_need_delete = false
                // query. It is removed later by the no-argument deleteCustomFood, once has_upload
                // is true.
                customFood.is_need_delete = true
                mCustomFoodDao.insertOrReplace(customFood)
            } else {
                mCustomFoodDao.delete(customFood)
            }
        }
    }

    fun deleteCustomFood() {
        // Purges rows that are both uploaded and flagged. This is the same set
        // fetchDeleteCustomFood returns, so read that list first if it is needed.
        val list = mCustomFoodDao.queryBuilder().where(
            CustomFoodsDao.Properties.Has_upload.eq(true),
            CustomFoodsDao.Properties.Is_need_delete.eq(true)
        ).build().list() ?: emptyList()
        for (cf in list) {
            mCustomFoodDao.delete(cf)
        }
    }

    fun saveFoodPackages(bean: FoodPackages) {
        // Same upsert pattern as saveCustomFood, keyed on account_id and app_food_package_id.
        val stored = mFoodPackagesDao.queryBuilder().where(
            FoodPackagesDao.Properties.Account_id.eq(bean.account_id),
            FoodPackagesDao.Properties.App_food_package_id.eq(bean.app_food_package_id)
        ).limit(1)
            .unique()
        if (stored != null) {
            bean.id = stored.id
        }
        mFoodPackagesDao.insertOrReplace(bean)
    }

    fun saveFoodPackagesDetails(list: List<FoodPackagesDetails>) {
        for (details in list) {
            // Each item costs one query and one write. The key here is the detail id plus the
            // package id, with no account. An empty list writes nothing.
            val stored = mFoodPackagesDetailsDao.queryBuilder().where(
                FoodPackagesDetailsDao.Properties.App_food_packages_details_id.eq(details.app_food_packages_details_id),
                FoodPackagesDetailsDao.Properties.App_food_package_id.eq(details.app_food_package_id)
            ).limit(1)
                .unique()
            if (stored != null) {
                details.id = stored.id
            }
            mFoodPackagesDetailsDao.insertOrReplace(details)
        }
    }

    fun fetchFoodPackagesDetails(
        food_package_id: String,
        food_packages_details_id: String,
        account_id: String
    ): FoodPackagesDetails? {
        // All four conditions must hold, so the same detail id under another package or account
        // returns null.
        return mFoodPackagesDetailsDao.queryBuilder().where(
            FoodPackagesDetailsDao.Properties.App_food_package_id.eq(food_package_id),
            FoodPackagesDetailsDao.Properties.App_food_packages_details_id.eq(food_packages_details_id),
            FoodPackagesDetailsDao.Properties.Account_id.eq(account_id),
            FoodPackagesDetailsDao.Properties.Is_need_delete.eq(false)
        ).limit(1).unique()
    }

    fun fetchFoodPackages(food_package_id: String, account_id: String): FoodPackages? {
        return mFoodPackagesDao.queryBuilder().where(
            FoodPackagesDao.Properties.Account_id.eq(account_id),
            FoodPackagesDao.Properties.App_food_package_id.eq(food_package_id),
            FoodPackagesDao.Properties.Is_need_delete.eq(false)
        ).limit(1)
            .unique()
    }

    fun vagueFoodPackages(
        keywords: String,
        account_id: String
    ): List<FoodPackages> {
        // Substring match on Name. Empty keywords give "%%", which matches every non-null name.
        // Any % or _ typed in keywords acts as a wildcard rather than a literal character.
        return mFoodPackagesDao.queryBuilder().where(
            FoodPackagesDao.Properties.Name.like("%$keywords%"),
            FoodPackagesDao.Properties.Account_id.eq(account_id),
            FoodPackagesDao.Properties.Is_need_delete.eq(false)
        ).build().list() ?: emptyList()
    }

    fun fetchFoodPackagesDetails(food_package_id: String): List<FoodPackagesDetails> {
        // Returns only unflagged details, so deleteFoodPackages and its purge variant never see
        // details that are already flagged.
        return mFoodPackagesDetailsDao.queryBuilder().where(
            FoodPackagesDetailsDao.Properties.App_food_package_id.eq(food_package_id),
            FoodPackagesDetailsDao.Properties.Is_need_delete.eq(false)
        ).build().list() ?: emptyList()
    }

    fun deleteFoodPackages(food_package_id: String) {
        // The package is looked up by id alone and may be null. Its details are still processed in
        // either branch below.
        val food_package = mFoodPackagesDao.queryBuilder().where(
            FoodPackagesDao.Properties.App_food_package_id.eq(food_package_id)
        ).limit(1).unique()
        // The details are read before the branch. Both paths act on the same unflagged set, and
        // the detail rows are handled before their package.
        val food_package_details = fetchFoodPackagesDetails(food_package_id)
        if (mIsOnline) {
            for (details in food_package_details) {
                details.is_need_delete = true
                mFoodPackagesDetailsDao.insertOrReplace(details)
            }
            if (food_package != null) {
                food_package.is_need_delete = true
                mFoodPackagesDao.insertOrReplace(food_package)
            }
        } else {
            for (details in food_package_details) {
                mFoodPackagesDetailsDao.delete(details)
            }
            if (food_package != null) {
                mFoodPackagesDao.delete(food_package)
            }
        }
    }

    /**
     * Purges packages that were uploaded and then flagged for deletion, together with their
     * details. Only details not yet flagged are found by fetchFoodPackagesDetails, so details
     * already flagged are left for deleteFoodPackagesDetails below.
     */
    fun deleteFoodPackages() {
        val list = mFoodPackagesDao.queryBuilder().where(
            FoodPackagesDao.Properties.Has_upload.eq(true),
            FoodPackagesDao.Properties.Is_need_delete.eq(true)
        ).build().list() ?: emptyList()
        for (fp in list) {
            // The details are matched through the package's app_food_package_id. A package whose
            // detail list is empty is still deleted.
            val details = fetchFoodPackagesDetails(fp.app_food_package_id)
            for (d in details) {
                mFoodPackagesDetailsDao.delete(d)
            }
            mFoodPackagesDao.delete(fp)
        }
    }

    fun deleteFoodPackagesDetails() {
        // Removes uploaded, flagged details. This includes those that deleteFoodPackages() skips
        // because fetchFoodPackagesDetails excludes flagged rows.
        for (d in fetchDeleteFoodPackagesDetails()) {
            mFoodPackagesDetailsDao.delete(d)
        }
    }

    fun saveFoodPlans(bean: FoodPlans) {
        // A plan is identified by account and plan_at rather than by its app id. A second save for
        // the same day therefore replaces the stored plan.
        val plan = mFoodPlansDao.queryBuilder().where(
            FoodPlansDao.Properties.Account_id.eq(bean.account_id),
            FoodPlansDao.Properties.Plan_at.eq(bean.plan_at)
        ).limit(1)
            .unique()
        if (plan != null) {
            bean.id = plan.id
            // Keeping the stored app_food_plan_id means detail rows linked through
            // App_food_plan_id stay attached, even if the incoming bean carried a different id.
            bean.app_food_plan_id = plan.app_food_plan_id
        }
        mFoodPlansDao.insertOrReplace(bean)
    }

    fun fetchFoodPlans(food_plan_id: String, account_id: String): FoodPlans? {
        return mFoodPlansDao.queryBuilder().where(
            FoodPlansDao.Properties.Account_id.eq(account_id),
            FoodPlansDao.Properties.App_food_plan_id.eq(food_plan_id),
            FoodPlansDao.Properties.Is_need_delete.eq(false)
        ).limit(1)
            .unique()
    }

    fun fetchFoodPlans(timeStamp: Long, account_id: String): FoodPlans? {
        // timeStamp is treated as seconds and multiplied by 1000 for Date's millisecond
        // constructor. For example, 1700000000 becomes 1700000000000. The result is matched
        // against plan_at by equality, so stored plan_at values must use the same form.
        val dayStart = DateUtils.getZeroTimeStamp(Date(timeStamp * 1000))
        return mFoodPlansDao.queryBuilder().where(
            FoodPlansDao.Properties.Plan_at.eq(dayStart),
            FoodPlansDao.Properties.Account_id.eq(account_id),
            FoodPlansDao.Properties.Is_need_delete.eq(false)
        ).limit(1)
            .unique()
    }

    fun saveFoodPlansDetails(bean: FoodPlanDetails) {
        // Three-part key: account, plan id and detail id. A detail id reused under another plan is
        // therefore a separate row.
        val detail = mFoodPlanDetailsDao.queryBuilder().where(
            FoodPlanDetailsDao.Properties.Account_id.eq(bean.account_id),
            FoodPlanDetailsDao.Properties.App_food_plan_id.eq(bean.app_food_plan_id),
            FoodPlanDetailsDao.Properties.App_food_plan_detail_id.eq(bean.app_food_plan_detail_id)
        ).limit(1).unique()
        if (detail != null) {
            bean.id = detail.id
        }
        mFoodPlanDetailsDao.insertOrReplace(bean)
    }

    fun fetchFoodPlansDetails(
        food_plan_id: String,
        food_plan_detail_id: String
    ): FoodPlanDetails? {
        // Unlike fetchFoodPackagesDetails, this lookup has no account condition.
        return mFoodPlanDetailsDao.queryBuilder().where(
            FoodPlanDetailsDao.Properties.App_food_plan_id.eq(food_plan_id),
            FoodPlanDetailsDao.Properties.App_food_plan_detail_id.eq(food_plan_detail_id),
            FoodPlanDetailsDao.Properties.Is_need_delete.eq(false)
        ).limit(1)
            .unique()
    }

    fun fetchFoodPlansDetails(food_plan_id: String): List<FoodPlanDetails> {
        return mFoodPlanDetailsDao.queryBuilder().where(
            FoodPlanDetailsDao.Properties.App_food_plan_id.eq(food_plan_id),
            FoodPlanDetailsDao.Properties.Is_need_delete.eq(false)
        ).build().list() ?: emptyList()
    }

    fun deleteFoodPlansDetails(food_plan_id: String, detail_id: String) {
        // The lookup ignores the flag, so a detail that is already flagged is written again with
        // the flag still set.
        val detail = mFoodPlanDetailsDao.queryBuilder().where(
            FoodPlanDetailsDao.Properties.App_food_plan_id.eq(food_plan_id),
            FoodPlanDetailsDao.Properties.App_food_plan_detail_id.eq(detail_id)
        ).limit(1)
            .unique()
        if (detail != null) {
            if (mIsOnline) {
                detail.is_need_delete = true
                mFoodPlanDetailsDao.insertOrReplace(detail)
            } else {
                mFoodPlanDetailsDao.delete(detail)
            }
        }
    }

    fun deleteFoodPlansDetails() {
        // Purges details that are both uploaded and flagged. This is the same set
        // fetchDeleteFoodPlansDetails returns.
        val list = mFoodPlanDetailsDao.queryBuilder().where(
            FoodPlanDetailsDao.Properties.Has_upload.eq(true),
            FoodPlanDetailsDao.Properties.Is_need_delete.eq(true)
        ).build().list() ?: emptyList()
        for (d in list) {
            mFoodPlanDetailsDao.delete(d)
        }
    }

    /**
     * Range bounds are inclusive on both ends; plan_at is read from each detail's plan.
     */
    fun fetchFoodPlansDetails(
        startTime: Long,
        endTime: Long
    ): List<FoodPlanDetails> {
        val builder = mFoodPlanDetailsDao.queryBuilder()
        // The join links each detail to FoodPlans through App_food_plan_id. The where clause
        // constrains the joined plan rows, not the details, so details are selected only by their
        // plan's plan_at.
        builder.join(FoodPlanDetailsDao.Properties.App_food_plan_id, FoodPlans::class.java, FoodPlansDao.Properties.App_food_plan_id).where(
            FoodPlansDao.Properties.Plan_at.ge(startTime),
            FoodPlansDao.Properties.Plan_at.le(endTime)
        )
        return builder.build().list() ?: emptyList()
    }

    fun fetchFoodPlans(
        startTime: Long,
        endTime: Long,
        account_id: String
    ): List<FoodPlans> {
        // Both bounds are inclusive. Because these are compared with plan_at directly, they must
        // be in the same unit as stored plan_at values.
        return mFoodPlansDao.queryBuilder().where(
            FoodPlansDao.Properties.Plan_at.ge(startTime),
            FoodPlansDao.Properties.Plan_at.le(endTime),
            FoodPlansDao.Properties.Account_id.eq(account_id),
            FoodPlansDao.Properties.Is_need_delete.le(false)
        ).build().list() ?: emptyList()
    }

    /**
     * Removes every row of the five tables listed, for all accounts, without setting flags or
     * checking upload state.
     */
    fun deleteAllFood() {
        mCustomFoodDao.deleteAll()
        mFoodPackagesDao.deleteAll()
        mFoodPackagesDetailsDao.deleteAll()
        mFoodPlansDao.deleteAll()
        mFoodPlanDetailsDao.deleteAll()
    }

    fun saveCollectFood(bean: CollectFoods) {
        // Upsert keyed on account_id and food_id, so collecting the same food twice updates the
        // stored row.
        val stored = mCollectFoodsDao.queryBuilder().where(
            CollectFoodsDao.Properties.Account_id.eq(bean.account_id),
            CollectFoodsDao.Properties.Food_id.eq(bean.food_id)
        ).limit(1).unique()
        if (stored != null) {
            bean.id = stored.id
        }
        mCollectFoodsDao.insertOrReplace(bean)
    }

    fun fetchCollectFood(food_id: String, account_id: String): CollectFoods? {
        return mCollectFoodsDao.queryBuilder().where(
            CollectFoodsDao.Properties.Account_id.eq(account_id),
            CollectFoodsDao.Properties.Food_id.eq(food_id),
            CollectFoodsDao.Properties.Is_need_delete.eq(false)
        ).limit(1).unique()
    }

    fun vagueCollectFoods(
        keywords: String,
        account_id: String
    ): List<CollectFoods> {
        // Same LIKE behaviour as vagueFoodPackages: empty keywords match every non-null name, and
        // % or _ act as wildcards.
        return mCollectFoodsDao.queryBuilder().where(
            CollectFoodsDao.Properties.Name.like("%$keywords%"),
            CollectFoodsDao.Properties.Is_need_delete.eq(false),
            CollectFoodsDao.Properties.Account_id.eq(account_id)
        ).build().list() ?: emptyList()
    }

    /**
     * Looks up by account and food_id. Online it flags the row, offline it deletes it.
     */
    fun deleteCollectFood(food_id: String, account_id: String) {
        val collectFood = mCollectFoodsDao.queryBuilder().where(
            CollectFoodsDao.Properties.Account_id.eq(account_id),
            CollectFoodsDao.Properties.Food_id.eq(food_id)
        ).limit(1).unique()
        if (collectFood != null) {
            if (mIsOnline) {
                collectFood.is_need_delete = true
                mCollectFoodsDao.insertOrReplace(collectFood)
            } else {
                mCollectFoodsDao.delete(collectFood)
            }
        }
    }

    fun deleteCollectFoods() {
        // Purges exactly the set that fetchDeleteCollectFoods returns, so that list must be read
        // before this runs.
        val list = mCollectFoodsDao.queryBuilder().where(
            CollectFoodsDao.Properties.Has_upload.eq(true),
            CollectFoodsDao.Properties.Is_need_delete.eq(true)
        ).build().list() ?: emptyList()
        for (cf in list) {
            mCollectFoodsDao.delete(cf)
        }
    }

    fun fetchDeleteCollectFoods(): List<CollectFoods> {
        // Uploaded and flagged rows, meaning deletions still to be reported before
        // deleteCollectFoods removes them.
        return mCollectFoodsDao.queryBuilder().where(
            CollectFoodsDao.Properties.Has_upload.eq(true),
            CollectFoodsDao.Properties.Is_need_delete.eq(true)
        ).build().list() ?: emptyList()
    }

    fun fetchOfflineCollectFood(): List<CollectFoods> {
        // Rows not yet uploaded and not flagged. A row that is flagged before it is uploaded
        // matches neither this query nor fetchDeleteCollectFoods.
        return mCollectFoodsDao.queryBuilder().where(
            CollectFoodsDao.Properties.Has_upload.eq(false),
            CollectFoodsDao.Properties.Is_need_delete.eq(false)
        ).build().list() ?: emptyList()
    }

    fun fetchOfflineCustomFood(): List<CustomFoods> {
        // Same has_upload false, unflagged selection as fetchOfflineCollectFood, applied to custom
        // foods.
        return mCustomFoodDao.queryBuilder().where(
            CustomFoodsDao.Properties.Has_upload.eq(false),
            CustomFoodsDao.Properties.Is_need_delete.eq(false)
        ).build().list() ?: emptyList()
    }

    fun fetchOfflineFoodPlans(): List<FoodPlans> {
        // Plans with has_upload false. The second condition is written with le rather than eq.
        return mFoodPlansDao.queryBuilder().where(
            FoodPlansDao.Properties.Has_upload.eq(false),
            FoodPlansDao.Properties.Is_need_delete.le(false)
        ).build().list() ?: emptyList()
    }

    fun fetchOfflineFoodPlansDetails(): List<FoodPlanDetails> {
        // Unuploaded, unflagged plan details. Unlike the range query, there is no account
        // condition.
        return mFoodPlanDetailsDao.queryBuilder().where(
            FoodPlanDetailsDao.Properties.Has_upload.eq(false),
            FoodPlanDetailsDao.Properties.Is_need_delete.eq(false)
        ).build().list() ?: emptyList()
    }

    fun fetchOfflineFoodPackagesDetails(): List<FoodPackagesDetails> {
        // Unuploaded, unflagged package details from all packages and accounts.
        return mFoodPackagesDetailsDao.queryBuilder().where(
            FoodPackagesDetailsDao.Properties.Has_upload.eq(false),
            FoodPackagesDetailsDao.Properties.Is_need_delete.eq(false)
        ).build().list() ?: emptyList()
    }

    fun fetchDeleteCustomFood(): List<CustomFoods> {
        // Matches the set purged by deleteCustomFood(), so read it before purging.
        return mCustomFoodDao.queryBuilder().where(
            CustomFoodsDao.Properties.Has_upload.eq(true),
            CustomFoodsDao.Properties.Is_need_delete.eq(true)
        ).build().list() ?: emptyList()
    }

    fun fetchDeleteFoodPlansDetails(): List<FoodPlanDetails> {
        // Matches the set purged by deleteFoodPlansDetails().
        return mFoodPlanDetailsDao.queryBuilder().where(
            FoodPlanDetailsDao.Properties.Has_upload.eq(true),
            FoodPlanDetailsDao.Properties.Is_need_delete.eq(true)
        ).build().list() ?: emptyList()
    }

    fun fetchDeleteFoodPackagesDetails(): List<FoodPackagesDetails> {
        // Matches the set purged by deleteFoodPackagesDetails().
        return mFoodPackagesDetailsDao.queryBuilder().where(
            FoodPackagesDetailsDao.Properties.Has_upload.eq(true),
            FoodPackagesDetailsDao.Properties.Is_need_delete.eq(true)
        ).build().list() ?: emptyList()
    }

    fun fetchDeleteFoodPackages(): List<FoodPackages> {
        // Matches the packages purged by deleteFoodPackages(). Their already-flagged details are
        // listed by fetchDeleteFoodPackagesDetails instead.
        return mFoodPackagesDao.queryBuilder().where(
            FoodPackagesDao.Properties.Has_upload.eq(true),
            FoodPackagesDao.Properties.Is_need_delete.eq(true)
        ).build().list() ?: emptyList()
    }


}
