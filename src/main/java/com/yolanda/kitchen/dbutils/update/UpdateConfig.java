package com.yolanda.kitchen.dbutils.update;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class UpdateConfig {
    @Id(autoincrement = true)
    private Long id;
    @SerializedName(value = "state")
    private Integer state;

    public Long getId() {
        return this.id;
    }

    public Integer getState() {
        return this.state;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    @Generated(hash = 1245771404)
    public UpdateConfig() {
    }

    public UpdateConfig(Long id) {
        this.id = id;
    }

    @Generated(hash = 1315523535)
    public UpdateConfig(Long id, Integer state) {
        this.id = id;
        this.state = state;
    }
}
