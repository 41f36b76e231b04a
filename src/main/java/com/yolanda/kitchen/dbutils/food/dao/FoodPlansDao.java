/*
 * Stores FoodPlans objects in the FOOD_PLANS SQLite table for greenDAO's AbstractDao, converting
 * each entity's nine fields to and from columns. The Property ordinals, the CREATE TABLE column
 * list, the bind indexes (ordinal plus one) and the cursor offsets in both readEntity methods
 * follow one order and must change together. The Long _id column is the key and is set from the
 * row id SQLite returns on insert.
 */
package com.yolanda.kitchen.dbutils.food.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.kitchen.dbutils.base.dao.DaoSession;
import com.yolanda.kitchen.dbutils.food.FoodPlans;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Use this class to operate data in table
 *
 * database table: FOOD_PLANS
 */
public class FoodPlansDao extends AbstractDao<FoodPlans, Long> {

    /**
     * Name of the table that createTable and dropTable build their SQL around.
     */
    public static final String TABLENAME = "FOOD_PLANS";

    /**
     * its column information
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key. The ordinal is also the column's offset in readEntity and one less
         * than its bind index, so Plan_at at ordinal 4 binds at index 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Food_plan_id = new Property(1, String.class, "food_plan_id", false, "FOOD_PLAN_ID");
        public final static Property App_food_plan_id = new Property(2, String.class, "app_food_plan_id", false, "APP_FOOD_PLAN_ID");
        public final static Property Account_id = new Property(3, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Plan_at = new Property(4, Long.class, "plan_at", false, "PLAN_AT");
        /**
         * These two flags are primitive booleans and the only columns declared NOT NULL.
         */
        public final static Property Has_upload = new Property(5, boolean.class, "has_upload", false, "HAS_UPLOAD");
        public final static Property Is_need_delete = new Property(6, boolean.class, "is_need_delete", false, "IS_NEED_DELETE");
        public final static Property Created_at = new Property(7, Long.class, "created_at", false, "CREATED_AT");
        public final static Property Updated_at = new Property(8, Long.class, "updated_at", false, "UPDATED_AT");
    }

    public FoodPlansDao(DaoConfig config) {
        super(config);
    }

    public FoodPlansDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes CREATE TABLE fail if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PLAN_AT, CREATED_AT and UPDATED_AT are stored as INTEGER and map to Long fields.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_PLANS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT  ," +
                "\"FOOD_PLAN_ID\" TEXT ," +
                "\"APP_FOOD_PLAN_ID\" TEXT ," +
                "\"ACCOUNT_ID\" TEXT ," +
                "\"PLAN_AT\" INTEGER ," +
                "\"HAS_UPLOAD\" INTEGER NOT NULL ," +
                "\"IS_NEED_DELETE\" INTEGER NOT NULL ," +
                "\"CREATED_AT\" INTEGER ," +
                "\"UPDATED_AT\" INTEGER);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_PLANS\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodPlans entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodPlans entity) {
        // Resets every slot so that any field skipped for being null is written as NULL, not as a
        // leftover value of an earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String food_plan_id = entity.getFood_plan_id();
        if (food_plan_id != null) {
            stmt.bindString(2, food_plan_id);
        }
        String app_food_plan_id = entity.getApp_food_plan_id();
        if (app_food_plan_id != null) {
            stmt.bindString(3, app_food_plan_id);
        }
        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(4, account_id);
        }
        // Nullable Long fields bind only when set, leaving their column NULL otherwise.
        Long plan_at = entity.getPlan_at();
        if (plan_at != null) {
            stmt.bindLong(5, plan_at);
        }
        // Flags are bound unconditionally as 1 or 0, so is_need_delete false is stored as 0, never
        // NULL.
        stmt.bindLong(6, entity.getHas_upload() ? 1L : 0L);
        stmt.bindLong(7, entity.getIs_need_delete() ? 1L : 0L);
        Long created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(8, created_at);
        }
        Long updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(9, updated_at);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(FoodPlans entity, long rowId) {
        // Gives the saved entity its new id, so later updates and deletes target the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FoodPlans entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FoodPlans entity) {
        // Reports false for an entity not yet inserted; the entity itself must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public FoodPlans readEntity(Cursor cursor, int offset) {
        // Reads the nine columns starting at offset, in ordinal order, turning NULL into null for
        // every nullable field.
        return new FoodPlans(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4),
            cursor.getShort(offset + 5) != 0,
            cursor.getShort(offset + 6) != 0,
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    @Override
    public void readEntity(Cursor cursor, FoodPlans entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFood_plan_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApp_food_plan_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccount_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlan_at(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        // A stored 0 reads as false and any other value as true.
        entity.setHas_upload(cursor.getShort(offset + 5) != 0);
        entity.setIs_need_delete(cursor.getShort(offset + 6) != 0);
        entity.setCreated_at(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUpdated_at(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the _id at offset, or null when that column is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }
}
