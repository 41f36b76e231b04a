package com.yolanda.kitchen.system.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Fitbit token response. Gson calls the no-arg constructor, so the receive time is taken when
 * the response is read; refreshTime is the moment the access token expires.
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
     * 有效时长，秒
     */
    @SerializedName("expires_in")
    private long expiresIn;

    private transient long receivedAt;

    public OnFitBitAuthBean() {
        receivedAt = System.currentTimeMillis();
    }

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
        return receivedAt + expiresIn * 1000;
    }
}
