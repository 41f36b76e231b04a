/*
 * Carries the openid, avatar, name and email of a third-party account: Gson fills the four strings
 * from the JSON keys in the annotations, and the Parcelable methods let an instance travel between
 * Android components. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, because a Parcel holds values by position, not by name.
 */
package com.yolanda.kitchen.third.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class H5ThirdPartBean implements Parcelable {

    /**
     * 第三方app的openid
     */
    @SerializedName("third_openid")
    private String thirdOpenid;

    /**
     * 第三方app的头像
     */
    @SerializedName("social_image")
    private String socialImage;

    /**
     * 第三方app的用户名
     */
    @SerializedName("name")
    private String name;

    /**
     * 第三方app的邮箱
     */
    @SerializedName("email")
    private String email;

    public H5ThirdPartBean() {
    }

    /**
     * Reads thirdOpenid, socialImage, name, email in that order; swapping two reads without
     * changing writeToParcel would put, for example, the email into name.
     */
    public H5ThirdPartBean(Parcel in) {
        thirdOpenid = in.readString();
        socialImage = in.readString();
        name = in.readString();
        email = in.readString();
    }

    /**
     * The framework looks up this field by the exact name CREATOR to rebuild instances, so it must
     * stay public, static and so named.
     */
    public static final Creator<H5ThirdPartBean> CREATOR = new Creator<H5ThirdPartBean>() {
        @Override
        public H5ThirdPartBean createFromParcel(Parcel in) {
            return new H5ThirdPartBean(in);
        }

        @Override
        public H5ThirdPartBean[] newArray(int size) {
            return new H5ThirdPartBean[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getSocialImage() {
        return socialImage;
    }

    public String getThirdOpenid() {
        return thirdOpenid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSocialImage(String socialImage) {
        this.socialImage = socialImage;
    }

    public void setThirdOpenid(String thirdOpenid) {
        this.thirdOpenid = thirdOpenid;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "H5ThirdPartBean{" +
                "thirdOpenid='" + thirdOpenid + '\'' +
                ", socialImage='" + socialImage + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them back.
        dest.writeString(thirdOpenid);
        dest.writeString(socialImage);
        dest.writeString(name);
        dest.writeString(email);
    }
}
