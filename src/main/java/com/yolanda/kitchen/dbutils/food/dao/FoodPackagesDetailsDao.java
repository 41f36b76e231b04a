/*
 * Maps FoodPackagesDetails objects to rows of the FOOD_PACKAGES_DETAILS SQLite table through
 * greenDAO's AbstractDao, with the numeric _id column as the key. Properties gives each of the 23
 * columns an ordinal. createTable declares the columns in that same order. The bindValues
 * overloads write field N into statement parameter N+1, and the readEntity methods read field N
 * from cursor column offset+N. These four places share one column order, so adding, removing or
 * reordering a column means changing all of them together. After an insert, updateKeyAfterInsert
 * copies the new row id back into the entity.
 */
package com.yolanda.kitchen.dbutils.food.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.kitchen.dbutils.base.dao.DaoSession;
import com.yolanda.kitchen.dbutils.food.FoodPackagesDetails;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "FOOD_PACKAGES_DETAILS".
*/
public class FoodPackagesDetailsDao extends AbstractDao<FoodPackagesDetails, Long> {

    /**
     * The same table name is also written out literally in the createTable and dropTable SQL
     * strings, so a rename has to change those strings as well.
     */
    public static final String TABLENAME = "FOOD_PACKAGES_DETAILS";

    /**
     * Properties of entity FoodPackagesDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name; Id is the only one flagged as primary key and maps to column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Food_packages_details_id = new Property(1, String.class, "food_packages_details_id", false, "FOOD_PACKAGES_DETAILS_ID");
        public final static Property App_food_packages_details_id = new Property(2, String.class, "app_food_packages_details_id", false, "APP_FOOD_PACKAGES_DETAILS_ID");
        public final static Property Food_package_id = new Property(3, String.class, "food_package_id", false, "FOOD_PACKAGE_ID");
        public final static Property App_food_package_id = new Property(4, String.class, "app_food_package_id", false, "APP_FOOD_PACKAGE_ID");
        public final static Property Food_id = new Property(5, String.class, "food_id", false, "FOOD_ID");
        public final static Property Account_id = new Property(6, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property Image_url = new Property(8, String.class, "image_url", false, "IMAGE_URL");
        public final static Property Quantity = new Property(9, Integer.class, "quantity", false, "QUANTITY");
        public final static Property Quantity_uom = new Property(10, String.class, "quantity_uom", false, "QUANTITY_UOM");
        public final static Property Weight = new Property(11, Double.class, "weight", false, "WEIGHT");
        public final static Property Weight_uom = new Property(12, String.class, "weight_uom", false, "WEIGHT_UOM");
        public final static Property Energy = new Property(13, Double.class, "energy", false, "ENERGY");
        public final static Property Protein = new Property(14, Double.class, "protein", false, "PROTEIN");
        public final static Property Fat = new Property(15, Double.class, "fat", false, "FAT");
        public final static Property Carbohydrate = new Property(16, Double.class, "carbohydrate", false, "CARBOHYDRATE");
        /**
         * Has_upload and Is_need_delete use primitive boolean, so they can never be null; they are
         * stored as INTEGER NOT NULL holding 1 or 0.
         */
        public final static Property Has_upload = new Property(17, boolean.class, "has_upload", false, "HAS_UPLOAD");
        public final static Property Is_need_delete = new Property(18, boolean.class, "is_need_delete", false, "IS_NEED_DELETE");
        /**
         * Is_custom, like Is_manual below, is a primitive int and therefore maps to a NOT NULL
         * column, unlike the boxed Integer Quantity, which can be null.
         */
        public final static Property Is_custom = new Property(19, int.class, "is_custom", false, "IS_CUSTOM");
        /**
         * Created_at and Updated_at are boxed Long, so either may be null and is then stored as
         * SQL NULL.
         */
        public final static Property Created_at = new Property(20, Long.class, "created_at", false, "CREATED_AT");
        public final static Property Updated_at = new Property(21, Long.class, "updated_at", false, "UPDATED_AT");
        public final static Property Is_manual = new Property(22, int.class, "is_manual", false, "IS_MANUAL");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession attached.
     */
    public FoodPackagesDetailsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO bound to a DaoSession as well as its configuration.
     */
    public FoodPackagesDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps the table name separated in the
        // concatenated SQL. With false, SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting a row whose _id is NULL makes
        // SQLite assign a fresh, never-reused id. Only the four columns backed by primitive fields
        // are declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_PACKAGES_DETAILS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FOOD_PACKAGES_DETAILS_ID\" TEXT," + // 1: food_packages_details_id
                "\"APP_FOOD_PACKAGES_DETAILS_ID\" TEXT," + // 2: app_food_packages_details_id
                "\"FOOD_PACKAGE_ID\" TEXT," + // 3: food_package_id
                "\"APP_FOOD_PACKAGE_ID\" TEXT," + // 4: app_food_package_id
                "\"FOOD_ID\" TEXT," + // 5: food_id
                "\"ACCOUNT_ID\" TEXT," + // 6: account_id
                "\"NAME\" TEXT," + // 7: name
                "\"IMAGE_URL\" TEXT," + // 8: image_url
                "\"QUANTITY\" INTEGER," + // 9: quantity
                "\"QUANTITY_UOM\" TEXT," + // 10: quantity_uom
                "\"WEIGHT\" REAL," + // 11: weight
                "\"WEIGHT_UOM\" TEXT," + // 12: weight_uom
                "\"ENERGY\" REAL," + // 13: energy
                "\"PROTEIN\" REAL," + // 14: protein
                "\"FAT\" REAL," + // 15: fat
                "\"CARBOHYDRATE\" REAL," + // 16: carbohydrate
                "\"HAS_UPLOAD\" INTEGER NOT NULL ," + // 17: has_upload
                "\"IS_NEED_DELETE\" INTEGER NOT NULL ," + // 18: is_need_delete
                "\"IS_CUSTOM\" INTEGER NOT NULL ," + // 19: is_custom
                "\"CREATED_AT\" INTEGER," + // 20: created_at
                "\"UPDATED_AT\" INTEGER," + // 21: updated_at
                "\"IS_MANUAL\" INTEGER NOT NULL );"); // 22: is_manual
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes SQLite raise an error instead
        // of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_PACKAGES_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FoodPackagesDetails entity) {
        // Bindings are cleared first because a prepared statement can be reused for many entities,
        // and null fields below are skipped rather than bound. Without the clear, a null field
        // would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so it is NULL after the clear and AUTOINCREMENT
        // supplies a new _id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String food_packages_details_id = entity.getFood_packages_details_id();
        if (food_packages_details_id != null) {
            stmt.bindString(2, food_packages_details_id);
        }
 
        String app_food_packages_details_id = entity.getApp_food_packages_details_id();
        if (app_food_packages_details_id != null) {
            stmt.bindString(3, app_food_packages_details_id);
        }
 
        String food_package_id = entity.getFood_package_id();
        if (food_package_id != null) {
            stmt.bindString(4, food_package_id);
        }
 
        String app_food_package_id = entity.getApp_food_package_id();
        if (app_food_package_id != null) {
            stmt.bindString(5, app_food_package_id);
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
 
        Integer quantity = entity.getQuantity();
        if (quantity != null) {
            // The Integer is unboxed and widened to long, because SQLite binds all integer types
            // through bindLong.
            stmt.bindLong(10, quantity);
        }
 
        String quantity_uom = entity.getQuantity_uom();
        if (quantity_uom != null) {
            stmt.bindString(11, quantity_uom);
        }
 
        Double weight = entity.getWeight();
        if (weight != null) {
            // Doubles bind as REAL; a null weight leaves parameter 12 as NULL.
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
        // true is stored as 1 and false as 0, matching the reads below, which treat any non-zero
        // value as true.
        stmt.bindLong(18, entity.getHas_upload() ? 1L: 0L);
        stmt.bindLong(19, entity.getIs_need_delete() ? 1L: 0L);
        // No null check is needed here because getIs_custom returns a primitive int.
        stmt.bindLong(20, entity.getIs_custom());
 
        Long created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(21, created_at);
        }
 
        Long updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(22, updated_at);
        }
        // Each parameter index is the property ordinal plus one, so Is_manual, ordinal 22, goes to
        // parameter 23, the last of the 23 columns.
        stmt.bindLong(23, entity.getIs_manual());
    }

    /**
     * This overload takes Android's SQLiteStatement and repeats the DatabaseStatement version step
     * for step. Both must keep identical indexes and null handling, or rows will differ depending
     * on which statement type greenDAO uses.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, FoodPackagesDetails entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String food_packages_details_id = entity.getFood_packages_details_id();
        if (food_packages_details_id != null) {
            stmt.bindString(2, food_packages_details_id);
        }
 
        String app_food_packages_details_id = entity.getApp_food_packages_details_id();
        if (app_food_packages_details_id != null) {
            stmt.bindString(3, app_food_packages_details_id);
        }
 
        String food_package_id = entity.getFood_package_id();
        if (food_package_id != null) {
            stmt.bindString(4, food_package_id);
        }
 
        String app_food_package_id = entity.getApp_food_package_id();
        if (app_food_package_id != null) {
            stmt.bindString(5, app_food_package_id);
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
 
        Integer quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindLong(10, quantity);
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
        // Like the other overload: booleans become 1 or 0, and parameters 18–20 and 23 are always
        // bound because their fields are primitive.
        stmt.bindLong(18, entity.getHas_upload() ? 1L: 0L);
        stmt.bindLong(19, entity.getIs_need_delete() ? 1L: 0L);
        stmt.bindLong(20, entity.getIs_custom());
 
        Long created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(21, created_at);
        }
 
        Long updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(22, updated_at);
        }
        stmt.bindLong(23, entity.getIs_manual());
    }

    @Override
    public final Long updateKeyAfterInsert(FoodPackagesDetails entity, long rowId) {
        // Writes the row id that SQLite generated back into the entity, so later updates or
        // deletes of the same object can find its row by key. Example: an entity inserted with a
        // null id that SQLite stores as row 42 leaves here with id 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FoodPackagesDetails entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FoodPackagesDetails entity) {
        // Unlike getKey, this calls entity.getId() directly, so the entity passed in must be
        // non-null; an entity that has not yet been inserted, with a null id, reports false.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity in place.
        return true;
    }
    
    @Override
    public FoodPackagesDetails readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the current cursor row, reading column offset+N for constructor
        // argument N. The offset lets these columns start partway through a wider row. With offset
        // 0, name is read from column 7; with offset 5, it is read from column 12. Nullable
        // columns are checked with isNull first, because getLong or getDouble would return 0 for
        // NULL rather than null. The NOT NULL columns are read directly: has_upload and
        // is_need_delete through getShort(...) != 0, and is_custom and is_manual through getInt.
        FoodPackagesDetails entity = new FoodPackagesDetails(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // food_packages_details_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // app_food_packages_details_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // food_package_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // app_food_package_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // food_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // account_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // image_url
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // quantity
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // quantity_uom
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // weight
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // weight_uom
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // energy
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // protein
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // fat
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // carbohydrate
            cursor.getShort(offset + 17) != 0, // has_upload
            cursor.getShort(offset + 18) != 0, // is_need_delete
            cursor.getInt(offset + 19), // is_custom
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // created_at
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // updated_at
            cursor.getInt(offset + 22) // is_manual
        );
        // The caller receives a new instance that is not registered or cached by this method
        // itself.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FoodPackagesDetails entity, int offset) {
        // This overload refreshes an existing entity in place instead of allocating one, using the
        // same offset+ordinal column layout as the constructor-based version above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFood_packages_details_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApp_food_packages_details_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFood_package_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setApp_food_package_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFood_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAccount_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImage_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // A NULL quantity stays null in the Integer field instead of becoming 0.
        entity.setQuantity(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setQuantity_uom(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWeight(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setWeight_uom(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEnergy(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setProtein(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setFat(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setCarbohydrate(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        // has_upload has no isNull check because the column is NOT NULL; any non-zero stored value
        // reads back as true.
        entity.setHas_upload(cursor.getShort(offset + 17) != 0);
        entity.setIs_need_delete(cursor.getShort(offset + 18) != 0);
        // is_custom is copied as a plain int, so whatever integer is stored comes back unchanged,
        // with no 0/1 conversion.
        entity.setIs_custom(cursor.getInt(offset + 19));
        // A NULL created_at or updated_at becomes a null Long, preserving the difference between
        // "unset" and zero.
        entity.setCreated_at(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setUpdated_at(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        // is_manual, the last column, is read from offset + 22, matching parameter 23 in
        // bindValues.
        entity.setIs_manual(cursor.getInt(offset + 22));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the _id column at the offset is read to get the key, so no entity is built; a NULL
        // _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
