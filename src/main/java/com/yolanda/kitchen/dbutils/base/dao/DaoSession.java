/*
 * Gives callers one DAO per entity over a shared database, each caching loaded objects in an
 * identity scope of the chosen type. The constructor copies every DaoConfig that DaoMaster
 * registered and sets up each copy's identity scope. It then builds the DAO on that copy and
 * registers it under its entity class, so each session gets caches of its own. clear empties all
 * nine caches at once. The getters return the DAOs that were built once in the constructor.
 */
package com.yolanda.kitchen.dbutils.base.dao;

import com.yolanda.kitchen.dbutils.food.CollectFoods;
import com.yolanda.kitchen.dbutils.food.CustomFoods;
import com.yolanda.kitchen.dbutils.food.FoodPackages;
import com.yolanda.kitchen.dbutils.food.FoodPackagesDetails;
import com.yolanda.kitchen.dbutils.food.FoodPlanDetails;
import com.yolanda.kitchen.dbutils.food.FoodPlans;
import com.yolanda.kitchen.dbutils.food.dao.CollectFoodsDao;
import com.yolanda.kitchen.dbutils.food.dao.CustomFoodsDao;
import com.yolanda.kitchen.dbutils.food.dao.FoodPackagesDao;
import com.yolanda.kitchen.dbutils.food.dao.FoodPackagesDetailsDao;
import com.yolanda.kitchen.dbutils.food.dao.FoodPlanDetailsDao;
import com.yolanda.kitchen.dbutils.food.dao.FoodPlansDao;
import com.yolanda.kitchen.dbutils.system.SystemConfig;
import com.yolanda.kitchen.dbutils.system.dao.SystemConfigDao;
import com.yolanda.kitchen.dbutils.update.UpdateConfig;
import com.yolanda.kitchen.dbutils.update.dao.UpdateConfigDao;
import com.yolanda.kitchen.dbutils.user.UserInfo;
import com.yolanda.kitchen.dbutils.user.dao.UserInfoDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding one DAO per entity, each with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each copy holds the identity scope that clear
     * empties.
     */
    private final DaoConfig systemConfigDaoConfig;
    private final DaoConfig customFoodsDaoConfig;
    private final DaoConfig foodPackagesDetailsDaoConfig;
    private final DaoConfig foodPackagesDaoConfig;
    private final DaoConfig foodPlanDetailsDaoConfig;
    private final DaoConfig foodPlansDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig updateConfigDaoConfig;
    private final DaoConfig collectFoodsDaoConfig;

    /**
     * Built once in the constructor and returned unchanged by the getters; all of them run against
     * the database passed to this session.
     */
    private final SystemConfigDao systemConfigDao;
    private final CustomFoodsDao customFoodsDao;
    private final FoodPackagesDetailsDao foodPackagesDetailsDao;
    private final FoodPackagesDao foodPackagesDao;
    private final FoodPlanDetailsDao foodPlanDetailsDao;
    private final FoodPlansDao foodPlansDao;
    private final UserInfoDao userInfoDao;
    private final UpdateConfigDao updateConfigDao;
    private final CollectFoodsDao collectFoodsDao;

    /**
     * A type of None gives DAOs without a cache, while Session makes repeated loads of one key
     * return the same object until clear is called.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps initIdentityScope from changing the config held in DaoMaster's map,
        // which other sessions copy too. If a DAO class was never registered there, get returns
        // null and clone throws NullPointerException.
        systemConfigDaoConfig = daoConfigMap.get(SystemConfigDao.class).clone();
        systemConfigDaoConfig.initIdentityScope(type);

        customFoodsDaoConfig = daoConfigMap.get(CustomFoodsDao.class).clone();
        customFoodsDaoConfig.initIdentityScope(type);

        foodPackagesDetailsDaoConfig = daoConfigMap.get(FoodPackagesDetailsDao.class).clone();
        foodPackagesDetailsDaoConfig.initIdentityScope(type);

        foodPackagesDaoConfig = daoConfigMap.get(FoodPackagesDao.class).clone();
        foodPackagesDaoConfig.initIdentityScope(type);

        foodPlanDetailsDaoConfig = daoConfigMap.get(FoodPlanDetailsDao.class).clone();
        foodPlanDetailsDaoConfig.initIdentityScope(type);

        foodPlansDaoConfig = daoConfigMap.get(FoodPlansDao.class).clone();
        foodPlansDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        updateConfigDaoConfig = daoConfigMap.get(UpdateConfigDao.class).clone();
        updateConfigDaoConfig.initIdentityScope(type);
        collectFoodsDaoConfig=daoConfigMap.get(CollectFoodsDao.class).clone();
        collectFoodsDaoConfig.initIdentityScope(type);
        // Every DAO takes its own cloned config, so the scope it caches into is the one that clear
        // later empties.
        systemConfigDao = new SystemConfigDao(systemConfigDaoConfig, this);
        customFoodsDao = new CustomFoodsDao(customFoodsDaoConfig, this);
        foodPackagesDetailsDao = new FoodPackagesDetailsDao(foodPackagesDetailsDaoConfig, this);
        foodPackagesDao = new FoodPackagesDao(foodPackagesDaoConfig, this);
        foodPlanDetailsDao = new FoodPlanDetailsDao(foodPlanDetailsDaoConfig, this);
        foodPlansDao = new FoodPlansDao(foodPlansDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        updateConfigDao = new UpdateConfigDao(updateConfigDaoConfig, this);
        collectFoodsDao=new CollectFoodsDao(collectFoodsDaoConfig,this);
        // Mapping each entity class to its DAO lets the generic methods inherited from
        // AbstractDaoSession, such as insert or load, pick the right DAO from an object's class.
        registerDao(SystemConfig.class, systemConfigDao);
        registerDao(CustomFoods.class, customFoodsDao);
        registerDao(FoodPackagesDetails.class, foodPackagesDetailsDao);
        registerDao(FoodPackages.class, foodPackagesDao);
        registerDao(FoodPlanDetails.class, foodPlanDetailsDao);
        registerDao(FoodPlans.class, foodPlansDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(UpdateConfig.class, updateConfigDao);
        registerDao(CollectFoods.class, collectFoodsDao);
    }

    /**
     * Only cached objects are dropped and database rows stay. Loads after this create fresh
     * objects, so instances held from before are no longer the ones the DAOs return.
     */
    public void clear() {
        systemConfigDaoConfig.clearIdentityScope();
        customFoodsDaoConfig.clearIdentityScope();
        foodPackagesDetailsDaoConfig.clearIdentityScope();
        foodPackagesDaoConfig.clearIdentityScope();
        foodPlanDetailsDaoConfig.clearIdentityScope();
        foodPlansDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        updateConfigDaoConfig.clearIdentityScope();
        collectFoodsDaoConfig.clearIdentityScope();
    }

    /**
     * This getter and the ones below return the same instance on every call for the life of the
     * session.
     */
    public CollectFoodsDao getCollectFoodsDao() {
        return collectFoodsDao;
    }

    public CustomFoodsDao getCustomFoodsDao() {
        return customFoodsDao;
    }

    public FoodPackagesDao getFoodPackagesDao() {
        return foodPackagesDao;
    }

    public FoodPackagesDetailsDao getFoodPackagesDetailsDao() {
        return foodPackagesDetailsDao;
    }

    public FoodPlanDetailsDao getFoodPlanDetailsDao() {
        return foodPlanDetailsDao;
    }

    public FoodPlansDao getFoodPlansDao() {
        return foodPlansDao;
    }

    public SystemConfigDao getSystemConfigDao() {
        return systemConfigDao;
    }

    public UpdateConfigDao getUpdateConfigDao() {
        return updateConfigDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }
}
