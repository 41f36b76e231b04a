/*
 * Maps UserInfo objects to rows of the USER_INFO SQLite table through the greenDAO AbstractDao
 * base class, which calls the methods here to create and drop the table, bind entity fields into
 * insert and update statements, rebuild or refresh entities from cursor rows, and hand the primary
 * key back after an insert. One column order ties all of it together. The Properties ordinals, the
 * CREATE TABLE column list, the statement bind indices (ordinal plus one) and the cursor positions
 * (offset plus ordinal) must agree, so adding or moving a column means changing every one of them
 * in step. The long id is the key, and migrate_flag is the only primitive field stored in a NOT
 * NULL column.
 */
package com.yolanda.kitchen.dbutils.user.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yolanda.kitchen.dbutils.base.dao.DaoSession;
import com.yolanda.kitchen.dbutils.user.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "USER_INFO".
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Table name as stored in the schema; createTable and dropTable spell the same name literally
     * in their SQL, so a rename has to touch those strings as well.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, whether it is the primary key, and
         * column name; Id is the only one flagged as key, maps to the _id column, and its ordinal
         * 0 is why readKey and readEntity read it at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * LocalId and CloudId are plain nullable text columns with no uniqueness constraint in
         * createTable, so the table itself accepts duplicate values in either.
         */
        public final static Property LocalId = new Property(1, String.class, "localId", false, "LOCAL_ID");
        public final static Property CloudId = new Property(2, String.class, "cloudId", false, "CLOUD_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Social_image = new Property(4, String.class, "social_image", false, "SOCIAL_IMAGE");
        public final static Property Email = new Property(5, String.class, "email", false, "EMAIL");
        public final static Property Password = new Property(6, String.class, "password", false, "PASSWORD");
        public final static Property Token = new Property(7, String.class, "token", false, "TOKEN");
        public final static Property Reg_type = new Property(8, Integer.class, "reg_type", false, "REG_TYPE");
        public final static Property Facebook_uuid = new Property(9, String.class, "facebook_uuid", false, "FACEBOOK_UUID");
        public final static Property Master_id = new Property(10, String.class, "master_id", false, "MASTER_ID");
        public final static Property Created_at = new Property(11, Long.class, "created_at", false, "CREATED_AT");
        public final static Property Updated_at = new Property(12, Long.class, "updated_at", false, "UPDATED_AT");
        /**
         * Migrate_flag is the only property with a primitive type, int, matching its NOT NULL
         * column; every other property uses a wrapper type and may be null.
         */
        public final static Property Migrate_flag = new Property(13, int.class, "migrate_flag", false, "MIGRATE_FLAG");
        public final static Property Area_code = new Property(14, String.class, "area_code", false, "AREA_CODE");
        public final static Property Shape_goal = new Property(15, Integer.class, "shape_goal", false, "SHAPE_GOAL");
        public final static Property Exercise_state = new Property(16, Integer.class, "exercise_state", false, "EXERCISE_STATE");
        public final static Property Gender = new Property(17, Integer.class, "gender", false, "GENDER");
        /**
         * Weights, height and the custom nutrition values are Double properties kept in REAL
         * columns, while their units are separate Integer columns, so a value and its unit are
         * written and read independently.
         */
        public final static Property Current_weight = new Property(18, Double.class, "current_weight", false, "CURRENT_WEIGHT");
        public final static Property Target_weight = new Property(19, Double.class, "target_weight", false, "TARGET_WEIGHT");
        public final static Property Weight_unit = new Property(20, Integer.class, "weight_unit", false, "WEIGHT_UNIT");
        public final static Property Height = new Property(21, Double.class, "height", false, "HEIGHT");
        public final static Property Height_unit = new Property(22, Integer.class, "height_unit", false, "HEIGHT_UNIT");
        public final static Property Birthday = new Property(23, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Custom_calorie_flag = new Property(24, Integer.class, "custom_calorie_flag", false, "CUSTOM_CALORIE_FLAG");
        public final static Property Custom_calorie = new Property(25, Double.class, "custom_calorie", false, "CUSTOM_CALORIE");
        public final static Property Custom_protein = new Property(26, Double.class, "custom_protein", false, "CUSTOM_PROTEIN");
        public final static Property Custom_fat = new Property(27, Double.class, "custom_fat", false, "CUSTOM_FAT");
        public final static Property Custom_carbohydrate = new Property(28, Double.class, "custom_carbohydrate", false, "CUSTOM_CARBOHYDRATE");
        public final static Property Local = new Property(29, String.class, "local", false, "LOCAL");
        public final static Property CustomLocaleFlag = new Property(30, Integer.class, "customLocaleFlag", false, "CUSTOM_LOCALE_FLAG");
        /**
         * HeatUnit has the highest ordinal, 31, so a full row spans 32 columns and statement bind
         * indices run from 1 to 32.
         */
        public final static Property HeatUnit = new Property(31, Integer.class, "heatUnit", false, "HEAT_UNIT");
    }


    /**
     * Builds the DAO from the table configuration alone, with no owning session.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands the owning DaoSession to the base class.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "USER_INFO"
        // (...), so calling it when the table already exists leaves that table untouched; with
        // false the same call fails because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order; _id is INTEGER PRIMARY KEY AUTOINCREMENT, so
        // inserting NULL there makes SQLite assign the next row id, and MIGRATE_FLAG is the only
        // NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOCAL_ID\" TEXT," + // 1: localId
                "\"CLOUD_ID\" TEXT," + // 2: cloudId
                "\"NAME\" TEXT," + // 3: name
                "\"SOCIAL_IMAGE\" TEXT," + // 4: social_image
                "\"EMAIL\" TEXT," + // 5: email
                "\"PASSWORD\" TEXT," + // 6: password
                "\"TOKEN\" TEXT," + // 7: token
                "\"REG_TYPE\" INTEGER," + // 8: reg_type
                "\"FACEBOOK_UUID\" TEXT," + // 9: facebook_uuid
                "\"MASTER_ID\" TEXT," + // 10: master_id
                "\"CREATED_AT\" INTEGER," + // 11: created_at
                "\"UPDATED_AT\" INTEGER," + // 12: updated_at
                "\"MIGRATE_FLAG\" INTEGER NOT NULL ," + // 13: migrate_flag
                "\"AREA_CODE\" TEXT," + // 14: area_code
                "\"SHAPE_GOAL\" INTEGER," + // 15: shape_goal
                "\"EXERCISE_STATE\" INTEGER," + // 16: exercise_state
                "\"GENDER\" INTEGER," + // 17: gender
                "\"CURRENT_WEIGHT\" REAL," + // 18: current_weight
                "\"TARGET_WEIGHT\" REAL," + // 19: target_weight
                "\"WEIGHT_UNIT\" INTEGER," + // 20: weight_unit
                "\"HEIGHT\" REAL," + // 21: height
                "\"HEIGHT_UNIT\" INTEGER," + // 22: height_unit
                "\"BIRTHDAY\" TEXT," + // 23: birthday
                "\"CUSTOM_CALORIE_FLAG\" INTEGER," + // 24: custom_calorie_flag
                "\"CUSTOM_CALORIE\" REAL," + // 25: custom_calorie
                "\"CUSTOM_PROTEIN\" REAL," + // 26: custom_protein
                "\"CUSTOM_FAT\" REAL," + // 27: custom_fat
                "\"CUSTOM_CARBOHYDRATE\" REAL," + // 28: custom_carbohydrate
                "\"LOCAL\" TEXT," + // 29: local
                "\"CUSTOM_LOCALE_FLAG\" INTEGER," + // 30: customLocaleFlag
                "\"HEAT_UNIT\" INTEGER);"); // 31: heatUnit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "USER_INFO", which does nothing when
        // the table is absent; with false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through the library's Database
     * abstraction; the SQLiteStatement overload below does the same for the Android statement
     * type, so the two must keep identical index assignments.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clearing comes first because statements are reused across entities; without it a value
        // bound for a previous entity would stay in any slot this entity leaves null, whereas a
        // cleared, unbound slot is written as SQL NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, so _id receives NULL and SQLite assigns a fresh row id;
        // a set id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each field binds at its ordinal plus one because SQL parameters are 1-based; for example
        // email has ordinal 5 and binds at index 6.
        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(2, localId);
        }
 
        String cloudId = entity.getCloudId();
        if (cloudId != null) {
            stmt.bindString(3, cloudId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String social_image = entity.getSocial_image();
        if (social_image != null) {
            stmt.bindString(5, social_image);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(6, email);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(7, password);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(8, token);
        }
 
        // Integer fields are widened and bound through bindLong, since the statement offers no
        // separate int binder; the INTEGER column stores them unchanged.
        Integer reg_type = entity.getReg_type();
        if (reg_type != null) {
            stmt.bindLong(9, reg_type);
        }
 
        String facebook_uuid = entity.getFacebook_uuid();
        if (facebook_uuid != null) {
            stmt.bindString(10, facebook_uuid);
        }
 
        String master_id = entity.getMaster_id();
        if (master_id != null) {
            stmt.bindString(11, master_id);
        }
 
        Long created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(12, created_at);
        }
 
        Long updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(13, updated_at);
        }
        // Bound without a null check because the getter returns a primitive int, which also keeps
        // the NOT NULL constraint on MIGRATE_FLAG satisfied.
        stmt.bindLong(14, entity.getMigrate_flag());
 
        String area_code = entity.getArea_code();
        if (area_code != null) {
            stmt.bindString(15, area_code);
        }
 
        Integer shape_goal = entity.getShape_goal();
        if (shape_goal != null) {
            stmt.bindLong(16, shape_goal);
        }
 
        Integer exercise_state = entity.getExercise_state();
        if (exercise_state != null) {
            stmt.bindLong(17, exercise_state);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(18, gender);
        }
 
        // Double fields go through bindDouble into REAL columns; a null leaves the column NULL
        // rather than zero.
        Double current_weight = entity.getCurrent_weight();
        if (current_weight != null) {
            stmt.bindDouble(19, current_weight);
        }
 
        Double target_weight = entity.getTarget_weight();
        if (target_weight != null) {
            stmt.bindDouble(20, target_weight);
        }
 
        Integer weight_unit = entity.getWeight_unit();
        if (weight_unit != null) {
            stmt.bindLong(21, weight_unit);
        }
 
        Double height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(22, height);
        }
 
        Integer height_unit = entity.getHeight_unit();
        if (height_unit != null) {
            stmt.bindLong(23, height_unit);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(24, birthday);
        }
 
        Integer custom_calorie_flag = entity.getCustom_calorie_flag();
        if (custom_calorie_flag != null) {
            stmt.bindLong(25, custom_calorie_flag);
        }
 
        Double custom_calorie = entity.getCustom_calorie();
        if (custom_calorie != null) {
            stmt.bindDouble(26, custom_calorie);
        }
 
        Double custom_protein = entity.getCustom_protein();
        if (custom_protein != null) {
            stmt.bindDouble(27, custom_protein);
        }
 
        Double custom_fat = entity.getCustom_fat();
        if (custom_fat != null) {
            stmt.bindDouble(28, custom_fat);
        }
 
        Double custom_carbohydrate = entity.getCustom_carbohydrate();
        if (custom_carbohydrate != null) {
            stmt.bindDouble(29, custom_carbohydrate);
        }
 
        String local = entity.getLocal();
        if (local != null) {
            stmt.bindString(30, local);
        }
 
        Integer customLocaleFlag = entity.getCustomLocaleFlag();
        if (customLocaleFlag != null) {
            stmt.bindLong(31, customLocaleFlag);
        }
 
        // heatUnit, ordinal 31, takes the last parameter index, 32.
        Integer heatUnit = entity.getHeatUnit();
        if (heatUnit != null) {
            stmt.bindLong(32, heatUnit);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; a change
     * to one overload must be mirrored in the other or the two write paths would store different
     * columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Cleared for the same reason as above, so leftover values from a previously bound entity
        // cannot leak into this entity's null fields.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(2, localId);
        }
 
        String cloudId = entity.getCloudId();
        if (cloudId != null) {
            stmt.bindString(3, cloudId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String social_image = entity.getSocial_image();
        if (social_image != null) {
            stmt.bindString(5, social_image);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(6, email);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(7, password);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(8, token);
        }
 
        Integer reg_type = entity.getReg_type();
        if (reg_type != null) {
            stmt.bindLong(9, reg_type);
        }
 
        String facebook_uuid = entity.getFacebook_uuid();
        if (facebook_uuid != null) {
            stmt.bindString(10, facebook_uuid);
        }
 
        String master_id = entity.getMaster_id();
        if (master_id != null) {
            stmt.bindString(11, master_id);
        }
 
        Long created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(12, created_at);
        }
 
        Long updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(13, updated_at);
        }
        // Unconditional for the same reason as in the other overload: migrate_flag is a primitive
        // and its column is NOT NULL.
        stmt.bindLong(14, entity.getMigrate_flag());
 
        String area_code = entity.getArea_code();
        if (area_code != null) {
            stmt.bindString(15, area_code);
        }
 
        Integer shape_goal = entity.getShape_goal();
        if (shape_goal != null) {
            stmt.bindLong(16, shape_goal);
        }
 
        Integer exercise_state = entity.getExercise_state();
        if (exercise_state != null) {
            stmt.bindLong(17, exercise_state);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(18, gender);
        }
 
        Double current_weight = entity.getCurrent_weight();
        if (current_weight != null) {
            stmt.bindDouble(19, current_weight);
        }
 
        Double target_weight = entity.getTarget_weight();
        if (target_weight != null) {
            stmt.bindDouble(20, target_weight);
        }
 
        Integer weight_unit = entity.getWeight_unit();
        if (weight_unit != null) {
            stmt.bindLong(21, weight_unit);
        }
 
        Double height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(22, height);
        }
 
        Integer height_unit = entity.getHeight_unit();
        if (height_unit != null) {
            stmt.bindLong(23, height_unit);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(24, birthday);
        }
 
        Integer custom_calorie_flag = entity.getCustom_calorie_flag();
        if (custom_calorie_flag != null) {
            stmt.bindLong(25, custom_calorie_flag);
        }
 
        Double custom_calorie = entity.getCustom_calorie();
        if (custom_calorie != null) {
            stmt.bindDouble(26, custom_calorie);
        }
 
        Double custom_protein = entity.getCustom_protein();
        if (custom_protein != null) {
            stmt.bindDouble(27, custom_protein);
        }
 
        Double custom_fat = entity.getCustom_fat();
        if (custom_fat != null) {
            stmt.bindDouble(28, custom_fat);
        }
 
        Double custom_carbohydrate = entity.getCustom_carbohydrate();
        if (custom_carbohydrate != null) {
            stmt.bindDouble(29, custom_carbohydrate);
        }
 
        String local = entity.getLocal();
        if (local != null) {
            stmt.bindString(30, local);
        }
 
        Integer customLocaleFlag = entity.getCustomLocaleFlag();
        if (customLocaleFlag != null) {
            stmt.bindLong(31, customLocaleFlag);
        }
 
        Integer heatUnit = entity.getHeatUnit();
        if (heatUnit != null) {
            stmt.bindLong(32, heatUnit);
        }
    }

    /**
     * Reads only the primary key, at offset + 0 because id has ordinal 0; the isNull check keeps a
     * NULL column from being turned into a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing all 32 column values to the UserInfo constructor in
        // ordinal order; offset is where this table's columns start in the cursor, so with offset
        // 3 the id comes from column 3 and heatUnit from column 34. Each nullable column is tested
        // with isNull first so NULL becomes a null wrapper, not zero.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // localId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cloudId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // social_image
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // email
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // password
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // token
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // reg_type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // facebook_uuid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // master_id
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // created_at
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // updated_at
            cursor.getInt(offset + 13), // migrate_flag
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // area_code
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // shape_goal
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // exercise_state
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // gender
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // current_weight
            cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // target_weight
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // weight_unit
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // height
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // height_unit
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // birthday
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // custom_calorie_flag
            cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25), // custom_calorie
            cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26), // custom_protein
            cursor.isNull(offset + 27) ? null : cursor.getDouble(offset + 27), // custom_fat
            cursor.isNull(offset + 28) ? null : cursor.getDouble(offset + 28), // custom_carbohydrate
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // local
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // customLocaleFlag
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31) // heatUnit
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refreshes an existing entity in place instead of allocating one, using the same offsets
        // as the constructor path; all 32 setters run, so every field takes the row's value, null
        // included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocalId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCloudId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSocial_image(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPassword(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToken(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReg_type(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setFacebook_uuid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMaster_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreated_at(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUpdated_at(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        // No isNull check here: migrate_flag is a primitive and its column is NOT NULL, so the row
        // holds a value to read.
        entity.setMigrate_flag(cursor.getInt(offset + 13));
        entity.setArea_code(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setShape_goal(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setExercise_state(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setGender(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setCurrent_weight(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setTarget_weight(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setWeight_unit(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setHeight(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setHeight_unit(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setBirthday(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCustom_calorie_flag(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setCustom_calorie(cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25));
        entity.setCustom_protein(cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26));
        entity.setCustom_fat(cursor.isNull(offset + 27) ? null : cursor.getDouble(offset + 27));
        entity.setCustom_carbohydrate(cursor.isNull(offset + 28) ? null : cursor.getDouble(offset + 28));
        entity.setLocal(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCustomLocaleFlag(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setHeatUnit(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Receives the row id SQLite assigned on insert and writes it into the entity, so a later
        // update or delete of the same object targets that row; the same value is returned to the
        // base class as the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserInfo entity) {
        // A null entity yields a null key instead of a dereference.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserInfo entity) {
        // Tests only the id field: a freshly built entity without an id reports false until an
        // insert stores its row id through updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that UserInfo entities may be updated after they have been
        // stored.
        return true;
    }
    
}
