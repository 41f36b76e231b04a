/*
 * Holds the speech API key and the intent action and extra names for voice recognition.
 */
package com.yolanda.kitchen.speech

object SpeechConst {
    const val HUAWEI_API_KEY= "YOUR_HUAWEI_API_KEY"

    /**
     * 唤起语音识别
     */
    const val ACTION_VOIVE_RECOGNIZE = "ACTION_VOIVE_RECOGNIZE"

    /**
     * 唤起语音识别传递的数据
     */
    const val EXTRA_VOICE_RECOGNIZE_CONTENT = "extra_voice_recognize_content"
}
