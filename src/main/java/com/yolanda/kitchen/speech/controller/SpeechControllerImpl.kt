package com.yolanda.kitchen.speech.controller

import android.app.Activity
import com.yolanda.kitchen.speech.recognizer.VoiceRecognizer

/**
 * 描述：所有页面共用的语音识别控制，识别器由SpeechControllerFactory选定
 */
object SpeechControllerImpl : SpeechController {

    /**
     * Chosen by the factory. While it is null, start and release do nothing.
     */
    var mVoiceRecognizer: VoiceRecognizer<*>? = null

    /**
     * The ML Kit API key (SpeechConst.HUAWEI_API_KEY) goes to ML Kit's MLApplication, which
     * AsrEngine does not take: there is nothing to set.
     */
    fun initSDK() {
    }

    override fun startRecognizeVoice(activity: Activity) {
        // No recognizer when the factory found none; the factory has told the user.
        mVoiceRecognizer?.run {
            // Created on first use; release clears instance, so the next start creates it again.
            if (instance == null) {
                initVoiceRecognizer(activity)
            }
            startRecognizeVoice(activity)
        }
    }

    override fun releaseVoiceRecognizer(exit: Boolean) {
        mVoiceRecognizer?.releaseVoiceRecognizer(exit)
    }
}
