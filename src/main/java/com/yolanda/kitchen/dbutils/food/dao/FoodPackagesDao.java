/*
 * Maps FoodPackages objects to rows of the FOOD_PACKAGES SQLite table for greenDAO's AbstractDao,
 * which calls these methods when it inserts, updates, loads and keys entities. Properties fixes
 * the order of the fourteen columns. createTable, bindValues and both readEntity methods rely on
 * that same order, so a column that is added or moved must change in all of them together. Keys
 * come from the Long _id column and are filled in from the row id after an insert.
 */
package com.yolanda.kitchen.dbutils.food.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.kitchen.dbutils.base.dao.DaoSession;
import com.yolanda.kitchen.dbutils.food.FoodPackages;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Use this class to operate data in table
 *
 * database table: FOOD_PACKAGES
 */
public class FoodPackagesDao extends AbstractDao<FoodPackages, Long> {

    /**
     * Table name as it appears, quoted, in the CREATE and DROP statements.
     */
    public static final String TABLENAME = "FOOD_PACKAGES";

    /**
     * its column information
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, key flag and column name. The
         * ordinal equals the column's position and the cursor offset that readEntity uses, and Id
         * is the only key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Food_package_id = new Property(1, String.class, "food_package_id", false, "FOOD_PACKAGE_ID");
        public final static Property App_food_package_id = new Property(2, String.class, "app_food_package_id", false, "APP_FOOD_PACKAGE_ID");
        public final static Property Account_id = new Property(3, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Image_url = new Property(6, String.class, "image_url", false, "IMAGE_URL");
        public final static Property Recipe_url = new Property(7, String.class, "recipe_url", false, "RECIPE_URL");
        /**
         * Has_upload and Is_need_delete are primitive booleans, so unlike the other fields they
         * can never be null, and their columns are declared NOT NULL.
         */
        public final static Property Has_upload = new Property(8, boolean.class, "has_upload", false, "HAS_UPLOAD");
        public final static Property Is_need_delete = new Property(9, boolean.class, "is_need_delete", false, "IS_NEED_DELETE");
        public final static Property Created_at = new Property(10, Long.class, "created_at", false, "CREATED_AT");
        public final static Property Updated_at = new Property(11, Long.class, "updated_at", false, "UPDATED_AT");
        public final static Property Recipe_content = new Property(12, String.class, "recipe_content", false, "RECIPE_CONTENT");
        public final static Property Package_nutritions = new Property(13, String.class, "package_nutritions", false, "PACKAGE_NUTRITIONS");
    }

    /**
     * Takes a DaoConfig alone; the second constructor also passes the owning DaoSession.
     */
    public FoodPackagesDao(DaoConfig config) {
        super(config);
    }

    public FoodPackagesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched instead of making execSQL
        // fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ever-increasing _id values and never reuse the id of
        // a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_PACKAGES\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT  ," +
                "\"FOOD_PACKAGE_ID\" TEXT ," +
                "\"APP_FOOD_PACKAGE_ID\" TEXT ," +
                "\"ACCOUNT_ID\" TEXT ," +
                "\"NAME\" TEXT ," +
                "\"DESCRIPTION\" TEXT ," +
                "\"IMAGE_URL\" TEXT ," +
                "\"RECIPE_URL\" TEXT ," +
                "\"HAS_UPLOAD\" INTEGER NOT NULL ," +
                "\"IS_NEED_DELETE\" INTEGER NOT NULL ," +
                "\"CREATED_AT\" INTEGER ," +
                "\"UPDATED_AT\" INTEGER ," +
                "\"RECIPE_CONTENT\" TEXT ," +
                "\"PACKAGE_NUTRITIONS\" TEXT);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL fail.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_PACKAGES\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodPackages entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodPackages entity) {
        // Clearing first matters because null fields are skipped below. A cleared slot binds NULL,
        // whereas a value left from an entity bound earlier to the same reused statement would
        // otherwise be written instead.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String food_package_id = entity.getFood_package_id();
        if (food_package_id != null) {
            stmt.bindString(2, food_package_id);
        }
        String app_food_package_id = entity.getApp_food_package_id();
        if (app_food_package_id != null) {
            stmt.bindString(3, app_food_package_id);
        }
        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(4, account_id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(7, image_url);
        }
        String recipe_url = entity.getRecipe_url();
        if (recipe_url != null) {
            stmt.bindString(8, recipe_url);
        }
        // Booleans are always bound, as 1 or 0, to satisfy the NOT NULL columns. For example, an
        // entity with has_upload true and name null binds 1 at index 9 and leaves index 5 NULL.
        stmt.bindLong(9, entity.getHas_upload() ? 1L : 0L);
        stmt.bindLong(10, entity.getIs_need_delete() ? 1L : 0L);
        Long created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(11, created_at);
        }
        Long updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(12, updated_at);
        }
        String recipe_content = entity.getRecipe_content();
        if (recipe_content != null) {
            stmt.bindString(13, recipe_content);
        }
        String package_nutritions = entity.getPackage_nutritions();
        if (package_nutritions != null) {
            stmt.bindString(14, package_nutritions);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(FoodPackages entity, long rowId) {
        // Writes the new row id back into the entity so later update and delete calls find its
        // row; the returned value becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FoodPackages entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FoodPackages entity) {
        // Unlike getKey, this dereferences the entity, so it expects a non-null one; an entity not
        // yet inserted reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets AbstractDao run UPDATE statements on entities of this table.
        return true;
    }

    @Override
    public FoodPackages readEntity(Cursor cursor, int offset) {
        // Offset is the index of the _id column within the cursor, so rows whose columns begin
        // later can still be read. Each column sits at offset plus its Property ordinal, and
        // nullable columns become null instead of the cursor's default value.
        return new FoodPackages(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.getShort(offset + 8) != 0,
            cursor.getShort(offset + 9) != 0,
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    /**
     * Fills an existing entity in place, setting every field, including those whose column is
     * NULL.
     */
    @Override
    public void readEntity(Cursor cursor, FoodPackages entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFood_package_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApp_food_package_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccount_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImage_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRecipe_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setHas_upload(cursor.getShort(offset + 8) != 0);
        entity.setIs_need_delete(cursor.getShort(offset + 9) != 0);
        entity.setCreated_at(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setUpdated_at(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setRecipe_content(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPackage_nutritions(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, returning null when it is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }
}
