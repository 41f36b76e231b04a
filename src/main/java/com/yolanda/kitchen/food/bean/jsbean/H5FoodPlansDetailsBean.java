/*
 * Describes one entry of a plan: identity strings, a custom flag, a name and image, a double
 * quantity and weight with their units, four amount values (energy, protein, fat, carbohydrate)
 * beside four standard_ counterparts, the id of its plan and a weighed_up boolean. The two sets of
 * nutrition values are stored separately, and nothing here computes one from the other or keeps
 * them consistent. writeToParcel and the Parcel constructor copy all twenty fields in one shared
 * order. H5FoodPlansBean nests a list of these through CREATOR. The boolean is parcelled as a
 * single byte, so both sides must agree on that encoding.
 */
package com.yolanda.kitchen.food.bean.jsbean;

import android.os.Parcel;
import android.os.Parcelable;

public class H5FoodPlansDetailsBean implements Parcelable {

    private String id;
    private String food_type;
    private String food_id;
    private int is_custom;
    private String food_name;
    private String image_url;
    /**
     * A double, so fractional quantities survive parcelling, unlike the int quantity in
     * H5CustomFoodBean.
     */
    private double quantity;
    private String quantity_uom;
    private double weight;
    private String weight_uom;
    /**
     * Set independently of the standard_ values below. Changing weight does not update these
     * amounts.
     */
    private double energy;
    private double protein;
    private double fat;
    private double carbohydrate;
    private double standard_energy;
    private double standard_protein;
    private double standard_fat;
    private double standard_carbohydrate;
    /**
     * Stored and parcelled as given. Nothing here checks it against the id of a containing
     * H5FoodPlansBean.
     */
    private String food_plan_id;
    /**
     * Parcelled as one byte, 1 for true and 0 for false.
     */
    private boolean weighed_up;

    public H5FoodPlansDetailsBean(){}

    public double getCarbohydrate() {
        return carbohydrate;
    }

    public double getEnergy() {
        return energy;
    }

    public double getFat() {
        return fat;
    }

    public String getFood_id() {
        return food_id;
    }

    public String getFood_name() {
        return food_name;
    }

    public String getFood_plan_id() {
        return food_plan_id;
    }

    public String getFood_type() {
        return food_type;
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

    public double getProtein() {
        return protein;
    }

    public double getQuantity() {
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

    public double getWeight() {
        return weight;
    }

    public String getWeight_uom() {
        return weight_uom;
    }

    /**
     * Boolean getter named with an is prefix, while the setter keeps the set prefix.
     */
    public boolean isWeighed_up() {
        return weighed_up;
    }

    public void setCarbohydrate(double carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public void setEnergy(double energy) {
        this.energy = energy;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

    public void setFood_plan_id(String food_plan_id) {
        this.food_plan_id = food_plan_id;
    }

    public void setFood_type(String food_type) {
        this.food_type = food_type;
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

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setQuantity(double quantity) {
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

    public void setWeighed_up(boolean weighed_up) {
        this.weighed_up = weighed_up;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWeight_uom(String weight_uom) {
        this.weight_uom = weight_uom;
    }

    @Override
    public int describeContents() {
        // Zero because none of the twenty fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twenty writes. Strings, ints, doubles and the final byte alternate, so a read out of
        // place would misread all values after it. The eight nutrition doubles must keep this
        // order on both sides, or amounts and standard values would silently trade places.
        dest.writeString(id);
        dest.writeString(food_type);
        dest.writeString(food_id);
        dest.writeInt(is_custom);
        dest.writeString(food_name);
        dest.writeString(image_url);
        dest.writeDouble(quantity);
        dest.writeString(quantity_uom);
        dest.writeDouble(weight);
        dest.writeString(weight_uom);
        dest.writeDouble(energy);
        dest.writeDouble(protein);
        dest.writeDouble(fat);
        dest.writeDouble(carbohydrate);
        dest.writeDouble(standard_energy);
        dest.writeDouble(standard_protein);
        dest.writeDouble(standard_fat);
        dest.writeDouble(standard_carbohydrate);
        dest.writeString(food_plan_id);
        // Writes true as 1 and false as 0.
        dest.writeByte(weighed_up ? (byte) 1 : (byte) 0);
    }
    /**
     * Mirrors writeToParcel read for read. A new field must be added at the same position in both
     * methods.
     */
    public H5FoodPlansDetailsBean(Parcel source) {
        //读的顺序要与写的顺序一致
        this.id = source.readString();
        this.food_type = source.readString();
        this.food_id = source.readString();
        this.is_custom = source.readInt();
        this.food_name = source.readString();
        this.image_url = source.readString();
        this.quantity = source.readDouble();
        this.quantity_uom = source.readString();
        this.weight = source.readDouble();
        this.weight_uom = source.readString();
        this.energy = source.readDouble();
        this.protein = source.readDouble();
        this.fat = source.readDouble();
        this.carbohydrate = source.readDouble();
        this.standard_energy = source.readDouble();
        this.standard_protein = source.readDouble();
        this.standard_fat = source.readDouble();
        this.standard_carbohydrate = source.readDouble();
        this.food_plan_id = source.readString();
        // Any nonzero byte reads as true, so a written 1 comes back as true and a 0 as false.
        this.weighed_up = source.readByte() != 0;
    }

    /**
     * Passed by H5FoodPlansBean to createTypedArrayList to rebuild each plan entry.
     */
    public static final Parcelable.Creator<H5FoodPlansDetailsBean> CREATOR = new Parcelable.Creator<H5FoodPlansDetailsBean>() {
        @Override
        public H5FoodPlansDetailsBean createFromParcel(Parcel source) {    //使用这个方法从序列化后的对象中”组装” 数据对象
            return new H5FoodPlansDetailsBean(source);
        }

        @Override
        public H5FoodPlansDetailsBean[] newArray(int size) {     //创建指定长度的原始对象数组
            return new H5FoodPlansDetailsBean[size];
        }
    };
}
