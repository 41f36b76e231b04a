/*
 * Contract for starting voice recognition from an Activity and releasing the recognizer
 * afterwards.
 */
package com.yolanda.kitchen.speech.controller

import android.app.Activity

/**
 * 描述：语音识别控制，识别结果以本地广播[com.yolanda.kitchen.speech.SpeechConst.ACTION_VOIVE_RECOGNIZE]发出
 */
interface SpeechController {

    fun startRecognizeVoice(activity: Activity)

    /**
     * [exit]是否完全退出
     */
    fun releaseVoiceRecognizer(exit: Boolean)
}
