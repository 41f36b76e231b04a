/*
 * Plain holder for one SYSTEM_CONFIG row; SystemConfigDao builds it with the five-argument
 * constructor or fills it through the setters.
 */
package com.yolanda.kitchen.dbutils.system;

/**
 * One setting: a named value, global when user_id is empty; rows with removable 0 go on logout.
 */
public class SystemConfig {

    /**
     * Stays null until the row is inserted, when SystemConfigDao writes the new row id here.
     */
    private Long id;

    private String name;

    private String value;

    private String user_id;

    /**
     * A primitive int, so it is never null and is stored in a NOT NULL column; the empty
     * constructor leaves it at 0.
     */
    private int removable;

    public SystemConfig() {
    }

    public SystemConfig(Long id, String name, String value, String user_id, int removable) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.user_id = user_id;
        this.removable = removable;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getRemovable() {
        return removable;
    }

    public void setRemovable(int removable) {
        this.removable = removable;
    }
}
