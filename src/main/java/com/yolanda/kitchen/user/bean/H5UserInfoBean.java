/*
 * Holds a user profile as exchanged with the web layer: Gson maps each field from the JSON key in
 * its annotation, and the class only stores and returns values, with no checks. The body fields
 * (goal, exercise level, gender, weights, height and their units) use wrapper types, so a missing
 * JSON key leaves them null, while the primitive fields fall back to 0. Callers must null-check
 * those wrapper getters before unboxing.
 */
package com.yolanda.kitchen.user.bean;

import com.google.gson.annotations.SerializedName;

public class H5UserInfoBean {

    /**
     * With no annotation, Gson's default naming reads this from the JSON key id, as a string.
     */
    private String id;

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

    /**
     * The birthday stays a raw string as sent; no date parsing happens here.
     */
    public String getBirthday() {
        return birthday;
    }

    /**
     * 0 when created_at was missing from the JSON.
     */
    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * Null when current_weight was absent; assigning the result to a double unboxes it and throws
     * NullPointerException.
     */
    public Double getCurrentWeight() {
        return currentWeight;
    }

    /**
     * Primitive, so an absent custom_calorie reads as 0.0, the same as a sent zero.
     */
    public double getCustomCalorie() {
        return customCalorie;
    }

    /**
     * Returns 0 when custom_calorie_flag was absent, the same as an explicit 0.
     */
    public int getCustomCalorieFlag() {
        return customCalorieFlag;
    }

    /**
     * Like getCustomCalorie, 0.0 when its key was absent.
     */
    public double getCustomCarbohydrate() {
        return customCarbohydrate;
    }

    /**
     * 0.0 when custom_fat was absent.
     */
    public double getCustomFat() {
        return customFat;
    }

    /**
     * 0 when custom_locale_flag was absent.
     */
    public int getCustomLocaleFlag() {
        return customLocaleFlag;
    }

    /**
     * 0.0 when custom_protein was absent.
     */
    public double getCustomProtein() {
        return customProtein;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Null when exercise_state was absent; unbox only after a null check.
     */
    public Integer getExerciseState() {
        return exerciseState;
    }

    public String getFacebookUuid() {
        return facebookUuid;
    }

    /**
     * Null when gender was absent; compare with equals rather than ==, since == on two Integer
     * objects compares identity, not value.
     */
    public Integer getGender() {
        return gender;
    }

    /**
     * 0 when heat_unit was absent.
     */
    public int getHeatUnit() {
        return heatUnit;
    }

    /**
     * Null when height was absent; read it together with getHeightUnit, since the number alone
     * carries no unit.
     */
    public Double getHeight() {
        return height;
    }

    public Integer getHeightUnit() {
        return heightUnit;
    }

    /**
     * A String here, unlike the long id of UserInfoBean.
     */
    public String getId() {
        return id;
    }

    public String getLocal() {
        return local;
    }

    public String getMasterId() {
        return masterId;
    }

    public String getName() {
        return name;
    }

    /**
     * Primitive int: 0 when reg_type was absent, so a sent 0 and a missing key look the same.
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
     * Null when target_weight was absent, independent of whether currentWeight is set.
     */
    public Double getTargetWeight() {
        return targetWeight;
    }

    /**
     * Null if the JSON had no token key.
     */
    public String getToken() {
        return token;
    }

    /**
     * Null when weight_unit was absent; it is the only unit field for both currentWeight and
     * targetWeight.
     */
    public Integer getWeightUnit() {
        return weightUnit;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Accepts null; Gson's default serialization then leaves current_weight out of the output
     * JSON.
     */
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

    public void setId(String id) {
        this.id = id;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }

    /**
     * Null is stored as given and later omitted by Gson's default serialization.
     */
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
     * Replaces the credential as given; an empty string is stored without any check.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setWeightUnit(Integer weightUnit) {
        this.weightUnit = weightUnit;
    }

    @Override
    public String toString() {
        // Prints every field, token and email included; null references appear as the text null
        // and unset primitives as 0.
        return "H5UserInfoBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", socialImage='" + socialImage + '\'' +
                ", email='" + email + '\'' +
                ", token='" + token + '\'' +
                ", regType=" + regType +
                ", facebookUuid='" + facebookUuid + '\'' +
                ", masterId='" + masterId + '\'' +
                ", createdAt=" + createdAt +
                ", areaCode=" + areaCode +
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
