/*
 * Answers yes/no questions about the phone's Bluetooth adapter, location service and app
 * permissions. Each method is a standalone static check and keeps no state. The permission checks
 * share isGranted.
 */
package com.dravanex.qnble.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

/**
 * Bluetooth, location and permission state the scale pages ask about.
 */
public class BleUtils {

    public static boolean isEnable(Context context) {
        // getDefaultAdapter gives null on a device without Bluetooth, so that case reads as
        // disabled rather than failing.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Whether the phone can advertise, which the one-to-one kitchen scale needs for binding.
     */
    public static boolean isSupportAdviser(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isMultipleAdvertisementSupported();
    }

    public static boolean isLocationOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return false;
        // From Android 9 the manager reports the single location switch. On earlier versions
        // either the GPS or the network provider being on counts as open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return manager.isLocationEnabled();
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * From Android 12 on: scan, connect and advertise; before that the install-time permissions.
     */
    public static boolean hasBlePermission(Context context) {
        // From Android 12 all three Bluetooth permissions must be granted, so a missing advertise
        // permission makes this false even when scanning is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return isGranted(context, Manifest.permission.BLUETOOTH_SCAN)
                    && isGranted(context, Manifest.permission.BLUETOOTH_CONNECT)
                    && isGranted(context, Manifest.permission.BLUETOOTH_ADVERTISE);
        }
        return isGranted(context, Manifest.permission.BLUETOOTH)
                && isGranted(context, Manifest.permission.BLUETOOTH_ADMIN);
    }

    public static boolean hasLocationPermission(Context context) {
        // Either fine or coarse location is enough for true.
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static boolean isGranted(Context context, String permission) {
        // Checks against this process's own pid and uid, so the answer is for the running app.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
