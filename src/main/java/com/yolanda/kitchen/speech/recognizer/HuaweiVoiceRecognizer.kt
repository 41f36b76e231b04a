/*
 * Runs one recognition round through MLAsrCaptureActivity. initVoiceRecognizer adds a headless
 * CaptureFragment to the host. startRecognizeVoice launches the capture screen from that fragment,
 * so the result returns to its onActivityResult, which broadcasts non-empty text with
 * sendRecognizedText. Start does nothing until init has run, and release removes the fragment.
 */
package com.yolanda.kitchen.speech.recognizer

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.huawei.hms.mlplugin.asr.MLAsrCaptureActivity

/**
 * 描述：华为语音识别，通过MLAsrCaptureActivity识别一次；
 * 实例是加在页面上的无界面Fragment，由它接收识别页的结果
 */
class HuaweiVoiceRecognizer : VoiceRecognizer<HuaweiVoiceRecognizer.CaptureFragment> {

    override var instance: CaptureFragment? = null

    override fun initVoiceRecognizer(activity: Activity) {
        // The host must be a FragmentActivity or the cast throws; commitNow attaches the fragment
        // at once so it can start the capture screen right away.
        instance = CaptureFragment().also {
            (activity as FragmentActivity).supportFragmentManager.beginTransaction().add(it, TAG).commitNow()
        }
    }

    override fun startRecognizeVoice(activity: Activity) {
        // The language is the device locale as a language tag, e.g. "zh-CN".
        instance?.startActivityForResult(
            Intent(activity, MLAsrCaptureActivity::class.java)
                .putExtra("LANGUAGE", activity.resources.configuration.locale.toLanguageTag())
                .putExtra("FEATURE", FEATURE_WORDFLUX), REQUEST_CODE
        )
    }

    override fun releaseVoiceRecognizer(exit: Boolean) {
        // exit is unused; allowing state loss lets removal run even after the host has saved its
        // state.
        instance?.let { it.fragmentManager?.beginTransaction()?.remove(it)?.commitAllowingStateLoss() }
        instance = null
    }

    class CaptureFragment : Fragment() {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // The capture screen puts the text in "result" for results and errors alike.
            val text = data?.getStringExtra("result")
            // Results for other request codes and empty text are ignored.
            if (requestCode == REQUEST_CODE && !text.isNullOrEmpty()) {
                sendRecognizedText(requireContext(), text)
            }
        }
    }

    companion object {
        private const val TAG = "HuaweiVoiceRecognizer"
        private const val REQUEST_CODE = 0x5a5
        /** ML Kit's FEATURE_WORDFLUX: the capture screen shows the text while it is spoken. */
        private const val FEATURE_WORDFLUX = 11
    }
}
