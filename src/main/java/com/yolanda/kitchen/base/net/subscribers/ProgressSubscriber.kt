/*
 * Adds a progress dialog to DefaultSubscriber. The dialog is shown in onStart and dismissed on the
 * first onNext, on completion or on error. It is built lazily from the view's context the first
 * time mPd is read. mPd stays null when showDialog is false or the context is gone, and the
 * missing-context case cancels the request. A user cancelling the dialog disposes the request, and
 * isShowMsg keeps its default of true.
 */
package com.yolanda.kitchen.base.net.subscribers

import com.yolanda.kitchen.base.mvp.view.BaseView
import com.yolanda.kitchen.util.dialog.ProgressDialog
import java.lang.ref.WeakReference

/**
 * 请求默认回调处理类
 *
 * @param <V> BaseView 实例
 */
open class ProgressSubscriber<V : BaseView?, T>(
    mViewRef: WeakReference<V>, cancelable: Boolean = false, showDialog: Boolean = true,
    showMsg: String = ""
) : DefaultSubscriber<V, T>(mViewRef) {

    /*dialog 默认不能取消*/
    private val mPd by lazy {
        // initProgressDialog runs once, on the first read of mPd, and its result is kept even when
        // it is null.
        initProgressDialog(cancelable, showDialog, showMsg)
    }


    /**
     * dismissProgressDialog 关闭
     */
    private fun dismissProgressDialog() {
        if (mPd != null) {
            if (mPd?.isShowing ?: false) {
                mPd?.dismiss()
            }
        }
    }

    /**
     * initProgressDialog 初始化 Dialog
     */
    private fun initProgressDialog(cancelable: Boolean, showDialog: Boolean, showMsg: String): ProgressDialog? {
        if (!showDialog) {
            return null
        }
        val view: V? = mViewRef.get()
        view?.mContext?.run {
            val dialog = ProgressDialog(this)
            dialog.setCancelable(cancelable)
            dialog.setMessage(showMsg)
            dialog.setOnCancelListener {
                cancel()
            }
            return dialog
        }
        // Reached when the view or its context is gone, so the request is dropped and no dialog is
        // made.
        cancel()
        return null
    }

    fun isShowing(): Boolean {
        // True only when a dialog exists and is showing.
        return !(mPd == null || !mPd!!.isShowing)
    }

    /**
     * showProgressDialog 开启
     */
    private fun showProgressDialog() {
        /*BaseView mContext 已经被回收则 Cancel 请求*/
        val view = mViewRef.get()
        val context = view?.mContext
        // A view without a context ends the request here; with showDialog false nothing is shown.
        if (context == null) {
            dismissProgressDialog()
            cancel()
            return
        }
        // A null dialog (showDialog false) leaves nothing to show, and a dialog already showing is
        // not shown again.
        if (mPd?.isShowing == false) {
            mPd?.show()
        }
    }

    /**
     * 请求开始
     */

    public override fun onStart() {
        // super.onStart may already have cancelled for a collected view; showProgressDialog then
        // takes the null-context path.
        super.onStart()
        /*展示 Loading*/
        showProgressDialog()
    }

    /**
     * 请求完成
     */

    override fun onComplete() {

        /*关闭 Loading*/
        dismissProgressDialog()
    }

    /**
     * 请求错误
     */

    override fun onError(e: Throwable) {
        /*关闭 Loading*/
        dismissProgressDialog()
        /*调用父类处理*/
        super.onError(e)
    }

    override fun onNext(t: T) {
        // Closing the dialog on the first value suits single-result requests.
        dismissProgressDialog()
    }
}
