/*
 * Wraps the platform SpeechRecognizer in a listening loop. initVoiceRecognizer creates the
 * recognizer and its listener, and startRecognizeVoice builds the recognition intent and starts
 * the first round. Each result, no-match or speech timeout starts another round through
 * listenAgain. Recognized text goes out as a local broadcast via sendRecognizedText, which
 * HuaweiVoiceRecognizer also uses. recognizeIntent doubles as the on switch:
 * releaseVoiceRecognizer clears it, so a callback arriving afterwards does not restart listening.
 */
package com.yolanda.kitchen.speech.recognizer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.taste.speech.controller.SpeechControllerFactory
import com.yolanda.kitchen.speech.SpeechConst

/**
 * 描述：系统语音识别，开启后持续识别，直到页面关闭语音
 */
class NativeVoiceRecognizer : VoiceRecognizer<SpeechRecognizer> {

    override var instance: SpeechRecognizer? = null

    private var recognizeIntent: Intent? = null

    override fun initVoiceRecognizer(activity: Activity) {
        // The listener keeps the application context for broadcasting rather than the Activity.
        val context = activity.applicationContext
        instance = SpeechRecognizer.createSpeechRecognizer(
            activity, SpeechControllerFactory.getRecognitionComponentName(activity)
        ).apply {
            setRecognitionListener(object : RecognitionListener {
                override fun onResults(results: Bundle?) {
                    // Only the first candidate is sent; null or empty text is skipped, but
                    // listening still resumes.
                    val text = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
                    if (!text.isNullOrEmpty()) {
                        sendRecognizedText(context, text)
                    }
                    listenAgain()
                }

                override fun onError(error: Int) {
                    // Silence or unmatched speech ends one round only; other errors end listening.
                    if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                        listenAgain()
                    }
                }

                override fun onReadyForSpeech(params: Bundle?) {}
                override fun onBeginningOfSpeech() {}
                override fun onRmsChanged(rmsdB: Float) {}
                override fun onBufferReceived(buffer: ByteArray?) {}
                override fun onEndOfSpeech() {}
                override fun onPartialResults(partialResults: Bundle?) {}
                override fun onEvent(eventType: Int, params: Bundle?) {}
            })
        }
    }

    override fun startRecognizeVoice(activity: Activity) {
        // Free-form model in the device locale; the intent is kept so every later round reuses it.
        recognizeIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, activity.resources.configuration.locale.toLanguageTag())
            .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.packageName)
        listenAgain()
    }

    private fun listenAgain() {
        // Does nothing before start or after release, when the intent or the recognizer is null.
        recognizeIntent?.let { instance?.startListening(it) }
    }

    override fun releaseVoiceRecognizer(exit: Boolean) {
        // exit is ignored. The intent is cleared first so listenAgain stays inert, then the
        // recognizer is cancelled and destroyed, and init must run again before the next start.
        recognizeIntent = null
        instance?.cancel()
        instance?.destroy()
        instance = null
    }
}

/**
 * Hands the recognized text to the page hosts, which listen for this local broadcast.
 */
internal fun sendRecognizedText(context: Context, text: String) {
    // Local broadcasts stay inside this process, reaching only receivers registered for this
    // action.
    LocalBroadcastManager.getInstance(context).sendBroadcast(
        Intent(SpeechConst.ACTION_VOIVE_RECOGNIZE).putExtra(SpeechConst.EXTRA_VOICE_RECOGNIZE_CONTENT, text)
    )
}
