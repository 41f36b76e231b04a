/*
 * Wraps one lazily created, shared Gson instance for JSON-to-object conversion and back.
 */
package com.yolanda.kitchen.base.net.subscribers

import com.google.gson.Gson

/**
 * 数据格式化工具类
 *
 */
object DataDecoderUtils {

    /**
     * Gson 对象
     */
    private val mGson by lazy {
        Gson()
    }


    fun <T> jsonToBean(json: String, clz: Class<T>): T {

        // Gson parse errors propagate to the caller unchanged.
        return mGson.fromJson(json, clz)
    }

    /**
     * Json 格式化
     */
    fun toJson(obj: Any): String {
        return mGson.toJson(obj)
    }

}
