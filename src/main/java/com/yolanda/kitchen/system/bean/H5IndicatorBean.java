/*
 * Gson-mapped indicator entry with a display name, a type string, an int typeValue and a selected
 * flag, read and written only through plain accessors.
 */
package com.yolanda.kitchen.system.bean;

import com.google.gson.annotations.SerializedName;

public class H5IndicatorBean {

    @SerializedName("name")
    private String name;

    @SerializedName("select")
    private boolean select;

    @SerializedName("type")
    private String type;

    @SerializedName("typeValue")
    private int typeValue;

    public String getName() {
        return name;
    }

    /**
     * The boolean getter is named getSelect rather than isSelect; Gson reads the field directly,
     * so the getter name does not affect JSON mapping.
     */
    public boolean getSelect() {
        return select;
    }

    public String getType() {
        return type;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    @Override
    public String toString() {
        return "H5IndicatorBean{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", select=" + select +
                ", typeValue=" + typeValue +
                '}';
    }
}
