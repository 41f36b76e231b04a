package com.yolanda.kitchen.main.mvp.presenter

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.kitchen.base.mvp.presenter.BasePresenter
import com.yolanda.kitchen.main.mvp.contact.MainContact
import com.yolanda.kitchen.main.mvp.model.MainModel
import com.yolanda.kitchen.main.mvp.view.MainView
import com.yolanda.kitchen.system.bean.OnCheckNewVersionBean
import com.yolanda.kitchen.system.bean.OnFitBitAuthBean
import com.yolanda.kitchen.system.util.FitBitUtils
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.kitchen.util.db.repository.user.UserInfoRepositoryImpl
import java.lang.ref.WeakReference

/**
 * Main-screen presenter that also acts as its own model's MainContact. It starts the version check
 * and the Fitbit code exchange through MainModel, then turns the callbacks into view calls or
 * local broadcasts. The model is built lazily with this presenter as its contact.
 */
class MainPresenterImpl(view: MainView) : BasePresenter<MainView>(view), MainContact {

    private val mModel by lazy { MainModel(this) }

    override fun detachView() {
        super.detachView()
    }

    fun fetchNewVersion() {
        // Falls back to "2.4.5" when system config has no "h5_version" entry.
        val h5Version = SystemConfigRepositoryImpl.getStringValue("h5_version", "2.4.5")
        QNLogUtils.log(MainPresenterImpl::class.java.simpleName, "h5Version:$h5Version")
        mModel.fetchNewVersion(h5Version)
    }

    /**
     * Gives the model's subscribers the presenter's view reference.
     */
    override fun getMViewRef(): WeakReference<MainView> {
        return viewRef
    }

    override fun onFetchNewVersionSuccess(t: OnCheckNewVersionBean) {
        // A result that needs neither an app update nor an HTML update is dropped without telling
        // the view.
        if (t.isNeedUpdateApp || t.isNeedUpdateHtml) {
            view?.onFetchNewVersion(t)
        }
    }

    fun checkArea() {
        var userInfo = UserInfoRepositoryImpl.queryUserInfo()
        // True only for area codes "US" or "IT". If no user info is stored, both comparisons are
        // against null, so the result is false.
        this.view?.checkArea(userInfo?.areaCode == "US" || userInfo?.areaCode == "IT")
    }

    fun checkMigrateOldData() {
        var userInfo = UserInfoRepositoryImpl.queryUserInfo()
        userInfo?.migrate_flag.let {

        }
    }

    /**
     * Starts the code exchange despite its name; the outcome arrives in the two Fitbit callbacks
     * below.
     */
    fun getFitBitAuthorizationHeader(codeString:String){
        mModel.fitBitGetAuthentication(codeString)
    }

    override fun onFitBitGetAuthenticationSuccess(onFitBitAuthBean: OnFitBitAuthBean) {
        // The tokens are saved before the success broadcast goes out. Both broadcasts are skipped
        // when context is null.
        FitBitUtils.saveFitBitGetAuthentication(onFitBitAuthBean)
        context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("broadcast_auth_success")) }
    }

    override fun onFitBitGetAuthenticationFailure() {
        context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("broadcast_auth_failure")) }
    }

}
