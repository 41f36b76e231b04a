/*
 * Reports to the web page whether Bluetooth is on, whether location and Bluetooth permissions are
 * granted and whether the location service is on. Each value is an int under the snake_case key in
 * its @SerializedName, and Gson reads and writes the fields directly.
 */
package com.yolanda.kitchen.measure.bean;

import com.google.gson.annotations.SerializedName;

/**
 * desc: h5对应的bean
 */

public class H5StateBean {
    /**
     * All four fields are ints, not booleans, so the page receives numbers; the value for each
     * state is chosen by whoever fills the bean.
     */
    @SerializedName("bluetooth_enable")
    private int bluetoothEnable;
    @SerializedName("location_permission")
    private int locationPermission;
    @SerializedName("location_service_enable")
    private int locationServiceEnable;
    @SerializedName("bluetooth_permission")
    private int bluetoothPermission;

    public int getBluetoothEnable() {
        return bluetoothEnable;
    }

    public int getBluetoothPermission() {
        return bluetoothPermission;
    }

    public int getLocationPermission() {
        return locationPermission;
    }

    public int getLocationServiceEnable() {
        return locationServiceEnable;
    }

    public void setBluetoothEnable(int bluetoothEnable) {
        this.bluetoothEnable = bluetoothEnable;
    }

    public void setBluetoothPermission(int bluetoothPermission) {
        this.bluetoothPermission = bluetoothPermission;
    }

    public void setLocationPermission(int locationPermission) {
        this.locationPermission = locationPermission;
    }

    public void setLocationServiceEnable(int locationServiceEnable) {
        this.locationServiceEnable = locationServiceEnable;
    }

    @Override
    public String toString() {
        // Uses Java field names rather than the JSON keys, so this text is for logs only.
        return "H5StateBean{" +
                "bluetoothEnable=" + bluetoothEnable +
                ", locationPermission=" + locationPermission +
                ", locationServiceEnable=" + locationServiceEnable +
                ", bluetoothPermission=" + bluetoothPermission +
                '}';
    }
}
