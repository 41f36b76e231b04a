/*
 * Reads connectivity from the active network; a null context, a missing service or no active
 * network all give false.
 */
package com.yolanda.kitchen.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /** Whether a network is connected. */
    fun hasNetwork(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }
}
