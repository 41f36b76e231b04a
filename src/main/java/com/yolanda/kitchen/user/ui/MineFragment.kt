/*
 * Hosts an H5 page that can ask the app to connect to a third-party account, and carries that
 * request and its result over in-process local broadcasts. initData registers mReceiver for the
 * success and failure actions, and onDestroy unregisters it. onConnectFitBit sends
 * SystemConst.BROADCAST_CONNECT_FIT_BIT. When a result action arrives, the receiver answers the
 * page through the callback held in mFitBitResolve, as a JSON object with an error_code field.
 */
package com.yolanda.kitchen.user.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.JsonObject
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.H5ErrorConst
import com.yolanda.kitchen.main.view.fragment.Html5Fragment
import com.yolanda.kitchen.system.consts.SystemConst
import com.yolanda.kitchen.system.util.FitBitUtils

import kotlin.jvm.JvmStatic

class MineFragment : Html5Fragment() {

    override fun initData() {
        super.initData()
        val intentFilter = IntentFilter()
        intentFilter.addAction(FitBitUtils.BROADCAST_AUTH_SUCCESS)
        intentFilter.addAction(FitBitUtils.BROADCAST_AUTH_FAILURE)
        // LocalBroadcastManager delivers only broadcasts sent inside this app process, so only
        // in-app code can trigger these replies.
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, intentFilter)
    }

    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                FitBitUtils.BROADCAST_AUTH_SUCCESS -> {
                    val answer = JsonObject()
                    answer.addProperty("error_code", 0)
                    // Success replies with {"error_code":0}. If no callback is held, the safe call
                    // drops the reply without error.
                    mFitBitResolve?.apply(answer.toString())
                }
                FitBitUtils.BROADCAST_AUTH_FAILURE -> {
                    val answer = JsonObject()
                    // Failure reports the shared H5ErrorConst code, so the page tells the two
                    // outcomes apart only by error_code.
                    answer.addProperty("error_code", H5ErrorConst.ERROR_THIRD_APP_AUTHORIZED_FAILED)
                    mFitBitResolve?.apply(answer.toString())
                }
            }
        }
    }

    override fun onConnectFitBit(resolve: JBCallback?) {
        super.onConnectFitBit(resolve)
        val intent = Intent(SystemConst.BROADCAST_CONNECT_FIT_BIT)
        // The page gets an answer only if one of the two actions registered in initData is
        // broadcast later.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in initData. Without it, the local manager keeps the
        // receiver, and through it the fragment, alive after destruction.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver)
    }

    companion object {
        /**
         * Stores the URL, immersion flag and type in the arguments bundle under the SystemConst
         * keys. When omitted, they default to false and an empty string.
         */
        @JvmStatic
        fun getInstance(
            h5Url: String, isImmersion: Boolean = false, type: String = "",
        ): MineFragment {
            val fragment = MineFragment()
            val bundle = Bundle()
            bundle.putString(SystemConst.EXTRA_H5_URL, h5Url)
            bundle.putBoolean(SystemConst.EXTRA_H5_IMMERSION, isImmersion)
            bundle.putString(SystemConst.EXTRA_H5_URL_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

}
