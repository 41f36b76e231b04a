/*
 * Holds one scan sighting as a value that can cross Parcel boundaries, such as an Intent extra.
 * writeToParcel and the Parcel constructor must handle the four fields in the same order (mac,
 * name, record bytes, rssi). Android rebuilds the object through CREATOR.
 */
package com.dravanex.qnble.scanner;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One advertisement seen by the scanner: the device MAC, its advertised name, the raw scan record
 * and the signal strength.
 */
public class ScanResult implements Parcelable {
    private final String mac;
    private final String localName;
    private final byte[] scanRecord;
    private final int rssi;

    public ScanResult(String mac, String localName, byte[] scanRecord, int rssi) {
        this.mac = mac;
        this.localName = localName;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side and not
     * the other shifts every later field.
     */
    protected ScanResult(Parcel in) {
        mac = in.readString();
        localName = in.readString();
        scanRecord = in.createByteArray();
        rssi = in.readInt();
    }

    public String getMac() {
        return mac;
    }

    public String getLocalName() {
        return localName;
    }

    /**
     * Returns the stored array itself, so a caller that changes its bytes changes this result too.
     */
    public byte[] getScanRecord() {
        return scanRecord;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(localName);
        dest.writeByteArray(scanRecord);
        dest.writeInt(rssi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel in) {
            return new ScanResult(in);
        }

        @Override
        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };
}
