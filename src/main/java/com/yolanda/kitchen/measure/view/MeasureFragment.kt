/*
 * Builds the H5 measuring page on top of Html5Fragment and adds nothing yet to its data setup. The
 * getInstance factory stores the page address and the immersion flag in the fragment's arguments
 * under SystemConst keys, where Android keeps them when the fragment is recreated.
 */
package com.yolanda.kitchen.measure.view

import android.os.Bundle
import com.google.gson.Gson
import com.yolanda.kitchen.main.view.fragment.Html5Fragment
import com.yolanda.kitchen.system.consts.SystemConst

/**
 * 测量相关的H5页面
 */
class MeasureFragment: Html5Fragment() {
    private val mGson: Gson by lazy { Gson() }

    override fun initData() {
        super.initData()
    }

    companion object {
        /**
         * 获取单个实例对象
         * @param h5Url H5页面的加载地址
         * @param isImmersion 是否是沉浸式页面
         * @return MeasureFragment
         */
        @JvmStatic
        fun getInstance(h5Url: String, isImmersion: Boolean = false): MeasureFragment {
            val fragment = MeasureFragment()
            val bundle = Bundle()
            bundle.putString(SystemConst.EXTRA_H5_URL, h5Url)
            bundle.putBoolean(SystemConst.EXTRA_H5_IMMERSION, isImmersion)
            fragment.arguments = bundle
            return fragment
        }
    }
}
