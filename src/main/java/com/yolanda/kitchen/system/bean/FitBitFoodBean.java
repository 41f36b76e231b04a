/*
 * Holds one food log entry (name, meal type, unit, amount, date and nutrient values), which Gson
 * fills through the SerializedName keys or callers fill through the setters, with no validation.
 * Two methods go beyond plain access: getParamMap turns the nonzero nutrients into a map under
 * different key names, and type maps a meal word to a number. Fat is the only nutrient held as a
 * double; calories, carbs, fiber, protein and sodium are ints.
 */
package com.yolanda.kitchen.system.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class FitBitFoodBean {

    @SerializedName("foodName")
    private String foodName;

    @SerializedName("mealTypeId")
    private int mealTypeId;

    @SerializedName("unitId")
    private int unitId;

    @SerializedName("amount")
    private double amount;

    @SerializedName("date")
    private String date;

    @SerializedName("calories")
    private int calories;

    @SerializedName("carbs")
    private int carbs;

    @SerializedName("fat")
    private double fat;

    @SerializedName("fiber")
    private int fiber;

    @SerializedName("protein")
    private int protein;

    @SerializedName("sodium")
    private int sodium;

    public double getAmount() {
        return amount;
    }

    public int getCalories() {
        return calories;
    }

    public int getCarbs() {
        return carbs;
    }

    public String getDate() {
        return date;
    }

    public double getFat() {
        return fat;
    }

    public int getFiber() {
        return fiber;
    }

    public String getFoodName() {
        return foodName;
    }

    public int getMealTypeId() {
        return mealTypeId;
    }

    /**
     * 获取营养信息
     */
    public Map<String, Integer> getParamMap() {
        // A new HashMap is built on every call, so callers may change it freely. Each nutrient
        // goes in only when it is nonzero, so a bean with all nutrients at 0 yields an empty map.
        // Three keys differ from the field names: carbs becomes totalCarbohydrate, fiber becomes
        // dietaryFiber and fat becomes totalFat.
        Map<String, Integer> map = new HashMap<>();
        if (calories != 0) {
            map.put("calories", calories);
        }
        if (carbs != 0) {
            map.put("totalCarbohydrate", carbs);
        }
        if (fiber != 0) {
            map.put("dietaryFiber", fiber);
        }
        if (protein != 0) {
            map.put("protein", protein);
        }
        if (sodium != 0) {
            map.put("sodium", sodium);
        }
        if (fat != 0) {
            // The int cast truncates toward zero, so 2.7 is stored as 2. A value such as 0.4
            // passes the nonzero check and is still stored as 0.
            map.put("totalFat", (int) fat);
        }
        return map;
    }

    public int getProtein() {
        return protein;
    }

    public int getSodium() {
        return sodium;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setCarbs(int carbs) {
        this.carbs = carbs;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public void setFiber(int fiber) {
        this.fiber = fiber;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setMealTypeId(int mealTypeId) {
        this.mealTypeId = mealTypeId;
    }

    public void setProtein(int protein) {
        this.protein = protein;
    }

    public void setSodium(int sodium) {
        this.sodium = sodium;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return "FitBitFoodBean{" +
                "foodName='" + foodName + '\'' +
                ", mealTypeId=" + mealTypeId +
                ", unitId=" + unitId +
                ", amount=" + amount +
                ", date='" + date + '\'' +
                ", calories=" + calories +
                ", carbs=" + carbs +
                ", fat=" + fat +
                ", fiber=" + fiber +
                ", protein=" + protein +
                ", sodium=" + sodium +
                '}';
    }


    /**
     * 获取餐型
     */
    public int type(String type) {
        // A switch on a String throws NullPointerException when type is null. Matching is exact
        // and case-sensitive, so "Breakfast", "snack" or "" all fall to the default and give 7.
        // The result is only returned; mealTypeId is not set here.
        switch (type) {
            case "breakfast":
                return 1;
            case "lunch":
                return 3;
            case "dinner":
                return 5;
            default:
                return 7;
        }
    }


}
