/*
 * Holds the display state of one list row. That state is a title, optional right-side text with a
 * flag to show it, an optional icon resource, a button flag, and flags marking the row as first or
 * last in its group. Each constructor sets a different subset of these and leaves the rest at
 * their defaults: null strings, false flags and -1 for the icon. Parcelable support writes the
 * fields in a fixed order that the Parcel constructor reads back in the same order, so CREATOR can
 * rebuild an equal object on the receiving side.
 */
package com.yolanda.kitchen.util.recyclerview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：列表项的数据模型
 */

public class SysItemModel implements Parcelable {
    private String desc; //描述（标题）
    private String rightText; //右侧文字
    private boolean isShowRightText; //是否显示右侧文字
    private boolean isGroupFirst; // 是当前组的第一个item
    private boolean isGroupLast; // 是当前组的最后一个item
    private boolean isShowBtn; //显示按钮
    /**
     * -1 means no icon; every constructor except the one taking imgRes, and the Parcel one, leaves
     * it at this value.
     */
    private int imgRes = -1; //图标资源id

    @Override
    public String toString() {
        // imgRes is left out of this text, so two models differing only in icon print the same.
        return "SysItemModel{" +
                "desc='" + desc + '\'' +
                ", rightText='" + rightText + '\'' +
                ", isShowRightText=" + isShowRightText +
                ", isGroupFirst=" + isGroupFirst +
                ", isGroupLast=" + isGroupLast +
                ", isShowBtn=" + isShowBtn +
                '}';
    }

    public SysItemModel() {
        super();
    }

    public SysItemModel(String desc) {
        super();
        this.desc = desc;
    }

    public SysItemModel(String desc,boolean isShowBtn) {
        this.desc = desc;
        this.isShowBtn = isShowBtn;
    }
    public SysItemModel(String desc,boolean isGroupFirst, boolean isGroupLast) {
        this.desc = desc;
        this.isGroupFirst = isGroupFirst;
        this.isGroupLast = isGroupLast;
    }

    public SysItemModel(int imgRes, String desc, boolean isGroupFirst, boolean isGroupLast) {
        this.imgRes = imgRes;
        this.desc = desc;
        this.isGroupFirst = isGroupFirst;
        this.isGroupLast = isGroupLast;
    }

    public SysItemModel(String desc, boolean isGroupFirst, boolean isGroupLast, boolean isShowBtn) {
        this.desc = desc;
        this.isGroupFirst = isGroupFirst;
        this.isGroupLast = isGroupLast;
        this.isShowBtn = isShowBtn;
    }

    /**
     * The argument order differs from the assignment order: isShowBtn comes before isGroupLast, so
     * callers must pass the button flag fifth and the group-last flag sixth.
     */
    public SysItemModel(String desc, String rightText, boolean isShowRightText, boolean isGroupFirst, boolean isShowBtn,boolean isGroupLast) {
        this.desc = desc;
        this.rightText = rightText;
        this.isShowRightText = isShowRightText;
        this.isGroupFirst = isGroupFirst;
        this.isGroupLast = isGroupLast;
        this.isShowBtn = isShowBtn;
    }

    public String getDesc() {
        return desc;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getRightText() {
        return rightText;
    }

    public boolean isGroupFirst() {
        return isGroupFirst;
    }

    public boolean isGroupLast() {
        return isGroupLast;
    }

    public boolean isShowBtn() {
        return isShowBtn;
    }

    public boolean isShowRightText() {
        return isShowRightText;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGroupFirst(boolean groupFirst) {
        isGroupFirst = groupFirst;
    }

    public void setGroupLast(boolean groupLast) {
        isGroupLast = groupLast;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setShowBtn(boolean showBtn) {
        isShowBtn = showBtn;
    }

    public void setShowRightText(boolean showRightText) {
        isShowRightText = showRightText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes must stay in the same order as the reads in the Parcel constructor, because
        // parcels are read by position. Each boolean is stored as a single byte, 1 or 0.
        dest.writeInt(imgRes);
        dest.writeString(desc);
        dest.writeString(rightText);
        dest.writeByte((byte) (isShowRightText ? 1 : 0));
        dest.writeByte((byte) (isGroupFirst ? 1 : 0));
        dest.writeByte((byte) (isGroupLast ? 1 : 0));
        dest.writeByte((byte) (isShowBtn ? 1 : 0));
    }

    /**
     * Reading out of order would silently shift values between fields rather than fail, since
     * strings and bytes are taken from whatever comes next.
     */
    public SysItemModel(Parcel in) {
        imgRes = in.readInt();
        desc = in.readString();
        rightText = in.readString();
        // Any nonzero byte counts as true, which matches the 1 or 0 written by writeToParcel.
        isShowRightText = in.readByte() != 0;
        isGroupFirst = in.readByte() != 0;
        isGroupLast = in.readByte() != 0;
        isShowBtn = in.readByte() != 0;
    }

    public static final Creator<SysItemModel> CREATOR = new Creator<SysItemModel>() {
        @Override
        public SysItemModel createFromParcel(Parcel in) {
            return new SysItemModel(in);
        }

        @Override
        public SysItemModel[] newArray(int size) {
            // The array comes back filled with nulls for the framework to populate.
            return new SysItemModel[size];
        }
    };
}
