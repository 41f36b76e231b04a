/*
 * Maps UpdateConfig objects to rows of the UPDATE_CONFIG SQLite table through greenDAO's
 * AbstractDao. The static methods create or drop the table, bindValues writes an entity into a
 * statement, and readKey and readEntity rebuild it from a cursor. The column order (_id first,
 * STATE second) is shared by the CREATE statement, the bind indices, the cursor offsets and the
 * Properties ordinals, so all must change together.
 */
package com.yolanda.kitchen.dbutils.update.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.kitchen.dbutils.base.dao.DaoSession;
import com.yolanda.kitchen.dbutils.update.UpdateConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UpdateConfigDao extends AbstractDao<UpdateConfig, Long> {
    public static final String TABLENAME = "UPDATE_CONFIG";

    public UpdateConfigDao(DaoConfig config) {
        super(config);
    }

    public UpdateConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false, running this on a database that already has the table fails in
        // execSQL.
        db.execSQL("CREATE TABLE " + constraint + "\"UPDATE_CONFIG\" (" + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + "\"STATE\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPDATE_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UpdateConfig entity) {
        // A null field skips its bind, so clearing first makes that slot bind as NULL instead of
        // keeping the previous entity's value in a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so the AUTOINCREMENT column gets a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(2, state);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UpdateConfig entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(2, state);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UpdateConfig readEntity(Cursor cursor, int offset) {
        // With offset 0, _id is read from column 0 and STATE from column 1; a NULL column becomes
        // a null field.
        UpdateConfig entity = new UpdateConfig( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // state
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UpdateConfig entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setState(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
    }

    @Override
    public final Long updateKeyAfterInsert(UpdateConfig entity, long rowId) {
        // Storing the new row id lets getKey and hasKey find this row for later updates or
        // deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UpdateConfig entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UpdateConfig entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name; each
         * ordinal equals the cursor offset used above.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property State = new Property(1, Integer.class, "state", false, "STATE");
    }

}
