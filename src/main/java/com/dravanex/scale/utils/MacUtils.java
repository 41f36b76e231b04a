package com.dravanex.scale.utils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * This phone's Wi-Fi MAC, "XX:XX:XX:XX:XX:XX" in upper case. Where the system hides it (Android
 * 6 and later mostly do) it is Android's placeholder 02:00:00:00:00:00.
 */
public class MacUtils {

    /** Read once: it does not change while the process runs, and scans ask for it per packet. */
    private static String mac;

    /**
     * Synchronized so threads racing on the first call read the interface only once.
     */
    public static synchronized String getMacFromHardware() {
        if (mac == null) {
            mac = readMac();
        }
        return mac;
    }

    private static String readMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the Wi-Fi interface counts; its name is matched ignoring case.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] bytes = nif.getHardwareAddress();
                // A missing or short address ends the search, giving the placeholder.
                if (bytes == null || bytes.length < 6) break;
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) sb.append(':');
                    // Each byte prints as two unsigned digits, for example -1 as "FF".
                    sb.append(String.format(Locale.US, "%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        // Also reached when listing interfaces throws, since any exception is swallowed.
        return "02:00:00:00:00:00";
    }
}
