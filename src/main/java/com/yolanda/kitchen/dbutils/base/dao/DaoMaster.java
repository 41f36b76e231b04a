/*
 * Sets up the greenDAO schema for nine entity tables at schema version 10 by creating, dropping
 * and registering them. Each DaoMaster hands out DaoSession objects built from the per-DAO
 * configurations it registered. The OpenHelper subclass creates every table the first time a
 * database file is opened. DevOpenHelper handles a version change by dropping every table and
 * recreating it, so stored rows are lost on upgrade. newDevSession chains these steps: helper,
 * writable database, master, then session.
 */
package com.yolanda.kitchen.dbutils.base.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.yolanda.kitchen.dbutils.food.dao.CollectFoodsDao;
import com.yolanda.kitchen.dbutils.food.dao.CustomFoodsDao;
import com.yolanda.kitchen.dbutils.food.dao.FoodPackagesDao;
import com.yolanda.kitchen.dbutils.food.dao.FoodPackagesDetailsDao;
import com.yolanda.kitchen.dbutils.food.dao.FoodPlanDetailsDao;
import com.yolanda.kitchen.dbutils.food.dao.FoodPlansDao;
import com.yolanda.kitchen.dbutils.system.dao.SystemConfigDao;
import com.yolanda.kitchen.dbutils.update.dao.UpdateConfigDao;
import com.yolanda.kitchen.dbutils.user.dao.UserInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Android's open helper compares this number with the version stored in the database file, and
     * raising it makes the next open run onUpgrade, which for DevOpenHelper wipes all tables.
     */
    public static final int SCHEMA_VERSION = 10;
    /**
     * With ifNotExists false, each CREATE TABLE fails on a table that already exists. A new entity
     * must be added here, in dropAllTables and in the constructor, or its table or DAO will be
     * missing.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        SystemConfigDao.createTable(db, ifNotExists);
        CustomFoodsDao.createTable(db, ifNotExists);
        FoodPackagesDetailsDao.createTable(db, ifNotExists);
        FoodPackagesDao.createTable(db, ifNotExists);
        FoodPlanDetailsDao.createTable(db, ifNotExists);
        FoodPlansDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        UpdateConfigDao.createTable(db, ifNotExists);
        CollectFoodsDao.createTable(db,ifNotExists);
    }
    public static void dropAllTables(Database db, boolean ifExists) {

        SystemConfigDao.dropTable(db, ifExists);
        CustomFoodsDao.dropTable(db, ifExists);
        FoodPackagesDetailsDao.dropTable(db, ifExists);
        FoodPackagesDao.dropTable(db, ifExists);
        FoodPlanDetailsDao.dropTable(db, ifExists);
        FoodPlansDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        UpdateConfigDao.dropTable(db, ifExists);
        CollectFoodsDao.dropTable(db,ifExists);
    }
    /**
     * A new helper is built on each call and not kept. getWritableDb creates or upgrades the file
     * before the master is built, and the session uses the Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db= new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    /**
     * registerDaoClass puts one DaoConfig per DAO class into daoConfigMap, and DaoSession looks
     * each one up by class.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SystemConfigDao.class);
        registerDaoClass(CustomFoodsDao.class);
        registerDaoClass(FoodPackagesDetailsDao.class);
        registerDaoClass(FoodPackagesDao.class);
        registerDaoClass(FoodPlanDetailsDao.class);
        registerDaoClass(FoodPlansDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(UpdateConfigDao.class);
        registerDaoClass(CollectFoodsDao.class);
    }


    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false is fine here because onCreate runs for a database that has no schema
            // yet, or right after dropAllTables in DevOpenHelper.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }


        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Tables are dropped with ifExists true so that a table absent in the old version does
            // not abort the upgrade. The following onCreate then builds the current schema with
            // every table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
