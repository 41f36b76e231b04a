package com.yolanda.kitchen.user.ui

import android.os.Bundle

import com.yolanda.kitchen.main.view.fragment.Html5Fragment
import com.yolanda.kitchen.system.consts.SystemConst

import kotlin.jvm.JvmStatic

/**
 * Web page fragment for the "mine" tab.
 */
class MineFragment : Html5Fragment() {

    // The Fitbit connection and its answer are Html5Fragment's, shared with the other tabs

    companion object {
        @JvmStatic
        fun getInstance(
            h5Url: String, isImmersion: Boolean = false, type: String = "",
        ): MineFragment {
            // Arguments go into a Bundle so the URL and flags survive fragment recreation; type
            // defaults to an empty string.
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
