/*
 * Carries one saved food's id, name, unit string, four nutrition values and two long timestamps,
 * and moves them between Android components as a Parcel. Other code fills it through the
 * no-argument constructor and the setters. writeToParcel writes three strings, four doubles and
 * two longs in a fixed order. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order. Nothing here checks or converts the values, so whatever is set is what gets
 * parcelled.
 */
package com.yolanda.kitchen.food.bean.jsbean;

import android.os.Parcel;
import android.os.Parcelable;

public class H5CollectFoodBean implements Parcelable {

    /**
     * 食物id
     */
    private String food_id;
    /**
     * 收藏食物名称
     */
    private String name;
    /**
     * kcal/100g
     */
    private double standard_energy;
    /**
     * 蛋白质g/100g
     */
    private double standard_protein;
    /**
     * 脂肪g/100g
     */
    private double standard_fat;
    /**
     * 碳水化合物g/100g
     */
    private double standard_carbohydrate;

    /**
     * Kept as a raw long. Nothing in this class reads it as a time or checks its unit, so any
     * value is parcelled as given.
     */
    private long created_at;

    private long updated_at;

    public H5CollectFoodBean(){}
    public long getCreated_at() {
        return created_at;
    }

    public String getFood_id() {
        return food_id;
    }

    public String getName() {
        return name;
    }

    public double getStandard_carbohydrate() {
        return standard_carbohydrate;
    }

    public double getStandard_energy() {
        return standard_energy;
    }

    public double getStandard_fat() {
        return standard_fat;
    }

    public double getStandard_protein() {
        return standard_protein;
    }

    public String getStandard_weight_uom() {
        return standard_weight_uom;
    }

    /**
     * Declared after its getter, which Java allows. In the parcel it is the third string, after
     * name and before the nutrition doubles.
     */
    private String standard_weight_uom;

    public long getUpdated_at() {
        return updated_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStandard_carbohydrate(double standard_carbohydrate) {
        this.standard_carbohydrate = standard_carbohydrate;
    }

    public void setStandard_energy(double standard_energy) {
        this.standard_energy = standard_energy;
    }

    public void setStandard_fat(double standard_fat) {
        this.standard_fat = standard_fat;
    }

    public void setStandard_protein(double standard_protein) {
        this.standard_protein = standard_protein;
    }

    public void setStandard_weight_uom(String standard_weight_uom) {
        this.standard_weight_uom = standard_weight_uom;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public String toString() {
        // Lists all nine fields and wraps the strings in single quotes, so a null name prints as
        // 'null' and not as an empty pair of quotes.
        return "H5CollectFoodBean{" +
                "food_id='" + food_id + '\'' +
                ", name='" + name + '\'' +
                ", standard_weight_uom='" + standard_weight_uom + '\'' +
                ", standard_energy=" + standard_energy +
                ", standard_protein=" + standard_protein +
                ", standard_fat=" + standard_fat +
                ", standard_carbohydrate=" + standard_carbohydrate +
                ", created_at=" + created_at +
                ", updated_at=" + updated_at +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means none of the parcelled fields is a file descriptor; all of them are strings
        // and numbers.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is strings, then doubles, then longs, and it must match the Parcel constructor
        // read for read. Adding a field means adding it at the same position in both places.
        dest.writeString(food_id);
        dest.writeString(name);
        dest.writeString(standard_weight_uom);
        dest.writeDouble(standard_energy);
        dest.writeDouble(standard_protein);
        dest.writeDouble(standard_fat);
        dest.writeDouble(standard_carbohydrate);
        dest.writeLong(created_at);
        dest.writeLong(updated_at);
    }
    /**
     * Android finds this public static final field named CREATOR to rebuild the bean from a Parcel
     * or to size an array of it.
     */
    public static final Parcelable.Creator<H5CollectFoodBean> CREATOR = new Parcelable.Creator<H5CollectFoodBean>() {

        @Override
        public H5CollectFoodBean createFromParcel(Parcel source) {    //使用这个方法从序列化后的对象中”组装” 数据对象
            return new H5CollectFoodBean(source);
        }

        @Override
        public H5CollectFoodBean[] newArray(int size) {     //创建指定长度的原始对象数组
            return new H5CollectFoodBean[size];
        }
    };
    /**
     * Reads go strictly in write order. If fat were read before protein, a protein of 12.5 and a
     * fat of 3.0 would come back swapped, with no error. A read of the wrong type would shift
     * every later value.
     */
    public H5CollectFoodBean(Parcel source) {
        //读的顺序要与写的顺序一致
        this.food_id = source.readString();
        this.name = source.readString();
        this.standard_weight_uom = source.readString();
        this.standard_energy = source.readDouble();
        this.standard_protein = source.readDouble();
        this.standard_fat = source.readDouble();
        this.standard_carbohydrate = source.readDouble();
        this.created_at = source.readLong();
        this.updated_at = source.readLong();
    }
}
