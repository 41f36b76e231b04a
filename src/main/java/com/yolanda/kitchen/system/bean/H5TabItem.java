/*
 * Carries one tab's url, title, tag, checked value and params between screens as a Parcelable. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, four strings
 * around the int in fourth place, so any field that is added or moved has to change in both
 * places. CREATOR hands that constructor to the framework when the Intent is unpacked.
 */
package com.yolanda.kitchen.system.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * navigateToTabs的一个标签页；params以JSON文本保存，以便放入Intent
 */
public class H5TabItem implements Parcelable {

    private String url;
    private String title;
    private String tag;
    private int checked;
    private String params;

    public H5TabItem() {
    }

    protected H5TabItem(Parcel in) {
        url = in.readString();
        title = in.readString();
        tag = in.readString();
        checked = in.readInt();
        params = in.readString();
    }

    public static final Creator<H5TabItem> CREATOR = new Creator<H5TabItem>() {
        @Override
        public H5TabItem createFromParcel(Parcel in) {
            return new H5TabItem(in);
        }

        @Override
        public H5TabItem[] newArray(int size) {
            return new H5TabItem[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    /**
     * Keeps only the object's toString() text, so the caller's object must print as the text the
     * tab page reads; null stays null instead of becoming "null".
     */
    public void setParams(Object params) {
        this.params = params == null ? null : params.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(tag);
        dest.writeInt(checked);
        dest.writeString(params);
    }
}
