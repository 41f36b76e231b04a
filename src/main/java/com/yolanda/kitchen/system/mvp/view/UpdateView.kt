/*
 * View contract the update flow reports to: download failure, progress and success, or a switch to
 * the app market.
 */
package com.yolanda.kitchen.system.mvp.view

import com.yolanda.kitchen.base.mvp.view.BaseView

interface UpdateView : BaseView {
    /**
     * 下载失败
     */
    fun onDownloadFailure()

    /**
     * 下载进度
     */
    fun onDownloadProgress(progress: Int)

    /**
     * 下载成功
     */
    fun onUpgradeSuccess()

    /**
     * 跳转到应用商店
     */
    fun onShowAppMarket()

}
