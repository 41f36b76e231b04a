/*
 * Holds one food entry: its ids, name, image address, an int quantity with a unit string, a weight
 * with its unit, a standard unit, four standard nutrition values, two int flags and an update
 * timestamp. Other code fills it through the setters, and writeToParcel and the Parcel constructor
 * copy all sixteen fields in one shared order. H5CustomPackFoodBean stores a list of these and
 * rebuilds it through this class's CREATOR, so any change to the parcel layout here also changes
 * how that list is read. The class does no arithmetic on the nutrition values, so they are stored
 * and returned just as they were set.
 */
package com.yolanda.kitchen.food.bean.jsbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * H5的单个食物实体
 */
public class H5CustomFoodBean implements Parcelable {

    /**
     * A second identifier besides food_id. It is the first string written to and read from the
     * parcel.
     */
    private String id;
    /**
     * 食物id/菜品id
     */
    private String food_id;
    /**
     * 食物名称
     */
    private String name;
    /**
     *  食物图片地址
     */
    private String image_url;
    /**
     * 食物数量
     */
    private int quantity;
    /**
     * 拼接好的单位，如100g
     */
    private String quantity_uom;
    /**
     * 具体单位数量
     */
    private double weight;
    /**
     * 具体单位，如g
     */
    private String weight_uom;
    /**
     * 标准单位,如g
     */
    private String standard_weight_uom;
    /**
     * 每100g食物中含有的卡路里
     */
    private double standard_energy;
    /**
     * 每100g食物中含有的蛋白质
     */
    private double standard_protein;
    /**
     * 每100g食物中含有的脂肪
     */
    private double standard_fat;
    /**
     * 每100g食物中含有的碳水
     */
    private double standard_carbohydrate;
    /**
     * 是否是自定义食物
     */
    private int is_custom;

    /**
     * Returns the flag as stored. The setter does no range check, so values outside the 0–2 listed
     * below come back unchanged.
     */
    public int getIs_manual() {
        return is_manual;
    }

    /**
     * 0-系统添加，1-用户手动添加，2-编辑添加
     */
    public void setIs_manual(int is_manual) {
        // Stores any int without checking it against the listed values.
        this.is_manual = is_manual;
    }

    /**
     * 0-系统添加，1-用户手动添加，2-编辑添加
     */
    private int is_manual;
    /**
     * 创建或者更新时间
     */
    private long updated_at;

    /**
     * Leaves every string null and every number zero until the setters run.
     */
    public H5CustomFoodBean(){}

    public String getFood_id() {
        return food_id;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getIs_custom() {
        return is_custom;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getQuantity_uom() {
        return quantity_uom;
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

    public long getUpdated_at() {
        return updated_at;
    }

    public double getWeight() {
        return weight;
    }

    public String getWeight_uom() {
        return weight_uom;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIs_custom(int is_custom) {
        this.is_custom = is_custom;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setQuantity_uom(String quantity_uom) {
        this.quantity_uom = quantity_uom;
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

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWeight_uom(String weight_uom) {
        this.weight_uom = weight_uom;
    }

    @Override
    public int describeContents() {
        // Zero because none of the sixteen parcelled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: four strings, the int quantity, quantity_uom, the double weight, two unit
        // strings, four nutrition doubles, the two int flags, then the long timestamp. is_custom
        // must stay before is_manual, because both are ints and swapping them would exchange their
        // values without any error.
        dest.writeString(id);
        dest.writeString(food_id);
        dest.writeString(name);
        dest.writeString(image_url);
        dest.writeInt(quantity);
        dest.writeString(quantity_uom);
        dest.writeDouble(weight);
        dest.writeString(weight_uom);
        dest.writeString(standard_weight_uom);
        dest.writeDouble(standard_energy);
        dest.writeDouble(standard_protein);
        dest.writeDouble(standard_fat);
        dest.writeDouble(standard_carbohydrate);
        dest.writeInt(is_custom);
        dest.writeInt(is_manual);
        dest.writeLong(updated_at);
    }

    /**
     * Used directly by Android and also by H5CustomPackFoodBean, which passes it to
     * createTypedArrayList to rebuild its package_foods list element by element.
     */
    public static final Parcelable.Creator<H5CustomFoodBean> CREATOR = new Parcelable.Creator<H5CustomFoodBean>() {
        @Override
        public H5CustomFoodBean createFromParcel(Parcel source) {    //使用这个方法从序列化后的对象中”组装” 数据对象
            return new H5CustomFoodBean(source);
        }

        @Override
        public H5CustomFoodBean[] newArray(int size) {     //创建指定长度的原始对象数组
            return new H5CustomFoodBean[size];
        }
    };
    /**
     * Each read matches the type and position of a write in writeToParcel. If quantity were read
     * as a double, it would consume bytes meant for the following fields and leave every later
     * value wrong.
     */
    public H5CustomFoodBean(Parcel source) {
        //读的顺序要与写的顺序一致
        this.id = source.readString();
        this.food_id = source.readString();
        this.name = source.readString();
        this.image_url = source.readString();
        this.quantity = source.readInt();
        this.quantity_uom = source.readString();
        this.weight = source.readDouble();
        this.weight_uom = source.readString();
        this.standard_weight_uom = source.readString();
        this.standard_energy = source.readDouble();
        this.standard_protein = source.readDouble();
        this.standard_fat = source.readDouble();
        this.standard_carbohydrate = source.readDouble();
        this.is_custom = source.readInt();
        this.is_manual = source.readInt();
        this.updated_at = source.readLong();
    }
}
