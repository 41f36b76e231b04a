/*
 * Maps CollectFoods entities to rows of the COLLECT_FOODS SQLite table for greenDAO's AbstractDao,
 * with a Long primary key. The Properties table fixes each field's column position. The bindValues
 * methods write fields into insert or update statements at that position plus one. The readEntity
 * methods read them back from a cursor at a caller-supplied offset plus that position. Inserts
 * that leave the id null get a row id from SQLite, which updateKeyAfterInsert copies back into the
 * entity so later getKey and hasKey calls see it.
 */
package com.yolanda.kitchen.dbutils.food.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.kitchen.dbutils.base.dao.DaoSession;
import com.yolanda.kitchen.dbutils.food.CollectFoods;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Use this class to operate data in table
 * 
 * database table: COLLECT_FOODS
 */

public class CollectFoodsDao extends AbstractDao<CollectFoods, Long> {

    /**
     * Bare table name, matching the quoted name used in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "COLLECT_FOODS";

    /**
     * its column information
     */
    public static class Properties {

        /**
         * Ordinals 0 to 12 must match the column order in createTable, the binding indexes
         * (ordinal plus one) and the cursor offsets in readEntity; reordering or inserting a
         * property means renumbering all four places together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Food_id = new Property(1, String.class, "food_id", false, "FOOD_ID");
        public final static Property Account_id = new Property(2, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Standard_weight_uom = new Property(4, String.class, "standard_weight_uom", false, "STANDARD_WEIGHT_UOM");
        public final static Property Standard_energy = new Property(5, Double.class, "standard_energy", false, "STANDARD_ENERGY");
        public final static Property Standard_protein = new Property(6, Double.class, "standard_protein", false, "STANDARD_PROTEIN");
        public final static Property Standard_fat = new Property(7, Double.class, "standard_fat", false, "STANDARD_FAT");
        public final static Property Standard_carbohydrate = new Property(8, Double.class, "standard_carbohydrate", false, "STANDARD_CARBOHYDRATE");
        public final static Property Has_upload = new Property(9, boolean.class, "has_upload", false, "HAS_UPLOAD");
        public final static Property Is_need_delete = new Property(10, boolean.class, "is_need_delete", false, "IS_NEED_DELETE");
        public final static Property Created_at = new Property(11, Long.class, "created_at", false, "CREATED_AT");
        public final static Property Updated_at = new Property(12, Long.class, "updated_at", false, "UPDATED_AT");
    }


    /**
     * Builds a DAO without a session, so it is not tied to any DaoSession.
     */
    public CollectFoodsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO attached to the given DaoSession.
     */
    public CollectFoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS, so calling it on an
        // existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // HAS_UPLOAD and IS_NEED_DELETE are the only NOT NULL columns, which fits their being
        // bound unconditionally below; every other column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_FOODS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FOOD_ID\" TEXT," + // 1: food_id
                "\"ACCOUNT_ID\" TEXT," + // 2: account_id
                "\"NAME\" TEXT," + // 3: name
                "\"STANDARD_WEIGHT_UOM\" TEXT," + // 4: standard_weight_uom
                "\"STANDARD_ENERGY\" REAL," + // 5: standard_energy
                "\"STANDARD_PROTEIN\" REAL," + // 6: standard_protein
                "\"STANDARD_FAT\" REAL," + // 7: standard_fat
                "\"STANDARD_CARBOHYDRATE\" REAL," + // 8: standard_carbohydrate
                "\"HAS_UPLOAD\" INTEGER NOT NULL ," + // 9: has_upload
                "\"IS_NEED_DELETE\" INTEGER NOT NULL ," + // 10: is_need_delete
                "\"CREATED_AT\" INTEGER," + // 11: created_at
                "\"UPDATED_AT\" INTEGER);"); // 12: updated_at
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail instead of silently
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_FOODS\"";
        db.execSQL(sql);
    }

    /**
     * Binding slots are one-based, so column ordinal n goes to slot n+1. For example an entity
     * with a null id, food_id "a" and standard_energy 52.0 binds "a" to slot 2 and 52.0 to slot 6
     * and leaves slot 1 unbound, so SQLite stores NULL there and assigns the row id itself.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CollectFoods entity) {
        // Statements can be reused across entities, so clearing first keeps a value bound for a
        // previous entity from surviving in a slot whose field is null this time; skipped slots
        // then write NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound rather than bound to a value, which lets the AUTOINCREMENT
        // primary key pick the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String food_id = entity.getFood_id();
        if (food_id != null) {
            stmt.bindString(2, food_id);
        }
 
        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(3, account_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String standard_weight_uom = entity.getStandard_weight_uom();
        if (standard_weight_uom != null) {
            stmt.bindString(5, standard_weight_uom);
        }
 
        Double standard_energy = entity.getStandard_energy();
        if (standard_energy != null) {
            stmt.bindDouble(6, standard_energy);
        }
 
        Double standard_protein = entity.getStandard_protein();
        if (standard_protein != null) {
            stmt.bindDouble(7, standard_protein);
        }
 
        Double standard_fat = entity.getStandard_fat();
        if (standard_fat != null) {
            stmt.bindDouble(8, standard_fat);
        }
 
        Double standard_carbohydrate = entity.getStandard_carbohydrate();
        if (standard_carbohydrate != null) {
            stmt.bindDouble(9, standard_carbohydrate);
        }
        // Booleans are stored as 1 or 0 and always bound, since their columns reject NULL.
        stmt.bindLong(10, entity.getHas_upload() ? 1L: 0L);
        stmt.bindLong(11, entity.getIs_need_delete() ? 1L: 0L);
 
        Long created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(12, created_at);
        }
 
        Long updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(13, updated_at);
        }
    }

    /**
     * Same slot layout and null handling as the SQLiteStatement overload, but through greenDAO's
     * Database abstraction; any column change must be made in both overloads identically.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, CollectFoods entity) {
        // Clears earlier bindings for the same reason as in the other overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String food_id = entity.getFood_id();
        if (food_id != null) {
            stmt.bindString(2, food_id);
        }
 
        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(3, account_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String standard_weight_uom = entity.getStandard_weight_uom();
        if (standard_weight_uom != null) {
            stmt.bindString(5, standard_weight_uom);
        }
 
        Double standard_energy = entity.getStandard_energy();
        if (standard_energy != null) {
            stmt.bindDouble(6, standard_energy);
        }
 
        Double standard_protein = entity.getStandard_protein();
        if (standard_protein != null) {
            stmt.bindDouble(7, standard_protein);
        }
 
        Double standard_fat = entity.getStandard_fat();
        if (standard_fat != null) {
            stmt.bindDouble(8, standard_fat);
        }
 
        Double standard_carbohydrate = entity.getStandard_carbohydrate();
        if (standard_carbohydrate != null) {
            stmt.bindDouble(9, standard_carbohydrate);
        }
        stmt.bindLong(10, entity.getHas_upload() ? 1L: 0L);
        stmt.bindLong(11, entity.getIs_need_delete() ? 1L: 0L);
 
        Long created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(12, created_at);
        }
 
        Long updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(13, updated_at);
        }
    }

    /**
     * Called after an insert with the row id SQLite reported; storing it in the entity means a
     * second save of the same object goes through its key instead of creating a duplicate row.
     */
    @Override
    public final Long updateKeyAfterInsert(CollectFoods entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**@inheritDoc */
    @Override
    public Long getKey(CollectFoods entity) {
        // A null entity yields a null key rather than an exception, unlike hasKey below.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**@inheritDoc */
    @Override
    public boolean hasKey(CollectFoods entity) {
        // True only once an id has been set, either by the caller or by updateKeyAfterInsert after
        // an insert.
        return entity.getId() != null;
    }

    /**@inheritDoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that existing entities may be refreshed in place by the
        // readEntity overload that takes an entity.
        return true;
    }
    
    /** 
     *@inheritDoc */
    @Override
    public CollectFoods readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 0 the id comes from
        // cursor column 0 and updated_at from column 12. A larger offset lets the entity start
        // partway through a wider row. Nullable columns are checked with isNull first, because the
        // primitive getters cannot return null. The two flags are read with getShort and treated
        // as true for any non-zero value.
        CollectFoods entity = new CollectFoods( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // food_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // standard_weight_uom
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // standard_energy
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // standard_protein
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // standard_fat
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // standard_carbohydrate
            cursor.getShort(offset + 9) != 0, // has_upload
            cursor.getShort(offset + 10) != 0, // is_need_delete
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // created_at
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // updated_at
        );
        // Returns a new object on every call. Keeping one instance per key is left to AbstractDao.
        return entity;
    }
     
    /**@inheritDoc */
    @Override
    public void readEntity(Cursor cursor, CollectFoods entity, int offset) {
        // Overwrites every field of an existing entity from the cursor using the same offsets as
        // the constructor-based readEntity. A NULL column sets the field to null rather than
        // keeping its previous value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFood_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccount_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStandard_weight_uom(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStandard_energy(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setStandard_protein(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setStandard_fat(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setStandard_carbohydrate(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        // Any non-zero stored value reads back as true, so 1 written by bindValues round-trips to
        // true and 0 to false.
        entity.setHas_upload(cursor.getShort(offset + 9) != 0);
        entity.setIs_need_delete(cursor.getShort(offset + 10) != 0);
        entity.setCreated_at(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUpdated_at(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /** @inheritDoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary-key column at the given offset. A NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
}
