/*
 * Maps FoodPlanDetails objects to rows of the SQLite table FOOD_PLAN_DETAILS for greenDAO, whose
 * generic AbstractDao builds the SQL and calls back into this class for each row. Four pieces
 * share one column order of 27 columns: the ordinals in Properties, the column list in
 * createTable, the statement parameters written by both bindValues methods (ordinal plus one), and
 * the cursor columns read by both readEntity methods (offset plus ordinal). A change to any column
 * must be made in all four, or values will land in the wrong fields. After an insert,
 * updateKeyAfterInsert writes the generated row id back into the entity, so later updates and
 * deletes can find the row.
 */
package com.yolanda.kitchen.dbutils.food.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.kitchen.dbutils.base.dao.DaoSession;
import com.yolanda.kitchen.dbutils.food.FoodPlanDetails;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Entities are keyed by a Long id held in the _id column, and the base class supplies insert,
 * update, load and delete on top of the mapping methods below.
 */
public class FoodPlanDetailsDao extends AbstractDao<FoodPlanDetails, Long> {

    /**
     * The same table name also appears as a quoted literal in createTable and dropTable, so
     * renaming the table means editing all three.
     */
    public static final String TABLENAME = "FOOD_PLAN_DETAILS";

    /**
     * Properties of entity FoodPlanDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * only this one is the primary key, and its ordinal 0 is why readKey reads the column at
         * offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property App_food_plan_detail_id = new Property(1, String.class, "app_food_plan_detail_id", false, "APP_FOOD_PLAN_DETAIL_ID");
        public final static Property Food_plan_id = new Property(2, String.class, "food_plan_id", false, "FOOD_PLAN_ID");
        public final static Property App_food_plan_id = new Property(3, String.class, "app_food_plan_id", false, "APP_FOOD_PLAN_ID");
        public final static Property Food_type = new Property(4, String.class, "food_type", false, "FOOD_TYPE");
        public final static Property Food_id = new Property(5, String.class, "food_id", false, "FOOD_ID");
        public final static Property Account_id = new Property(6, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property Image_url = new Property(8, String.class, "image_url", false, "IMAGE_URL");
        /**
         * Boxed Double fields may be null and map to nullable REAL columns, so a missing quantity
         * is stored as NULL rather than 0.
         */
        public final static Property Quantity = new Property(9, Double.class, "quantity", false, "QUANTITY");
        public final static Property Quantity_uom = new Property(10, String.class, "quantity_uom", false, "QUANTITY_UOM");
        public final static Property Weight = new Property(11, Double.class, "weight", false, "WEIGHT");
        public final static Property Weight_uom = new Property(12, String.class, "weight_uom", false, "WEIGHT_UOM");
        public final static Property Energy = new Property(13, Double.class, "energy", false, "ENERGY");
        public final static Property Protein = new Property(14, Double.class, "protein", false, "PROTEIN");
        public final static Property Fat = new Property(15, Double.class, "fat", false, "FAT");
        public final static Property Carbohydrate = new Property(16, Double.class, "carbohydrate", false, "CARBOHYDRATE");
        public final static Property Standard_energy = new Property(17, Double.class, "standard_energy", false, "STANDARD_ENERGY");
        public final static Property Standard_protein = new Property(18, Double.class, "standard_protein", false, "STANDARD_PROTEIN");
        public final static Property Standard_fat = new Property(19, Double.class, "standard_fat", false, "STANDARD_FAT");
        public final static Property Standard_carbohydrate = new Property(20, Double.class, "standard_carbohydrate", false, "STANDARD_CARBOHYDRATE");
        /**
         * A boxed Boolean has three states: true and false are stored as 1 and 0, and null is
         * stored as NULL in a nullable INTEGER column.
         */
        public final static Property Weighed_up = new Property(21, Boolean.class, "weighed_up", false, "WEIGHED_UP");
        /**
         * Primitive boolean fields cannot be null, so their columns are declared NOT NULL and are
         * always bound.
         */
        public final static Property Has_upload = new Property(22, boolean.class, "has_upload", false, "HAS_UPLOAD");
        public final static Property Is_need_delete = new Property(23, boolean.class, "is_need_delete", false, "IS_NEED_DELETE");
        /**
         * Primitive int, stored in a NOT NULL INTEGER column and always written.
         */
        public final static Property Is_custom = new Property(24, int.class, "is_custom", false, "IS_CUSTOM");
        /**
         * Long timestamps are nullable; the code stores whatever number the entity holds without
         * converting it.
         */
        public final static Property Created_at = new Property(25, Long.class, "created_at", false, "CREATED_AT");
        public final static Property Updated_at = new Property(26, Long.class, "updated_at", false, "UPDATED_AT");
    }


    /**
     * Used when the DAO is built from a config alone, without a session.
     */
    public FoodPlanDetailsDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a DaoSession, which hands it to the base class.
     */
    public FoodPlanDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false, SQLite reports an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id the SQLite rowid, and AUTOINCREMENT keeps ids of deleted
        // rows from being reused; NOT NULL is set only on the three primitive columns.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_PLAN_DETAILS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_FOOD_PLAN_DETAIL_ID\" TEXT," + // 1: app_food_plan_detail_id
                "\"FOOD_PLAN_ID\" TEXT," + // 2: food_plan_id
                "\"APP_FOOD_PLAN_ID\" TEXT," + // 3: app_food_plan_id
                "\"FOOD_TYPE\" TEXT," + // 4: food_type
                "\"FOOD_ID\" TEXT," + // 5: food_id
                "\"ACCOUNT_ID\" TEXT," + // 6: account_id
                "\"NAME\" TEXT," + // 7: name
                "\"IMAGE_URL\" TEXT," + // 8: image_url
                "\"QUANTITY\" REAL," + // 9: quantity
                "\"QUANTITY_UOM\" TEXT," + // 10: quantity_uom
                "\"WEIGHT\" REAL," + // 11: weight
                "\"WEIGHT_UOM\" TEXT," + // 12: weight_uom
                "\"ENERGY\" REAL," + // 13: energy
                "\"PROTEIN\" REAL," + // 14: protein
                "\"FAT\" REAL," + // 15: fat
                "\"CARBOHYDRATE\" REAL," + // 16: carbohydrate
                "\"STANDARD_ENERGY\" REAL," + // 17: standard_energy
                "\"STANDARD_PROTEIN\" REAL," + // 18: standard_protein
                "\"STANDARD_FAT\" REAL," + // 19: standard_fat
                "\"STANDARD_CARBOHYDRATE\" REAL," + // 20: standard_carbohydrate
                "\"WEIGHED_UP\" INTEGER," + // 21: weighed_up
                "\"HAS_UPLOAD\" INTEGER NOT NULL ," + // 22: has_upload
                "\"IS_NEED_DELETE\" INTEGER NOT NULL ," + // 23: is_need_delete
                "\"IS_CUSTOM\" INTEGER NOT NULL ," + // 24: is_custom
                "\"CREATED_AT\" INTEGER," + // 25: created_at
                "\"UPDATED_AT\" INTEGER);"); // 26: updated_at
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored; with false SQLite reports an error when
        // there is nothing to drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_PLAN_DETAILS\"";
        db.execSQL(sql);
    }

    // Binds the entity's values to an Android SQLite statement
    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodPlanDetails entity) {
        // The statement is reused across entities and null fields are skipped below, so clearing
        // is needed: without it a slot left unbound would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, which lets SQLite assign a new rowid on insert;
        // that rowid then comes back through updateKeyAfterInsert.
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based, so each one is the property ordinal plus one; for
            // example, quantity has ordinal 9 and is bound at index 10.
            stmt.bindLong(1, id);
        }

        String app_food_plan_detail_id = entity.getApp_food_plan_detail_id();
        if (app_food_plan_detail_id != null) {
            stmt.bindString(2, app_food_plan_detail_id);
        }

        String food_plan_id = entity.getFood_plan_id();
        if (food_plan_id != null) {
            stmt.bindString(3, food_plan_id);
        }

        String app_food_plan_id = entity.getApp_food_plan_id();
        if (app_food_plan_id != null) {
            stmt.bindString(4, app_food_plan_id);
        }

        String food_type = entity.getFood_type();
        if (food_type != null) {
            stmt.bindString(5, food_type);
        }

        String food_id = entity.getFood_id();
        if (food_id != null) {
            stmt.bindString(6, food_id);
        }

        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(7, account_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }

        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(9, image_url);
        }

        // Numeric values are bound as doubles to match the REAL columns; a null getter result
        // leaves the slot NULL.
        Double quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindDouble(10, quantity);
        }

        String quantity_uom = entity.getQuantity_uom();
        if (quantity_uom != null) {
            stmt.bindString(11, quantity_uom);
        }

        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(12, weight);
        }

        String weight_uom = entity.getWeight_uom();
        if (weight_uom != null) {
            stmt.bindString(13, weight_uom);
        }

        Double energy = entity.getEnergy();
        if (energy != null) {
            stmt.bindDouble(14, energy);
        }

        Double protein = entity.getProtein();
        if (protein != null) {
            stmt.bindDouble(15, protein);
        }

        Double fat = entity.getFat();
        if (fat != null) {
            stmt.bindDouble(16, fat);
        }

        Double carbohydrate = entity.getCarbohydrate();
        if (carbohydrate != null) {
            stmt.bindDouble(17, carbohydrate);
        }

        Double standard_energy = entity.getStandard_energy();
        if (standard_energy != null) {
            stmt.bindDouble(18, standard_energy);
        }

        Double standard_protein = entity.getStandard_protein();
        if (standard_protein != null) {
            stmt.bindDouble(19, standard_protein);
        }

        Double standard_fat = entity.getStandard_fat();
        if (standard_fat != null) {
            stmt.bindDouble(20, standard_fat);
        }

        Double standard_carbohydrate = entity.getStandard_carbohydrate();
        if (standard_carbohydrate != null) {
            stmt.bindDouble(21, standard_carbohydrate);
        }

        Boolean weighed_up = entity.getWeighed_up();
        if (weighed_up != null) {
            // Converts true to 1 and false to 0; null skips binding, so the column keeps NULL and
            // the three states survive a round trip.
            stmt.bindLong(22, weighed_up ? 1L : 0L);
        }
        // Primitive fields are bound without a null check, which satisfies the NOT NULL
        // constraints on these columns.
        stmt.bindLong(23, entity.getHas_upload() ? 1L : 0L);
        stmt.bindLong(24, entity.getIs_need_delete() ? 1L : 0L);
        // The int widens to long for bindLong; any int value fits.
        stmt.bindLong(25, entity.getIs_custom());

        Long created_at = entity.getCreated_at();
        if (created_at != null) {
            // The two timestamps fill the last two slots, 26 and 27, matching ordinals 25 and 26.
            stmt.bindLong(26, created_at);
        }

        Long updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            // Index 27 is the last parameter, one per column in createTable.
            stmt.bindLong(27, updated_at);
        }
    }

    // Binds the entity's values to a greenDAO database statement
    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodPlanDetails entity) {
        // Same mapping as the SQLiteStatement overload, written against greenDAO's Database
        // abstraction; both must bind the same indexes or rows written through one path will read
        // back differently.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String app_food_plan_detail_id = entity.getApp_food_plan_detail_id();
        if (app_food_plan_detail_id != null) {
            stmt.bindString(2, app_food_plan_detail_id);
        }

        String food_plan_id = entity.getFood_plan_id();
        if (food_plan_id != null) {
            stmt.bindString(3, food_plan_id);
        }

        String app_food_plan_id = entity.getApp_food_plan_id();
        if (app_food_plan_id != null) {
            stmt.bindString(4, app_food_plan_id);
        }

        String food_type = entity.getFood_type();
        if (food_type != null) {
            stmt.bindString(5, food_type);
        }

        String food_id = entity.getFood_id();
        if (food_id != null) {
            stmt.bindString(6, food_id);
        }

        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(7, account_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }

        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(9, image_url);
        }

        Double quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindDouble(10, quantity);
        }

        String quantity_uom = entity.getQuantity_uom();
        if (quantity_uom != null) {
            stmt.bindString(11, quantity_uom);
        }

        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(12, weight);
        }

        String weight_uom = entity.getWeight_uom();
        if (weight_uom != null) {
            stmt.bindString(13, weight_uom);
        }

        Double energy = entity.getEnergy();
        if (energy != null) {
            stmt.bindDouble(14, energy);
        }

        Double protein = entity.getProtein();
        if (protein != null) {
            stmt.bindDouble(15, protein);
        }

        Double fat = entity.getFat();
        if (fat != null) {
            stmt.bindDouble(16, fat);
        }

        Double carbohydrate = entity.getCarbohydrate();
        if (carbohydrate != null) {
            stmt.bindDouble(17, carbohydrate);
        }

        Double standard_energy = entity.getStandard_energy();
        if (standard_energy != null) {
            stmt.bindDouble(18, standard_energy);
        }

        Double standard_protein = entity.getStandard_protein();
        if (standard_protein != null) {
            stmt.bindDouble(19, standard_protein);
        }

        Double standard_fat = entity.getStandard_fat();
        if (standard_fat != null) {
            stmt.bindDouble(20, standard_fat);
        }

        Double standard_carbohydrate = entity.getStandard_carbohydrate();
        if (standard_carbohydrate != null) {
            stmt.bindDouble(21, standard_carbohydrate);
        }

        Boolean weighed_up = entity.getWeighed_up();
        if (weighed_up != null) {
            stmt.bindLong(22, weighed_up ? 1L : 0L);
        }
        stmt.bindLong(23, entity.getHas_upload() ? 1L : 0L);
        stmt.bindLong(24, entity.getIs_need_delete() ? 1L : 0L);
        stmt.bindLong(25, entity.getIs_custom());

        Long created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(26, created_at);
        }

        Long updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(27, updated_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets a caller read this entity from a cursor whose columns start later than
        // 0; a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FoodPlanDetails readEntity(Cursor cursor, int offset) {
        // Each argument reads column offset + ordinal, and the argument order must match the
        // constructor's parameter order as well as the Properties order.
        FoodPlanDetails entity = new FoodPlanDetails( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // app_food_plan_detail_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // food_plan_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // app_food_plan_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // food_type
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // food_id
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // account_id
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // image_url
                cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // quantity
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // quantity_uom
                cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // weight
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // weight_uom
                cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // energy
                cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // protein
                cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // fat
                cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // carbohydrate
                cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // standard_energy
                cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // standard_protein
                cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // standard_fat
                cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // standard_carbohydrate
                cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // weighed_up
                cursor.getShort(offset + 22) != 0, // has_upload
                cursor.getShort(offset + 23) != 0, // is_need_delete
                cursor.getInt(offset + 24), // is_custom
                cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // created_at
                cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26) // updated_at
        );
        // The returned object is newly built; nothing here caches it.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FoodPlanDetails entity, int offset) {
        // Refills an existing entity in place with the same column mapping; every field is
        // overwritten, so a NULL column sets the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApp_food_plan_detail_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFood_plan_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setApp_food_plan_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFood_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFood_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAccount_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImage_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setQuantity(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setQuantity_uom(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWeight(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setWeight_uom(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEnergy(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setProtein(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setFat(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setCarbohydrate(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setStandard_energy(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setStandard_protein(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setStandard_fat(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setStandard_carbohydrate(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        // Any nonzero stored value reads as true, not just 1, while a NULL keeps weighed_up null.
        entity.setWeighed_up(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        // No isNull check here, because the column is NOT NULL and the field is a primitive
        // boolean.
        entity.setHas_upload(cursor.getShort(offset + 22) != 0);
        entity.setIs_need_delete(cursor.getShort(offset + 23) != 0);
        // Read as an int from the NOT NULL column, the inverse of the widening bind in bindValues.
        entity.setIs_custom(cursor.getInt(offset + 24));
        entity.setCreated_at(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setUpdated_at(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
    }

    // Stores the row id assigned on insert as the entity's key
    @Override
    protected final Long updateKeyAfterInsert(FoodPlanDetails entity, long rowId) {
        // rowId is the id SQLite produced for the insert; storing it on the entity lets hasKey and
        // getKey find the row for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FoodPlanDetails entity) {
        // A null entity gives a null key here instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FoodPlanDetails entity) {
        // The entity must not be null, because getId is called on it directly; true means the
        // entity already has an id and so refers to an existing or intended row.
        return entity.getId() != null;
    }

    // Entities of this DAO can be updated
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this table can be updated in place, not
        // only inserted and deleted.
        return true;
    }

}
