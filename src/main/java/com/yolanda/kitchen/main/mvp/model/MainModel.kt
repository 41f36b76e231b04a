package com.yolanda.kitchen.main.mvp.model

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.kitchen.base.mvp.model.BaseModel
import com.yolanda.kitchen.base.net.subscribers.DefaultSubscriber
import com.yolanda.kitchen.main.api.impl.FitBitApiStore
import com.yolanda.kitchen.main.mvp.contact.MainContact
import com.yolanda.kitchen.main.mvp.view.MainView
import com.yolanda.kitchen.system.api.impl.SystemApiStore
import com.yolanda.kitchen.system.bean.OnCheckNewVersionBean
import com.yolanda.kitchen.system.bean.OnFitBitAuthBean

/**
 * Runs the main screen's network requests and hands the results to its MainContact. Each method
 * subscribes an API store Observable through subc with a DefaultSubscriber bound to the contact's
 * view reference, then forwards onNext to the matching contact callback. Both API stores are
 * created lazily on first use.
 */
class MainModel(val mContact: MainContact) : BaseModel<MainContact>(mContact) {
    private val mSystemApi by lazy { SystemApiStore() }

    private val mFitBitApi by lazy { FitBitApiStore() }

    fun fetchNewVersion(htmlVersion: String) {
        // This subscriber passes false as its second argument, unlike the Fitbit subscriber, which
        // keeps the default.
        subc(mSystemApi.fetchNewVersion(htmlVersion), object : DefaultSubscriber<MainView, OnCheckNewVersionBean>(mContact.mViewRef, false) {

            override fun onError(e: Throwable) {
                // The base handling runs first; afterwards a failed version check is only logged,
                // because the contact has no failure callback for it.
                super.onError(e)
                QNLogUtils.logAndWrite(this::class.java.simpleName, "获取新版本失败: ${e.localizedMessage}")
            }

            // The presenter decides whether the result reaches the view.
            override fun onNext(t: OnCheckNewVersionBean) {
                mContact.onFetchNewVersionSuccess(t)
            }

        })
    }

    fun fitBitGetAuthentication(code: String) {
        subc(mFitBitApi.fitBitGetAuthentication(code), object : DefaultSubscriber<MainView, OnFitBitAuthBean>(mContact.mViewRef) {
            override fun onNext(t: OnFitBitAuthBean) {
                mContact.onFitBitGetAuthenticationSuccess(t)
                // Token contents are not written to the log
                QNLogUtils.logAndWrite("Fitbit","fitBitGetAuthentication success")
            }

            // The base error handling runs before the contact is told, so the presenter's failure
            // broadcast follows it.
            override fun onError(e: Throwable) {
                super.onError(e)
                mContact.onFitBitGetAuthenticationFailure()
                QNLogUtils.logAndWrite("Fitbit","fitBitGetAuthentication onError, cause: ${e.localizedMessage}")
            }

        })
    }
}
