/*
 * Gson fills the four token fields from the reply's snake_case keys. Because it is transient,
 * refreshTime is skipped when reading and writing JSON, so an instance turned into JSON and read
 * back would carry the time of that read, not of the token request.
 */
package com.yolanda.kitchen.system.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped reply of Fitbit's token endpoint, for both the code exchange and the refresh.
 */
public class OnFitBitAuthBean {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("user_id")
    private String userId;

    /**
     * 获取（刷新）token 的时间：Gson 经无参构造建对象，取到回复的此刻
     */
    private transient long refreshTime = System.currentTimeMillis();

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getUserId() {
        return userId;
    }

    public long getRefreshTime() {
        return refreshTime;
    }
}
