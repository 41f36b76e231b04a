/*
 * Chooses a speech recognition backend for the device and hands back the shared
 * SpeechControllerImpl. The Huawei recognizer is tried first. The platform recognizer is used
 * next, but only if SpeechRecognizer reports recognition as available and at least one service
 * answers the RecognitionService intent. If neither applies, a log line and a toast are the only
 * result, and mVoiceRecognizer keeps whatever value it had before.
 */
package com.dravanex.taste.speech.controller

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.speech.SpeechRecognizer
import android.widget.Toast
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.kitchen.speech.controller.SpeechController
import com.yolanda.kitchen.speech.controller.SpeechControllerImpl
import com.yolanda.kitchen.speech.recognizer.HuaweiVoiceRecognizer
import com.yolanda.kitchen.speech.recognizer.NativeVoiceRecognizer
import com.yolanda.kitchen.util.SystemUtil

object SpeechControllerFactory {

    /**
     * 语音识别插件初始化
     *
     * @param ctx 上下文
     */
    private fun initVoiceRecognizer(ctx: Context) {
        when {
            SystemUtil.isHuaWei() -> {//优先使用华为服务
                SpeechControllerImpl.mVoiceRecognizer = HuaweiVoiceRecognizer()
            }
            // This is reached only on devices where SystemUtil.isHuaWei is false.
            checkNativeRecognizerAvailable(ctx) -> {//尝试使用原生识别
                SpeechControllerImpl.mVoiceRecognizer = NativeVoiceRecognizer()
            }
            else -> {
                // No recognizer is assigned on this path. The controller is still returned and
                // initialised by getSpeechController.
                QNLoggerUtils.d(SpeechControllerFactory::class.java.simpleName, "此设备不支持语音识别")
                Toast.makeText(ctx, "No Available Speech Recognizer", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * 检测原生语音识别是否可用
     */
    fun checkNativeRecognizerAvailable(ctx: Context): Boolean {
        // Both checks must pass. An exception from either one is caught and counted as
        // unavailable.
        return try {
            //步骤1：判断是否有原生支持
            SpeechRecognizer.isRecognitionAvailable(ctx) && //尝试使用原生识别
                    ///步骤2：获取声明为RecognitionService组件的名称
                    getRecognitionComponentName(ctx) != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns the package and class of the first service in the query result, or null when the
     * list is empty. The list's order decides which service is chosen.
     */
    fun getRecognitionComponentName(ctx: Context): ComponentName? {
        //查找所有监听action = "android.speech.RecognitionService"的service实现
        val queryIntentServices = ctx.packageManager.queryIntentServices(
            Intent("android.speech.RecognitionService")
            , PackageManager.MATCH_ALL
        )
        QNLoggerUtils.d(
            SpeechControllerFactory::class.java.simpleName,
            "原生语音识别list ${queryIntentServices.size}"
        )
        val componentName = if (queryIntentServices.isNotEmpty()) {
            QNLoggerUtils.d(
                SpeechControllerFactory::class.java.simpleName,
                "原生语音识别Component ${queryIntentServices[0].serviceInfo.name}"
            )
            ComponentName(
                queryIntentServices[0].serviceInfo.packageName
                , queryIntentServices[0].serviceInfo.name
            )
        } else {
            null
        }
        QNLoggerUtils.d(
            SpeechControllerFactory::class.java.simpleName,
            "原生语音识别ComponentName ${componentName != null}"
        )

        return componentName
    }

    fun getSpeechController(ctx: Context): SpeechController {
        initVoiceRecognizer(ctx)
        // The same SpeechControllerImpl object is returned on every call. initSDK runs again each
        // time, after the recognizer has been chosen.
        return SpeechControllerImpl.apply {
            initSDK()
        }
    }


}
