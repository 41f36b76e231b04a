/*
 * Observer base that ignores values and completion and reacts only to errors that need logout.
 */
package com.yolanda.kitchen.base.net.subscribers

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yolanda.health.qnbaselibrary.utils.QNActivityUtils
import com.yolanda.kitchen.base.net.errors.ApiException
import com.yolanda.kitchen.system.consts.SystemConst

/**
 * Single 类型
 */
open class DefaultSingleSubscriber<T> : BaseSubscriber<T>() {


    override fun onNext(t: T) {

    }

    /**
     * 请求错误
     */

    override fun onError(e: Throwable?) {
        // Any ApiException with isNeedLogout, whatever its code, sends BROADCAST_TOKEN_INVALID
        // through the top activity's LocalBroadcastManager. Other errors are dropped silently.
        if (e is ApiException) {
            if (e.isNeedLogout) {
                /*账号已经过期，发送广播通知 UI 层*/
                val intent = Intent(SystemConst.BROADCAST_TOKEN_INVALID)
                LocalBroadcastManager.getInstance(
                    QNActivityUtils.getTopActivity()).sendBroadcast(
                    intent)
            }
        }
    }

    /**
     * 请求完成
     */
    override fun onComplete() {}
}
