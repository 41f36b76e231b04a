/*
 * Holds four Fitbit-related strings (redirect URI, client id, secret, authorization) and lets them
 * pass between Android components as a Parcelable. writeToParcel writes the four fields in a fixed
 * order, the Parcel constructor reads them back in that same order, and CREATOR is what the
 * platform calls to rebuild single instances and arrays.
 */
package com.yolanda.kitchen.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FitbitBean implements Parcelable {
    private String fitbitRedirectUri;
    private String fitbitClientId;
    private String fitbitSecret;
    private String fitbitAuthorization;

    public FitbitBean() {
    }

    public String getFitbitAuthorization() {
        return fitbitAuthorization;
    }

    public String getFitbitClientId() {
        return fitbitClientId;
    }

    public String getFitbitRedirectUri() {
        return fitbitRedirectUri;
    }

    public String getFitbitSecret() {
        return fitbitSecret;
    }

    public void setFitbitAuthorization(String fitbitAuthorization) {
        this.fitbitAuthorization = fitbitAuthorization;
    }

    public void setFitbitClientId(String fitbitClientId) {
        this.fitbitClientId = fitbitClientId;
    }

    public void setFitbitRedirectUri(String fitbitRedirectUri) {
        this.fitbitRedirectUri = fitbitRedirectUri;
    }

    public void setFitbitSecret(String fitbitSecret) {
        this.fitbitSecret = fitbitSecret;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel strings are positional, so this write order must match the read order in the
        // Parcel constructor exactly; swapping two lines would silently put values into the wrong
        // fields.
        dest.writeString(this.fitbitRedirectUri);
        dest.writeString(this.fitbitClientId);
        dest.writeString(this.fitbitSecret);
        dest.writeString(this.fitbitAuthorization);
    }

    /**
     * Reads in the order writeToParcel wrote; a field that was null is written as null and read
     * back as null.
     */
    public FitbitBean(Parcel in) {
        this.fitbitRedirectUri = in.readString();
        this.fitbitClientId = in.readString();
        this.fitbitSecret = in.readString();
        this.fitbitAuthorization = in.readString();
    }

    public static final Parcelable.Creator<FitbitBean> CREATOR = new Parcelable.Creator<FitbitBean>() {
        @Override
        public FitbitBean createFromParcel(Parcel source) {
            return new FitbitBean(source);
        }

        @Override
        public FitbitBean[] newArray(int size) {
            // Only allocates the array; every element stays null until the caller fills it.
            return new FitbitBean[size];
        }
    };
}
