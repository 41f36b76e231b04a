/*
 * Observer that ties a request to a weakly held view, so a collected view cancels the request at
 * start and silences its errors. Errors from ExceptionEngine.handleException drive the outcome.
 * With the logout flag, code 202 opens the crowd-out dialog activity and code 40101 sends the
 * token-invalid broadcast. Without the flag, the display message is toasted when isShowMsg is
 * true. onNext and onComplete do nothing, so subclasses override them to use results.
 */
package com.yolanda.kitchen.base.net.subscribers

import android.app.Activity
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yolanda.health.qnbaselibrary.toast.msg.QNMsgUtils
import com.yolanda.health.qnbaselibrary.utils.QNStringUtils
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.mvp.view.BaseView
import com.yolanda.kitchen.base.net.errors.ApiException
import com.yolanda.kitchen.base.net.errors.ExceptionEngine
import com.yolanda.kitchen.system.consts.SystemConst
import com.yolanda.kitchen.util.dialog.CrowdOutDialogActivity
import java.lang.ref.WeakReference

/**
 * 请求默认处理类
 *
 * @param <V> BaseView 的实例
 */
open class DefaultSubscriber<V : BaseView?, T>(
    val mViewRef: WeakReference<V>,
    private val isShowMsg: Boolean = true
) : BaseSubscriber<T>() {


    public override fun onStart() {
        super.onStart()
        // Disposing here stops later onNext and onError delivery for a view that is already gone.
        if (isViewGarbageCollected()) {
            /*view 被回收*/
            cancel()
        }

    }


    fun isViewGarbageCollected(): Boolean {
        return mViewRef.get() == null
    }

    /**
     * 请求错误
     */

    override fun onError(e: Throwable) {
        if (isViewGarbageCollected()) {
            /*view 被回收*/
            return
        }
        if (e is ApiException) {
            if (e.isNeedLogout) {
                // A logout flag with any other code has no effect here.
                when (e.code) {
                    ExceptionEngine.HTTP_HANDSHAKE_FAILED -> {
                        /*打开挤下线提示页面*/
                        val view = mViewRef.get()
                        view?.mContext?.run {
                            startActivity(CrowdOutDialogActivity.getCallIntent(
                                this))
                            (this as Activity).overridePendingTransition(
                                R.anim.anim_default_none,
                                R.anim.anim_default_none)
                        }

                    }
                    ExceptionEngine.TOKEN_EXPIRED -> {
                        val view = mViewRef.get()
                        view?.mContext?.run {
                            /*账号已经过期，发送广播通知 UI 层*/
                            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(SystemConst.BROADCAST_TOKEN_INVALID))
                        }
                    }
                }
            } else {
                if (isShowMsg) {
                    // A null displayMessage falls back to request_error, and the toast uses the
                    // alert colour.
                    QNMsgUtils.showMsg(e.displayMessage ?: QNStringUtils.getString(R.string.request_error), R.color.alert)
                }
            }
        } else {
            // Errors that are not ApiException are only printed, not shown.
            e.printStackTrace()
        }
    }

    /**
     * 请求完成
     */
    override fun onComplete() {}

    override fun onNext(t: T) {

    }

}
