/*
 * Holds WebView helpers. checkIsInclude asks the page's handleVoiceInteractionContentInclude
 * function whether it includes a text, and calls back only on a positive answer.
 * getUserAgentString appends a JSON object describing the screen, app, device, unit, login state
 * and locale to the stock user agent.
 */
package com.yolanda.kitchen.util

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.webkit.ValueCallback
import android.webkit.WebView

import androidx.annotation.RequiresApi

import com.google.gson.Gson
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qnbaselibrary.utils.QNBarUtils
import com.yolanda.health.qnbaselibrary.utils.QNSizeUtils
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.base.net.subscribers.DataDecoderUtils
import com.yolanda.kitchen.system.util.LanguageUtils
import com.yolanda.kitchen.system.util.UnitUtils
import com.yolanda.kitchen.user.manager.UserManager

import org.json.JSONObject

/**
 * h5工具类
 */
object H5Utils {

    const val TAG = "H5Utils"
    /**
     * Separator placed between the stock user agent and the JSON, so the page can split the two
     * parts at this marker.
     */
    const val UA_SPLIT = "yolqn/1.0.0"


    /**
     * 检测是否包含此字段
     * @param webView
     * @param content 搜索内容
     * @param method 回调
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun checkIsInclude(webView: WebView, content: String?, method: (String?) -> Unit){
        // Posting to the view's queue makes evaluateJavascript run on the WebView's UI thread,
        // whichever thread the caller is on.
        webView.post(object : Runnable {
            override fun run() {
                // quote builds a JSON string literal; U+2028 and U+2029 are escaped because older
                // JavaScript treats them as line breaks inside a string literal. Null content is
                // sent as the text "null".
                val quotedContent = JSONObject.quote(content.toString())
                    .replace("\u2028", "\\u2028")
                    .replace("\u2029", "\\u2029")
                val script=   "javascript:handleVoiceInteractionContentInclude($quotedContent)"
                webView.evaluateJavascript(script, object : ValueCallback<String> {
                    override fun onReceiveValue(value: String?) {
                        try {
                            if (value != null) {
                                QNLoggerUtils.d(
                                    javaClass.simpleName,
                                    "handleVoiceInteractionContentInclude返回值 $value"
                                )
                                // The result arrives JSON-encoded; anything other than an object,
                                // such as "null" for undefined, makes JSONObject throw, and the
                                // empty catch swallows it.
                                var jsonObject=  JSONObject(value)
                                var isInclude=jsonObject.getInt("isInclude")
                                // Only exactly 1 triggers the callback, which receives the
                                // original content rather than the quoted form.
                                if(isInclude==1){
                                    method.invoke(content)
                                }
                            }
                        }catch (e:Exception){
                        }
                    }
                })
            }
        })
    }

    /**
     * 获取webview的userAgent
     * @param context 上下文
     * @param oldUserAgent 原始的userAgent
     */
    fun getUserAgentString(context: Context, oldUserAgent: String): String {

        // The screen sizes below come from these metrics and are in physical pixels.
        val metrics: DisplayMetrics = context.resources.displayMetrics

        val paramMap = JSONObject()

        val screenW = metrics.widthPixels

        val screenH = metrics.heightPixels

        val density = metrics.density

        val statusBarHeight = QNBarUtils.getStatusBarHeight()

        val topBarHeight = QNSizeUtils.dp2px(context.resources.getDimension(R.dimen.top_bar_size))

        paramMap.put("pixelRatio", density)
        paramMap.put("screenWidth", screenW)
        paramMap.put("screenHeight", screenH)
        paramMap.put("windowWidth", screenW)
        // For example, a 2400-pixel screen with a 96-pixel status bar gives a windowHeight of
        // 2304.
        paramMap.put("windowHeight", screenH - statusBarHeight)
        // Only this value is turned into dp: 96 pixels at density 3.0 gives 32.0, while the other
        // sizes stay in pixels.
        paramMap.put("statusBarHeight",statusBarHeight / density)

        paramMap.put("app_revision", Api.APP_VERSION)
        paramMap.put("navigationBarHeight", 38)
        paramMap.put("jsbridge_revision", "17")

        paramMap.put("platform", "android")

        paramMap.put("app_id", Api.APP_ID)
        paramMap.put("system_type", Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT)

        // Falls back to "PC" when the model is null.
        paramMap.put("cellphone_type", Build.MODEL ?: "PC")
        paramMap.put("weight_unit", UnitUtils.currentUnitString(context))
        // Login state is sent as 1 or 0, not as a boolean.
        paramMap.put("is_login",if (UserManager.getCurUser().isOnline) 1 else 0)
        paramMap.put("lang",LanguageUtils.fetchSystemLocale())
        paramMap.put("country",LanguageUtils.getSystemLocale().country)

        // Gson reflects over the JSONObject's fields, so the entries may come wrapped under
        // nameValuePairs. This step unwraps them so the user agent carries the flat map.
        val element = Gson().toJsonTree(paramMap);
        var params = element.asJsonObject
        if (params.has("nameValuePairs")) {
            params = params.getAsJsonObject("nameValuePairs")
        }
        // The original user agent stays in front, so pages still see the stock WebView UA.
        return oldUserAgent + UA_SPLIT + DataDecoderUtils.toJson(params)
    }


}
