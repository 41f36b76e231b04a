package com.yolanda.kitchen.speech.recognizer

import android.app.Activity

/**
 * 描述：语音识别
 */
interface VoiceRecognizer<T> {


    /**
     * 初始化语音识别
     */
    fun initVoiceRecognizer(activity: Activity)

    /**
     * 开始语音识别
     */
    fun startRecognizeVoice(activity: Activity)

    /**
     * 实例
     */
    var instance:T?

    /**
     * 销毁语音识别实例[exit]是否完全退出
     */
    fun releaseVoiceRecognizer(exit: Boolean)
}
