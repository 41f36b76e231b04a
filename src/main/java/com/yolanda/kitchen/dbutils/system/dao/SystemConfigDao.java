/*
 * Reads and writes SystemConfig objects in the SYSTEM_CONFIG SQLite table for greenDAO's
 * AbstractDao. Properties lists the five columns in the order that createTable, bindValues and
 * both readEntity methods also use, so each bind index equals the ordinal plus one and each cursor
 * offset equals the ordinal. The Long _id column is the key, filled from the row id after an
 * insert.
 */
package com.yolanda.kitchen.dbutils.system.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.kitchen.dbutils.base.dao.DaoSession;
import com.yolanda.kitchen.dbutils.system.SystemConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Use this class to operate data in table
 *
 * database table: SYSTEM_CONFIG
 */
public class SystemConfigDao extends AbstractDao<SystemConfig, Long> {

    public static final String TABLENAME = "SYSTEM_CONFIG";

    /**
     * its column information
     */
    public static class Properties {
        /**
         * Removable is the only property with a primitive type, which is why its column alone is
         * NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property User_id = new Property(3, String.class, "user_id", false, "USER_ID");
        public final static Property Removable = new Property(4, int.class, "removable", false, "REMOVABLE");
    }

    public SystemConfigDao(DaoConfig config) {
        super(config);
    }

    public SystemConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NAME, VALUE and USER_ID may be NULL, and no constraint makes NAME unique, so two rows
        // with the same name and user can coexist.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_CONFIG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT  ," +
                "\"NAME\" TEXT ," +
                "\"VALUE\" TEXT ," +
                "\"USER_ID\" TEXT ," +
                "\"REMOVABLE\" INTEGER NOT NULL);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_CONFIG\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemConfig entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemConfig entity) {
        // Clears earlier bindings, so each null name, value or user_id goes in as NULL instead of
        // a stale value from a previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(4, user_id);
        }
        // Removable is always bound as a plain integer; a SystemConfig left at its default binds
        // 0.
        stmt.bindLong(5, entity.getRemovable());
    }

    @Override
    protected final Long updateKeyAfterInsert(SystemConfig entity, long rowId) {
        // Stores the new row id in the entity, making later updates and deletes address this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SystemConfig entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SystemConfig entity) {
        // True once the entity has an id; expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public SystemConfig readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in ordinal order. For example, with offset 0,
        // USER_ID is at index 3 and REMOVABLE, read with getInt, is at index 4.
        return new SystemConfig(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.getInt(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, SystemConfig entity, int offset) {
        // Overwrites all five fields of the given entity, with NULL columns becoming null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemovable(cursor.getInt(offset + 4));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read; a NULL _id gives null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }
}
