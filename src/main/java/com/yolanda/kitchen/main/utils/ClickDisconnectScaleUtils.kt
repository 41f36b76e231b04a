/*
 * Sends a local, in-process broadcast asking for the scale to disconnect; only receivers
 * registered with LocalBroadcastManager for "broadcast_disconnect_scale" get it.
 */
package com.yolanda.kitchen.main.utils

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

object ClickDisconnectScaleUtils {

    /**
     * 发送本地广播，断开秤的连接
     */
    fun sendDisconnectScaleBroadcast(context: Context) {
        val intent = Intent("broadcast_disconnect_scale")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
