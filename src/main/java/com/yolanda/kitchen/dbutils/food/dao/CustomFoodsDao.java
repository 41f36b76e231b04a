/*
 * Maps CustomFoods objects to rows of the CUSTOM_FOODS SQLite table through greenDAO's
 * AbstractDao, keyed by the Long row id. createTable and dropTable manage the schema. Both
 * bindValues overloads copy an entity's 19 fields into statement parameters 1 to 19. readKey and
 * both readEntity overloads read the same fields back from cursor columns offset+0 to offset+18.
 * All of these depend on one column order, which the CREATE TABLE text, the bind indexes, the
 * cursor offsets and the Properties ordinals must all share, so any new or reordered column has to
 * be changed in every one of them together.
 */
package com.yolanda.kitchen.dbutils.food.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.kitchen.dbutils.base.dao.DaoSession;
import com.yolanda.kitchen.dbutils.food.CustomFoods;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The second type argument, Long, is the key type and matches the "_id" column and the id field,
 * which readKey, getKey and updateKeyAfterInsert all handle.
 */
public class CustomFoodsDao extends AbstractDao<CustomFoods, Long> {

    /**
     * The same table name is also written out as a literal inside the createTable and dropTable
     * SQL, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "CUSTOM_FOODS";

    public CustomFoodsDao(DaoConfig daoConfig) {
        super(daoConfig);
    }
    
    /**
     * Same as the single-argument constructor, but also hands the DaoSession to AbstractDao.
     */
    public CustomFoodsDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false SQLite
        // raises an error if CUSTOM_FOODS is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The trailing numbers are the 0-based cursor offsets that readEntity uses; bind indexes
        // are those numbers plus one. Only HAS_UPLOAD and IS_NEED_DELETE are NOT NULL, because
        // they hold the entity's two booleans as 0 or 1; every other column may be NULL. "_id" is
        // AUTOINCREMENT, so inserting NULL there makes SQLite generate a new id.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_FOODS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOM_FOOD_ID\" TEXT," + // 1: custom_food_id
                "\"APP_CUSTOM_FOOD_ID\" TEXT," + // 2: app_custom_food_id
                "\"ACCOUNT_ID\" TEXT," + // 3: account_id
                "\"NAME\" TEXT," + // 4: name
                "\"IMAGE_URL\" TEXT," + // 5: image_url
                "\"STANDARD_WEIGHT_UOM\" TEXT," + // 6: standard_weight_uom
                "\"STANDARD_ENERGY\" REAL," + // 7: standard_energy
                "\"STANDARD_PROTEIN\" REAL," + // 8: standard_protein
                "\"STANDARD_FAT\" REAL," + // 9: standard_fat
                "\"STANDARD_CARBOHYDRATE\" REAL," + // 10: standard_carbohydrate
                "\"QUANTITY\" INTEGER," + // 11: quantity
                "\"QUANTITY_UOM\" TEXT," + // 12: quantity_uom
                "\"WEIGHT\" REAL," + // 13: weight
                "\"WEIGHT_UOM\" TEXT," + // 14: weight_uom
                "\"HAS_UPLOAD\" INTEGER NOT NULL ," + // 15: has_upload
                "\"IS_NEED_DELETE\" INTEGER NOT NULL ," + // 16: is_need_delete
                "\"CREATED_AT\" INTEGER," + // 17: created_at
                "\"UPDATED_AT\" INTEGER);"); // 18: updated_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an error rather than a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_FOODS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CustomFoods entity) {
        // Statements are reused across entities, and null fields below are skipped rather than
        // bound. Without clearing, a skipped index would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so the row is inserted with NULL in "_id" and
        // SQLite assigns the next id. updateKeyAfterInsert then copies that id back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String customFoodId = entity.getCustom_food_id();
        if (customFoodId != null) {
            stmt.bindString(2, customFoodId);
        }
 
        String appCustomFoodId = entity.getApp_custom_food_id();
        if (appCustomFoodId != null) {
            stmt.bindString(3, appCustomFoodId);
        }
 
        String accountId = entity.getAccount_id();
        if (accountId != null) {
            stmt.bindString(4, accountId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String imageUrl = entity.getImage_url();
        if (imageUrl != null) {
            stmt.bindString(6, imageUrl);
        }
 
        String standardWeightUom = entity.getStandard_weight_uom();
        if (standardWeightUom != null) {
            stmt.bindString(7, standardWeightUom);
        }
 
        // Double fields go to REAL columns through bindDouble; the same null-skip rule applies to
        // all five Double fields.
        Double standardEnergy = entity.getStandard_energy();
        if (standardEnergy != null) {
            stmt.bindDouble(8, standardEnergy);
        }
 
        Double standardProtein = entity.getStandard_protein();
        if (standardProtein != null) {
            stmt.bindDouble(9, standardProtein);
        }
 
        Double standardFat = entity.getStandard_fat();
        if (standardFat != null) {
            stmt.bindDouble(10, standardFat);
        }
 
        Double standardCarbohydrate = entity.getStandard_carbohydrate();
        if (standardCarbohydrate != null) {
            stmt.bindDouble(11, standardCarbohydrate);
        }
 
        // The Integer quantity is widened to long for bindLong, because statements have no int
        // binder; readEntity narrows it back with getInt.
        Integer quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindLong(12, quantity);
        }
 
        String quantityUom = entity.getQuantity_uom();
        if (quantityUom != null) {
            stmt.bindString(13, quantityUom);
        }
 
        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(14, weight);
        }
 
        String weightUom = entity.getWeight_uom();
        if (weightUom != null) {
            stmt.bindString(15, weightUom);
        }
        // The two flags are always bound, never skipped, which keeps the NOT NULL columns filled:
        // true becomes 1 and false becomes 0.
        stmt.bindLong(16, entity.getHas_upload() ? 1L: 0L);
        stmt.bindLong(17, entity.getIs_need_delete() ? 1L: 0L);
 
        // Timestamps are stored as plain INTEGER values and left NULL when the entity has none.
        Long createdAt = entity.getCreated_at();
        if (createdAt != null) {
            stmt.bindLong(18, createdAt);
        }
 
        Long updatedAt = entity.getUpdated_at();
        if (updatedAt != null) {
            stmt.bindLong(19, updatedAt);
        }
    }

    /**
     * Overload for Android's own SQLiteStatement. Its indexes and null handling must stay
     * identical to the DatabaseStatement version above, or rows written through the two paths
     * would differ.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CustomFoods entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String customFoodId = entity.getCustom_food_id();
        if (customFoodId != null) {
            stmt.bindString(2, customFoodId);
        }
 
        String appCustomFoodId = entity.getApp_custom_food_id();
        if (appCustomFoodId != null) {
            stmt.bindString(3, appCustomFoodId);
        }
 
        String accountId = entity.getAccount_id();
        if (accountId != null) {
            stmt.bindString(4, accountId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String imageUrl = entity.getImage_url();
        if (imageUrl != null) {
            stmt.bindString(6, imageUrl);
        }
 
        String standardWeightUom = entity.getStandard_weight_uom();
        if (standardWeightUom != null) {
            stmt.bindString(7, standardWeightUom);
        }
 
        Double standardEnergy = entity.getStandard_energy();
        if (standardEnergy != null) {
            stmt.bindDouble(8, standardEnergy);
        }
 
        Double standardProtein = entity.getStandard_protein();
        if (standardProtein != null) {
            stmt.bindDouble(9, standardProtein);
        }
 
        Double standardFat = entity.getStandard_fat();
        if (standardFat != null) {
            stmt.bindDouble(10, standardFat);
        }
 
        Double standardCarbohydrate = entity.getStandard_carbohydrate();
        if (standardCarbohydrate != null) {
            stmt.bindDouble(11, standardCarbohydrate);
        }
 
        Integer quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindLong(12, quantity);
        }
 
        String quantityUom = entity.getQuantity_uom();
        if (quantityUom != null) {
            stmt.bindString(13, quantityUom);
        }
 
        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(14, weight);
        }
 
        String weightUom = entity.getWeight_uom();
        if (weightUom != null) {
            stmt.bindString(15, weightUom);
        }
        stmt.bindLong(16, entity.getHas_upload() ? 1L: 0L);
        stmt.bindLong(17, entity.getIs_need_delete() ? 1L: 0L);
 
        Long createdAt = entity.getCreated_at();
        if (createdAt != null) {
            stmt.bindLong(18, createdAt);
        }
 
        Long updatedAt = entity.getUpdated_at();
        if (updatedAt != null) {
            stmt.bindLong(19, updatedAt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's slice of the row, returning null
        // for a NULL "_id".
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    public CustomFoods readEntity(Cursor cursor, int offset) {
        // The offset shifts every column index, so an entity can be read from a row whose columns
        // do not start at 0. For example, with offset 3 the id comes from column 3 and the name
        // from column 7. The two flag columns are read without an isNull check because the schema
        // forbids NULL there; getShort value 1 gives true and 0 gives false.
        CustomFoods entity = new CustomFoods(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // custom_food_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // app_custom_food_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // account_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image_url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // standard_weight_uom
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // standard_energy
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // standard_protein
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // standard_fat
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // standard_carbohydrate
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // quantity
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // quantity_uom
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // weight
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // weight_uom
            cursor.getShort(offset + 15) != 0, // has_upload
            cursor.getShort(offset + 16) != 0, // is_need_delete
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // created_at
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18) // updated_at
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomFoods entity, int offset) {
        // Overwrites every field of an existing object from the row, including setting fields to
        // null where the column is NULL, so no old value survives the refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustom_food_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApp_custom_food_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccount_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStandard_weight_uom(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStandard_energy(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setStandard_protein(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setStandard_fat(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setStandard_carbohydrate(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setQuantity(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setQuantity_uom(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWeight(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setWeight_uom(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // No null check here either; these columns are NOT NULL, and any nonzero value reads as
        // true.
        entity.setHas_upload(cursor.getShort(offset + 15) != 0);
        entity.setIs_need_delete(cursor.getShort(offset + 16) != 0);
        entity.setCreated_at(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setUpdated_at(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
     }
    
    @Override
    public final Long updateKeyAfterInsert(CustomFoods entity, long rowId) {
        // rowId is the id SQLite gave the inserted row. Writing it into the entity turns a new,
        // keyless object into one that getKey and hasKey recognise as stored.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CustomFoods entity) {
        // Tolerates a null entity by returning null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(CustomFoods entity) {
        // An entity counts as keyed only when its id is set; a new object whose id is still null
        // reports false.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Reports to AbstractDao that stored CustomFoods rows may be updated rather than being
        // treated as read-only.
        return true;
    }

    /**
     * Each Property's ordinal is the cursor offset of its column, and its bind index is that
     * ordinal plus one. For example, Weight has ordinal 13, is read from offset+13 and is bound at
     * index 14. The column names must match the CREATE TABLE text exactly.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and it maps to "_id" rather than an
         * upper-case field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Custom_food_id = new Property(1, String.class, "custom_food_id", false, "CUSTOM_FOOD_ID");
        public final static Property App_custom_food_id = new Property(2, String.class, "app_custom_food_id", false, "APP_CUSTOM_FOOD_ID");
        public final static Property Account_id = new Property(3, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Image_url = new Property(5, String.class, "image_url", false, "IMAGE_URL");
        public final static Property Standard_weight_uom = new Property(6, String.class, "standard_weight_uom", false, "STANDARD_WEIGHT_UOM");
        public final static Property Standard_energy = new Property(7, Double.class, "standard_energy", false, "STANDARD_ENERGY");
        public final static Property Standard_protein = new Property(8, Double.class, "standard_protein", false, "STANDARD_PROTEIN");
        public final static Property Standard_fat = new Property(9, Double.class, "standard_fat", false, "STANDARD_FAT");
        public final static Property Standard_carbohydrate = new Property(10, Double.class, "standard_carbohydrate", false, "STANDARD_CARBOHYDRATE");
        public final static Property Quantity = new Property(11, Integer.class, "quantity", false, "QUANTITY");
        public final static Property Quantity_uom = new Property(12, String.class, "quantity_uom", false, "QUANTITY_UOM");
        public final static Property Weight = new Property(13, Double.class, "weight", false, "WEIGHT");
        public final static Property Weight_uom = new Property(14, String.class, "weight_uom", false, "WEIGHT_UOM");
        /**
         * The two flags use primitive boolean.class, unlike the nullable wrapper types elsewhere,
         * which matches their NOT NULL columns and the always-bound 0 or 1 values.
         */
        public final static Property Has_upload = new Property(15, boolean.class, "has_upload", false, "HAS_UPLOAD");
        public final static Property Is_need_delete = new Property(16, boolean.class, "is_need_delete", false, "IS_NEED_DELETE");
        public final static Property Created_at = new Property(17, Long.class, "created_at", false, "CREATED_AT");
        public final static Property Updated_at = new Property(18, Long.class, "updated_at", false, "UPDATED_AT");
    }

}
