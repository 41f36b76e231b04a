/*
 * Callbacks that the main screen's model invokes on its contact when a version check or a Fitbit
 * code exchange returns. Fitbit authorization has separate success and failure callbacks, while
 * the version check reports only success.
 */
package com.yolanda.kitchen.main.mvp.contact

import com.yolanda.kitchen.base.mvp.contact.BaseContact
import com.yolanda.kitchen.main.mvp.view.MainView
import com.yolanda.kitchen.system.bean.OnCheckNewVersionBean
import com.yolanda.kitchen.system.bean.OnFitBitAuthBean

interface MainContact : BaseContact<MainView> {
    /**
     * 获取新版本成功时回调
     */
    fun onFetchNewVersionSuccess(t: OnCheckNewVersionBean)

    /**
     * 当获取当前FitBit账号是否授权成功的接口返回时
     */
    fun onFitBitGetAuthenticationSuccess( onFitBitAuthBean: OnFitBitAuthBean)

    /**
     * 当获取当前FitBit账号是否授权失败的接口返回时
     */
    fun onFitBitGetAuthenticationFailure()
}
