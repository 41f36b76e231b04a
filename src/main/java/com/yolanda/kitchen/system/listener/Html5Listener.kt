/*
 * Declares the native actions an H5 page can ask its host for: picking or previewing images,
 * registering lifecycle and voice-interaction callbacks, keeping the screen on, switching voice
 * interaction and sharing a ShareBean. The nullable JBCallback parameters mean the page may leave
 * any of them out.
 */
package com.yolanda.kitchen.system.listener

import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBArray
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import com.yolanda.kitchen.system.bean.ShareBean

interface Html5Listener {
    //打开图片选择器
    fun onPickImage(bucket: String)
    //预览图片
    fun onPreviewImage(imageList: JBArray?, index: Int)
    //监听生命周期回调事件
    fun onRegisterLifeCycleEvent(onResumeCallback: JBCallback?, onPauseCallback: JBCallback?, onDestroyCallback: JBCallback?)
    //设置屏幕常亮状态
    fun keepScreenOn(keepOn: Boolean)
    //语音交互状态改变回调
    fun changeVoiceInteractionStatus(isOpen: Boolean)
    //是否需要继续处理语音交互内容
    fun onRegisterVoiceInteractionContentListener(onVoiceInteractionContentCallback: JBCallback?)
    //分享图片或文字
    fun shareElement(bean: ShareBean)
}
