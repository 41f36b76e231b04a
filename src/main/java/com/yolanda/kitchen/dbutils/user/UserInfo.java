package com.yolanda.kitchen.dbutils.user;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

// 用户登录类
// 用户信息
@Entity
public class UserInfo {
    @Id(autoincrement = true)
    private Long id;
    // 本地生成的用户id
    @SerializedName(value = "localId")
    private String localId;
    // 后台生成的用户ID，后台返回数据采用这个
    @Unique
    @SerializedName(value = "id")
    private String cloudId;

    // 用户名
    @SerializedName(value = "name")
    private String name;
    // 用户头像的原图
    @SerializedName(value = "social_image")
    private String social_image;

    @Unique
    // email就是用户的登录账户，肯定唯一
    @SerializedName(value = "email")
    private String email;

    // 用户密码
    @SerializedName(value = "password")
    private String password;
    // 后台返回的token，此后所有和后台交互都需要把该token带上进行验证
    @SerializedName(value = "token")
    private String token;
    // 注册类型
    @SerializedName(value = "reg_type")
    private Integer reg_type;
    // facebook用户的uuid，唯一标志一个facebook用户
    @SerializedName(value = "facebook_uuid")
    private String facebook_uuid;
    // 当前用户的master_id，这个和本地的ID比较一下，可以得出是否需要同步操作
    @SerializedName(value = "master_id")
    private String master_id;
    // 用户create的时间戳
    @SerializedName(value = "created_at")
    private Long created_at;
    // 用户修改的时间戳
    @SerializedName(value = "updated_at")
    private Long updated_at;
    // 此后加下来的数据是和身体数据强相关的
    // 记录身体数据如果没有同步到云端的标志,目前是-1-2，2表示未同步
    @SerializedName(value = "migrate_flag")
    private int migrate_flag;
    // 注册时填入手机号的国家代码
    @SerializedName(value = "area_code")
    private String area_code;
    // 1：减脂塑形，2：增肌塑形
    @SerializedName(value = "shape_goal")
    private Integer shape_goal;
    // 1：无运动，2：轻度运动，3：中度运动，4：高度运动
    @SerializedName(value = "exercise_state")
    private Integer exercise_state;
    // 用户性别，1：男，2：女，目前只有这两个值
    @SerializedName(value = "gender")
    private Integer gender;
    // 当前体重
    @SerializedName(value = "current_weight")
    private Double current_weight;
    // 目标体重
    @SerializedName(value = "target_weight")
    private Double target_weight;
    // 体重单位，1：kg，2：lb，3：斤
    @SerializedName(value = "weight_unit")
    private Integer weight_unit;
    // 身高
    @SerializedName(value = "height")
    private Double height;
    // 身高单位，1：Cm，2：Ft，3，ft + in
    @SerializedName(value = "height_unit")
    private Integer height_unit;
    // 用户生日
    @SerializedName(value = "birthday")
    private String birthday;
    // 是否使用自定义营养摄入
    @SerializedName(value = "custom_calorie_flag")
    private Integer custom_calorie_flag;
    // 自定义推荐卡路里
    @SerializedName(value = "custom_calorie")
    private Double custom_calorie;
    // 自定义推荐蛋白质
    @SerializedName(value = "custom_protein")
    private Double custom_protein;
    // 自定义推荐脂肪
    @SerializedName(value = "custom_fat")
    private Double custom_fat;
    // 自定义推荐碳水
    @SerializedName(value = "custom_carbohydrate")
    private Double custom_carbohydrate;
    @SerializedName(value = "local")
    private String local;
    // 是否自定义单位0:跟随公制英制，1或2：用户定义 这里根据条件进行判断，如果>0不能用用户自定义的公制英制配置
    @SerializedName(value = "custom_locale_flag")
    private Integer customLocaleFlag;
    // 是否使用千卡单位(0:没有设置,1:大卡,2:千卡)
    @SerializedName(value = "heat_unit")
    private Integer heatUnit;

    public String getArea_code() {
        return area_code;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCloudId() {
        return cloudId;
    }

    public Long getCreated_at() {
        return created_at;
    }

    public Double getCurrent_weight() {
        return current_weight;
    }

    public Integer getCustomLocaleFlag() {
        return customLocaleFlag;
    }

    public Double getCustom_calorie() {
        return custom_calorie;
    }

    public Integer getCustom_calorie_flag() {
        return custom_calorie_flag;
    }

    public Double getCustom_carbohydrate() {
        return custom_carbohydrate;
    }

    public Double getCustom_fat() {
        return custom_fat;
    }

    public Double getCustom_protein() {
        return custom_protein;
    }

    public String getEmail() {
        return email;
    }

    public Integer getExercise_state() {
        return exercise_state;
    }

    public String getFacebook_uuid() {
        return facebook_uuid;
    }

    public Integer getGender() {
        return gender;
    }

    public Integer getHeatUnit() {
        return heatUnit;
    }

    public Double getHeight() {
        return height;
    }

    public Integer getHeight_unit() {
        return height_unit;
    }

    public Long getId() {
        return id;
    }

    public String getLocal() {
        return local;
    }

    public String getLocalId() {
        return localId;
    }

    public String getMaster_id() {
        return master_id;
    }

    public int getMigrate_flag() {
        return migrate_flag;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public Integer getReg_type() {
        return reg_type;
    }

    public Integer getShape_goal() {
        return shape_goal;
    }

    public String getSocial_image() {
        return social_image;
    }

    public Double getTarget_weight() {
        return target_weight;
    }

    public String getToken() {
        return token;
    }

    public Long getUpdated_at() {
        return updated_at;
    }

    public Integer getWeight_unit() {
        return weight_unit;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setCreated_at(Long created_at) {
        this.created_at = created_at;
    }

    public void setCurrent_weight(Double current_weight) {
        this.current_weight = current_weight;
    }

    public void setCustomLocaleFlag(Integer customLocaleFlag) {
        this.customLocaleFlag = customLocaleFlag;
    }

    public void setCustom_calorie(Double custom_calorie) {
        this.custom_calorie = custom_calorie;
    }

    public void setCustom_calorie_flag(Integer custom_calorie_flag) {
        this.custom_calorie_flag = custom_calorie_flag;
    }

    public void setCustom_carbohydrate(Double custom_carbohydrate) {
        this.custom_carbohydrate = custom_carbohydrate;
    }

    public void setCustom_fat(Double custom_fat) {
        this.custom_fat = custom_fat;
    }

    public void setCustom_protein(Double custom_protein) {
        this.custom_protein = custom_protein;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExercise_state(Integer exercise_state) {
        this.exercise_state = exercise_state;
    }

    public void setFacebook_uuid(String facebook_uuid) {
        this.facebook_uuid = facebook_uuid;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHeatUnit(Integer heatUnit) {
        this.heatUnit = heatUnit;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public void setHeight_unit(Integer height_unit) {
        this.height_unit = height_unit;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }

    public void setMigrate_flag(int migrate_flag) {
        this.migrate_flag = migrate_flag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setReg_type(Integer reg_type) {
        this.reg_type = reg_type;
    }

    public void setShape_goal(Integer shape_goal) {
        this.shape_goal = shape_goal;
    }

    public void setSocial_image(String social_image) {
        this.social_image = social_image;
    }

    public void setTarget_weight(Double target_weight) {
        this.target_weight = target_weight;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdated_at(Long updated_at) {
        this.updated_at = updated_at;
    }

    public void setWeight_unit(Integer weight_unit) {
        this.weight_unit = weight_unit;
    }

    @Generated(hash = 1404396172)
    public UserInfo() {
    }

    public UserInfo(Long id) {
        this.id = id;
    }

    @Generated(hash = 1511754157)
    public UserInfo(Long id, String localId, String cloudId, String name, String social_image, String email, String password, String token, Integer reg_type, String facebook_uuid, String master_id, Long created_at, Long updated_at, int migrate_flag, String area_code, Integer shape_goal, Integer exercise_state, Integer gender, Double current_weight, Double target_weight, Integer weight_unit, Double height, Integer height_unit, String birthday, Integer custom_calorie_flag, Double custom_calorie, Double custom_protein, Double custom_fat,
            Double custom_carbohydrate, String local, Integer customLocaleFlag, Integer heatUnit) {
        this.id = id;
        this.localId = localId;
        this.cloudId = cloudId;
        this.name = name;
        this.social_image = social_image;
        this.email = email;
        this.password = password;
        this.token = token;
        this.reg_type = reg_type;
        this.facebook_uuid = facebook_uuid;
        this.master_id = master_id;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.migrate_flag = migrate_flag;
        this.area_code = area_code;
        this.shape_goal = shape_goal;
        this.exercise_state = exercise_state;
        this.gender = gender;
        this.current_weight = current_weight;
        this.target_weight = target_weight;
        this.weight_unit = weight_unit;
        this.height = height;
        this.height_unit = height_unit;
        this.birthday = birthday;
        this.custom_calorie_flag = custom_calorie_flag;
        this.custom_calorie = custom_calorie;
        this.custom_protein = custom_protein;
        this.custom_fat = custom_fat;
        this.custom_carbohydrate = custom_carbohydrate;
        this.local = local;
        this.customLocaleFlag = customLocaleFlag;
        this.heatUnit = heatUnit;
    }
}
