/*
 * Holds the app's user account record: Gson fills it from the JSON keys named in the annotations,
 * and the class adds one rule on top of plain storage, isOnline, which treats the user as signed
 * in to the cloud only when both a cloud id and a token are present. It carries the same profile
 * fields as H5UserInfoBean and adds a numeric id, a local id, the password, an update time and a
 * migration flag. As there, wrapper-typed body fields stay null when their key is missing, while
 * primitives default to 0.
 */
package com.yolanda.kitchen.user.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UserInfoBean {

    /**
     * No annotation, so Gson's default naming matches the JSON key id; being a long, it can only
     * be filled from a numeric value, and it stays 0 when absent.
     */
    private long id;
    /**
     * 本地用户id
     */
    @SerializedName("localId")
    private String localId;

    /**
     * 云端用户ID
     */
    @SerializedName("account_id")
    private String cloudId;

    /**
     * 用户名
     */
    @SerializedName("name")
    private String name;

    /**
     * 用户头像
     */
    @SerializedName("social_image")
    private String socialImage;

    /**
     * 邮箱
     */
    @SerializedName("email")
    private String email;

    /**
     * 密码
     */
    @SerializedName("password")
    private String password;

    /**
     * 用户登录服务器后返回的值 用于后面服务端API的请求鉴权凭证
     */
    @SerializedName("token")
    private String token;

    /**
     * 用户登录类型  第三方登录，还是注册用户
     */
    @SerializedName("reg_type")
    private int regType;

    /**
     * facebook登录的UUID
     */
    @SerializedName("facebook_uuid")
    private String facebookUuid;

    /**
     * 主用户id
     */
    @SerializedName("master_id")
    private String masterId;

    /**
     * 账号创建时间
     */
    @SerializedName("created_at")
    private long createdAt;

    /**
     * 账号更新时间
     */
    @SerializedName("updated_at")
    private long updatedAt;

    /**
     * 登录云端是否需要执行数据库迁移标志
     */
    @SerializedName("migrate_flag")
    private int migrate_flag;

    /**
     * 电话区号
     */
    @SerializedName("area_code")
    private String areaCode;

    /**
     * 目标
     */
    @SerializedName("shape_goal")
    private Integer shapeGoal;

    /**
     * 运动强度
     */
    @SerializedName("exercise_state")
    private Integer exerciseState;

    /**
     * 性别
     */
    @SerializedName("gender")
    private Integer gender;

    /**
     * 当前体重
     */
    @SerializedName("current_weight")
    private Double currentWeight;

    /**
     * 目标体重
     */
    @SerializedName("target_weight")
    private Double targetWeight;

    /**
     * 体重单位
     */
    @SerializedName("weight_unit")
    private Integer weightUnit;

    /**
     * 身高
     */
    @SerializedName("height")
    private Double height;

    /**
     * 身高单位
     */
    @SerializedName("height_unit")
    private Integer heightUnit;

    /**
     * 生日
     */
    @SerializedName("birthday")
    private String birthday;

    /**
     * 自定义营养摄入标志
     */
    @SerializedName("custom_calorie_flag")
    private int customCalorieFlag;

    /**
     * 自定义总卡路里
     */
    @SerializedName("custom_calorie")
    private double customCalorie;

    /**
     * 自定义蛋白质 参数
     */
    @SerializedName("custom_protein")
    private double customProtein;

    /**
     * 自定义脂肪
     */
    @SerializedName("custom_fat")
    private double customFat;

    /**
     * 自定义碳水化合物
     */
    @SerializedName("custom_carbohydrate")
    private double customCarbohydrate;

    /**
     * 饮食类型
     */
    @SerializedName("local")
    private String local;

    /**
     * 是否是切换本地的类型
     */
    @SerializedName("custom_locale_flag")
    private int customLocaleFlag;

    /**
     * 运动热量单位
     */
    @SerializedName("heat_unit")
    private int heatUnit;

    public String getAreaCode() {
        return areaCode;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * The JSON key is account_id; the annotation keeps that mapping even though the field is
     * called cloudId.
     */
    public String getCloudId() {
        return cloudId;
    }

    /**
     * 0 when created_at was absent.
     */
    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * Null when current_weight was absent; unboxing it to double throws NullPointerException.
     */
    public Double getCurrentWeight() {
        return currentWeight;
    }

    public double getCustomCalorie() {
        return customCalorie;
    }

    /**
     * 0 when custom_calorie_flag was absent, the same as an explicit 0.
     */
    public int getCustomCalorieFlag() {
        return customCalorieFlag;
    }

    public double getCustomCarbohydrate() {
        return customCarbohydrate;
    }

    public double getCustomFat() {
        return customFat;
    }

    public int getCustomLocaleFlag() {
        return customLocaleFlag;
    }

    public double getCustomProtein() {
        return customProtein;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Null when exercise_state was absent.
     */
    public Integer getExerciseState() {
        return exerciseState;
    }

    public String getFacebookUuid() {
        return facebookUuid;
    }

    /**
     * Null when gender was absent; compare with equals, since == on Integer objects compares
     * identity.
     */
    public Integer getGender() {
        return gender;
    }

    public int getHeatUnit() {
        return heatUnit;
    }

    /**
     * Null when height was absent; its unit comes from getHeightUnit.
     */
    public Double getHeight() {
        return height;
    }

    /**
     * Null when height_unit was absent.
     */
    public Integer getHeightUnit() {
        return heightUnit;
    }

    /**
     * 0 until set or parsed from a numeric id.
     */
    public long getId() {
        return id;
    }

    public String getLocal() {
        return local;
    }

    /**
     * Read from the JSON key localId, which is camelCase unlike the other keys.
     */
    public String getLocalId() {
        return localId;
    }

    public String getMasterId() {
        return masterId;
    }

    /**
     * 0 when migrate_flag was absent; the field keeps its snake_case name, so this accessor does
     * too.
     */
    public int getMigrate_flag() {
        return migrate_flag;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the password exactly as stored; the class does nothing to it.
     */
    public String getPassword() {
        return password;
    }

    /**
     * 0 when reg_type was absent, so a missing key and a sent 0 look alike.
     */
    public int getRegType() {
        return regType;
    }

    /**
     * Null when shape_goal was absent.
     */
    public Integer getShapeGoal() {
        return shapeGoal;
    }

    public String getSocialImage() {
        return socialImage;
    }

    /**
     * Null when target_weight was absent.
     */
    public Double getTargetWeight() {
        return targetWeight;
    }

    /**
     * A null or empty token makes isOnline return false.
     */
    public String getToken() {
        return token;
    }

    /**
     * 0 when updated_at was absent; nothing in this class changes it on its own.
     */
    public long getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Null when weight_unit was absent; it is the only unit field for both weight values.
     */
    public Integer getWeightUnit() {
        return weightUnit;
    }

    /**
     * TextUtils.isEmpty is true for null or a zero-length string, so both cloudId and token must
     * be non-empty: cloudId "42" with token "" gives false, while "42" with "t1" gives true. A
     * token of only spaces still counts as present.
     */
    public boolean isOnline() {
        return !TextUtils.isEmpty(cloudId) && !TextUtils.isEmpty(token);
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Setting null or an empty string here makes isOnline false, whatever the token holds.
     */
    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrentWeight(Double currentWeight) {
        this.currentWeight = currentWeight;
    }

    public void setCustomCalorie(double customCalorie) {
        this.customCalorie = customCalorie;
    }

    public void setCustomCalorieFlag(int customCalorieFlag) {
        this.customCalorieFlag = customCalorieFlag;
    }

    public void setCustomCarbohydrate(double customCarbohydrate) {
        this.customCarbohydrate = customCarbohydrate;
    }

    public void setCustomFat(double customFat) {
        this.customFat = customFat;
    }

    public void setCustomLocaleFlag(int customLocaleFlag) {
        this.customLocaleFlag = customLocaleFlag;
    }

    public void setCustomProtein(double customProtein) {
        this.customProtein = customProtein;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExerciseState(Integer exerciseState) {
        this.exerciseState = exerciseState;
    }

    public void setFacebookUuid(String facebookUuid) {
        this.facebookUuid = facebookUuid;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHeatUnit(int heatUnit) {
        this.heatUnit = heatUnit;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public void setHeightUnit(Integer heightUnit) {
        this.heightUnit = heightUnit;
    }

    /**
     * Overwrites only the numeric id; localId and cloudId are separate and stay unchanged.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    /**
     * Keeps the snake_case name of the field it sets.
     */
    public void setMigrate_flag(int migrate_flag) {
        this.migrate_flag = migrate_flag;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the value unchanged.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }

    public void setShapeGoal(Integer shapeGoal) {
        this.shapeGoal = shapeGoal;
    }

    public void setSocialImage(String socialImage) {
        this.socialImage = socialImage;
    }

    public void setTargetWeight(Double targetWeight) {
        this.targetWeight = targetWeight;
    }

    /**
     * Clearing the token has the same effect on isOnline as clearing the cloud id.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Nothing else in this class updates this value; callers set it.
     */
    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWeightUnit(Integer weightUnit) {
        this.weightUnit = weightUnit;
    }

    @Override
    public String toString() {
        // Prints every field except areaCode, including password and token; null references appear
        // as the text null.
        return "UserInfoBean{" +
                "id=" + id +
                ", localId='" + localId + '\'' +
                ", cloudId='" + cloudId + '\'' +
                ", name='" + name + '\'' +
                ", socialImage='" + socialImage + '\'' +
                ", email='" + email + '\'' +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                ", regType=" + regType +
                ", facebookUuid='" + facebookUuid + '\'' +
                ", masterId='" + masterId + '\'' +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", migrate_flag=" + migrate_flag +
                ", shape_goal=" + shapeGoal + '\'' +
                ", exercise_state='" + exerciseState + '\'' +
                ", gender='" + gender + '\'' +
                ", current_weight='" + currentWeight + '\'' +
                ", target_weight='" + targetWeight + '\'' +
                ", weight_unit='" + weightUnit + '\'' +
                ", height='" + height + '\'' +
                ", height_unit='" + heightUnit + '\'' +
                ", birthday='" + birthday + '\'' +
                ", customCalorieFlag='" + customCalorieFlag + '\'' +
                ", customCalorie='" + customCalorie + '\'' +
                ", customProtein='" + customProtein + '\'' +
                ", customFat='" + customFat + '\'' +
                ", customCarbohydrate='" + customCarbohydrate + '\'' +
                ", local='" + local + '\'' +
                ", customLocaleFlag='" + customLocaleFlag + '\'' +
                ", heatUnit='" + heatUnit + '\'' +
                '}';
    }
}
