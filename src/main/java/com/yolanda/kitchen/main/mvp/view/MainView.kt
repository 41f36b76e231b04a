/*
 * Declares the main screen's view callbacks: one delivers the newest-version check result, the
 * other reports whether the region is the US.
 */
package com.yolanda.kitchen.main.mvp.view

import com.yolanda.kitchen.base.mvp.view.BaseView
import com.yolanda.kitchen.system.bean.OnCheckNewVersionBean

interface MainView : BaseView {

    /**
     * 获取最新版本以后的回调
     */
    fun onFetchNewVersion(t:OnCheckNewVersionBean)

    /**
     * 根据地区回调，isUs 表示是否为美国地区
     */
    fun checkArea(isUs: Boolean)

}
