/*
 * Holds one full measurement record: user identity and profile data, a score, body-composition
 * values, body shape and age, waist and hip, heart figures and a timestamp. Gson fills it from the
 * SerializedName keys, and every field has a plain getter and setter with no validation or derived
 * values. Unlike H5MeasureBean it implements neither Serializable nor Parcelable, so it cannot be
 * put in a Parcel or Bundle as it stands.
 */
package com.yolanda.kitchen.system.bean;

import com.google.gson.annotations.SerializedName;

public class H5MeasureDetailBean {

    /**
     * Both id and user_id are Strings here; a missing key leaves them null, while the numeric
     * fields fall back to 0 or 0.0.
     */
    @SerializedName("id")
    private String id;
    /**
     * Field names with underscores (user_id, heart_rate, cardiac_index) carry over into the
     * accessor names, such as getUser_id, so renaming a field also renames its public methods.
     */
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("name")
    private String name;
    @SerializedName("avatar")
    private String avatar;
    /**
     * Birthday is a long and height and gender are ints; nothing in this class converts or checks
     * them.
     */
    @SerializedName("birthday")
    private long birthday;
    @SerializedName("height")
    private int height;
    @SerializedName("gender")
    private int gender;

    @SerializedName("score")
    private double score;
    @SerializedName("weight")
    private double weight;
    @SerializedName("bmi")
    private double bmi;

    /**
     * The body-composition values from here through lbm are doubles, so fractional values from the
     * JSON are kept as they are.
     */
    @SerializedName("bodyfat")
    private double bodyfat;
    @SerializedName("water")
    private double water;
    @SerializedName("subfat")
    private double subfat;
    @SerializedName("visfat")
    private double visfat;
    @SerializedName("muscleMass")
    private double muscleMass;
    @SerializedName("muscle")
    private double muscle;
    @SerializedName("bone")
    private double bone;

    @SerializedName("protein")
    private double protein;
    @SerializedName("bmr")
    private double bmr;
    @SerializedName("lbm")
    private double lbm;

    /**
     * Held as ints, so Gson rejects a fractional JSON value such as 3.5 with a parse error instead
     * of rounding it.
     */
    @SerializedName("bodyShape")
    private int bodyShape;
    @SerializedName("bodyAge")
    private int bodyAge;

    /**
     * Waist and hip are ints too, so the same parsing rule applies: whole numbers only.
     */
    @SerializedName("waist")
    private int waist;
    @SerializedName("hip")
    private int hip;

    /**
     * Parameter and timestamp use the same keys and types as the matching fields of H5MeasureBean.
     */
    @SerializedName("parameter")
    private int parameter;
    @SerializedName("heart_rate")
    private int heart_rate;

    @SerializedName("cardiac_index")
    private double cardiac_index;

    @SerializedName("timestamp")
    private long timestamp;

    public String getAvatar() {
        return avatar;
    }

    public long getBirthday() {
        return birthday;
    }

    public double getBmi() {
        return bmi;
    }

    public double getBmr() {
        return bmr;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public int getBodyShape() {
        return bodyShape;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public double getBone() {
        return bone;
    }

    public double getCardiac_index() {
        return cardiac_index;
    }

    public int getGender() {
        return gender;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public int getHeight() {
        return height;
    }

    public int getHip() {
        return hip;
    }

    public String getId() {
        return id;
    }

    public double getLbm() {
        return lbm;
    }

    public double getMuscle() {
        return muscle;
    }

    public double getMuscleMass() {
        return muscleMass;
    }

    public String getName() {
        return name;
    }

    public int getParameter() {
        return parameter;
    }

    public double getProtein() {
        return protein;
    }

    public double getScore() {
        return score;
    }

    public double getSubfat() {
        return subfat;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUser_id() {
        return user_id;
    }

    public double getVisfat() {
        return visfat;
    }

    public int getWaist() {
        return waist;
    }

    public double getWater() {
        return water;
    }

    public double getWeight() {
        return weight;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBmr(double bmr) {
        this.bmr = bmr;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public void setBone(double bone) {
        this.bone = bone;
    }

    public void setCardiac_index(double cardiac_index) {
        this.cardiac_index = cardiac_index;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHip(int hip) {
        this.hip = hip;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLbm(double lbm) {
        this.lbm = lbm;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public void setMuscleMass(double muscleMass) {
        this.muscleMass = muscleMass;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParameter(int parameter) {
        this.parameter = parameter;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSubfat(double subfat) {
        this.subfat = subfat;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVisfat(double visfat) {
        this.visfat = visfat;
    }

    public void setWaist(int waist) {
        this.waist = waist;
    }

    public void setWater(double water) {
        this.water = water;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Lists all 28 fields, including name and avatar, so logging the bean writes those values
        // as well.
        return "H5MeasureDetailBean{" +
                "id='" + id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", birthday=" + birthday +
                ", height=" + height +
                ", gender=" + gender +
                ", score=" + score +
                ", weight=" + weight +
                ", bmi=" + bmi +
                ", bodyfat=" + bodyfat +
                ", water=" + water +
                ", subfat=" + subfat +
                ", visfat=" + visfat +
                ", muscleMass=" + muscleMass +
                ", muscle=" + muscle +
                ", bone=" + bone +
                ", protein=" + protein +
                ", bmr=" + bmr +
                ", lbm=" + lbm +
                ", bodyShape=" + bodyShape +
                ", bodyAge=" + bodyAge +
                ", waist=" + waist +
                ", hip=" + hip +
                ", parameter=" + parameter +
                ", heart_rate=" + heart_rate +
                ", cardiac_index=" + cardiac_index +
                ", timestamp=" + timestamp +
                '}';
    }
}
