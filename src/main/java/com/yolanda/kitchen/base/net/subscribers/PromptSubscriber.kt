package com.yolanda.kitchen.base.net.subscribers

import com.yolanda.kitchen.base.mvp.view.BaseView
import java.lang.ref.WeakReference

/**
 * 静默请求
 *
 * @param <V> BaseView 的实现类
 */
open class PromptSubscriber<V : BaseView?, T>(mViewRef: WeakReference<V>) : DefaultSubscriber<V, T>(mViewRef) {
    /**
     * 请求错误
     */

    override fun onError(e: Throwable) {
    }

}
