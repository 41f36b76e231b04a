/*
 * Hosts one web page in a WebView and links it to native features through a JavaScript bridge.
 * initData builds the page URL, registers a local broadcast receiver, creates the bridge with its
 * JsModule list and sets up photo picking. The bridge then calls back into this fragment through
 * its listener interfaces for loading state, permissions, toolbar changes, sign-ins, voice input
 * and image upload. Results reach the page by invoking JBCallback values that earlier bridge calls
 * stored in fields, so each stored callback is replaced by the next call of the same kind. The
 * mIsLoadSuccess flag links onStartLoad, onReceivedError and onPageFinished, and onDestroy undoes
 * the registrations made in initData.
 */
package com.yolanda.kitchen.main.view.fragment

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.airbnb.lottie.LottieAnimationView
import com.google.gson.JsonObject
import com.lzy.imagepicker.bean.ImageItem
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.taste.speech.controller.SpeechControllerFactory
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.base.net.H5Api
import com.yolanda.kitchen.base.view.BaseFragment
import com.yolanda.kitchen.food.module.FoodModule
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBArray
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMap
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsModule
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.ProgressCallback
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.QNJsbridge
import com.yolanda.kitchen.speech.controller.SpeechController
import com.yolanda.kitchen.system.bean.H5TabItem
import com.yolanda.kitchen.system.bean.ShareBean
import com.yolanda.kitchen.system.consts.SystemConst
import com.yolanda.kitchen.system.listener.Html5Listener
import com.yolanda.kitchen.system.listener.Html5TabsListener
import com.yolanda.kitchen.system.listener.OnLoadingListener
import com.yolanda.kitchen.system.listener.StoragePermissionListener
import com.yolanda.kitchen.system.module.HttpModule
import com.yolanda.kitchen.system.module.LogModule
import com.yolanda.kitchen.system.module.NavigateModule
import com.yolanda.kitchen.system.module.StorageModule
import com.yolanda.kitchen.system.module.SystemModule
import com.yolanda.kitchen.system.module.ToolbarModule
import com.yolanda.kitchen.system.module.UIModule
import com.yolanda.kitchen.user.module.UserModule
import com.yolanda.kitchen.system.mvp.presenter.H5PresenterImpl
import com.yolanda.kitchen.system.mvp.view.H5View
import com.yolanda.kitchen.system.util.PickImageManager
import com.yolanda.kitchen.system.util.WebviewCacheDataUtils
import com.yolanda.kitchen.system.view.activity.PreviewActivity
import com.yolanda.kitchen.third.ThirdPartUtils
import com.yolanda.kitchen.util.H5Utils
import com.yolanda.kitchen.util.NetworkUtils
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.kitchen.util.image.ImagePathListener
import com.yolanda.kitchen.util.image.PhotoHandler
import com.yolanda.kitchen.util.image.mvp.UploadImagePresenterImpl
import com.yolanda.kitchen.util.image.mvp.UploadImageView
import com.yolanda.kitchen.util.permission.PermissionTools

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 类   描   述：H5容器
 */

class Html5TabFragment : BaseFragment(), H5View, ProgressCallback, ToolbarModule.NavigationBarView, OnLoadingListener, Html5Listener, UploadImageView, StoragePermissionListener, View.OnClickListener, SystemModule.OnSystemModuleListener, UserModule.UserModuleListener {

    /**
     * Assigned in initData; onClick and onDestroy read it, so they depend on initData having run,
     * or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var jsBridge: QNJsbridge

    /**
     * Resolve callback of the latest Google or Facebook sign-in. onActivityResult hands it to
     * ThirdPartUtils, and the receiver applies it for answered actions not starting with
     * "broadcast_auth". A second sign-in request overwrites the first.
     */
    private var mThirdPartResolve: JBCallback? = null

    /**
     * Set by onConnectFitBit; the receiver applies it for answered actions whose name starts with
     * "broadcast_auth".
     */
    private var mFitBitResolve: JBCallback? = null

    /**
     * These three callbacks are set together by onRegisterLifeCycleEvent and stay null until then,
     * so resume, pause and destroy reach the page only after it registers.
     */
    private var mOnResumeCallback: JBCallback? = null

    private var mOnPauseCallback: JBCallback? = null

    private var mOnDestroyCallback: JBCallback? = null

    /**
     * Stays null when no activity is attached during initData; every use is null-safe, so picking
     * and its results are then silently skipped.
     */
    private var mPhotoHandler: PhotoHandler? = null

    /**
     * Set in onAttach only when the host activity implements Html5TabsListener; otherwise loading,
     * menu, status bar and history sync requests are dropped.
     */
    private var mHtml5TabsListener: Html5TabsListener? = null

    /**
     * Lazy, so the presenter is first built in initData, when HttpModule receives it.
     */
    private val mPresenter: H5PresenterImpl by lazy { H5PresenterImpl(this) }

    private val mImagePresenter: UploadImagePresenterImpl by lazy { UploadImagePresenterImpl(this) }

    /**
     * Starts true; onStartLoad sets it, onReceivedError clears it and onPageFinished reads it.
     */
    private var mIsLoadSuccess = true

    companion object {
        @JvmStatic
        fun getInstance(h5TabItem: H5TabItem): Html5TabFragment {
            val fragment = Html5TabFragment()
            val arg = Bundle()
            arg.putParcelable(SystemConst.EXTRA_H5_TAB, h5TabItem)
            fragment.arguments = arg
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_html5_tab
    }

    override fun getMContext(): Context {
        // Throws a NullPointerException when the fragment is not attached.
        return context!!
    }

    override fun initData() {
        // The receiver listens for reload, voice recognition and every action in ANSWERED_ACTIONS.
        val intentFilter = IntentFilter(SystemConst.BROADCAST_H5_RELOAD)
        intentFilter.addAction("ACTION_VOIVE_RECOGNIZE")
        ANSWERED_ACTIONS.forEach { intentFilter.addAction(it) }
        LocalBroadcastManager.getInstance(context!!).registerReceiver(mReceiver, intentFilter)
        // Missing arguments fall back to a default H5TabItem.
        val tab = arguments?.getParcelable<H5TabItem>(SystemConst.EXTRA_H5_TAB) ?: H5TabItem()
        webView = requireView().findViewById(R.id.tab_webView)
        val webSettings = webView.settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        val userAgent = webSettings.userAgentString
        // URLs listed in H5Api.urlArray keep the WebView's default user agent; all others get the
        // one built by H5Utils.
        if (!H5Api.urlArray.contains(tab.url)) {
            webSettings.userAgentString = H5Utils.getUserAgentString(context!!, userAgent)
        }

        val url = if (TextUtils.isEmpty(tab.url)) {
            val port = SystemConfigRepositoryImpl.getIntValue("local_server_port", 7690)
            "http://localhost:$port/"
        } else {
            if (!tab.url.startsWith("http")) {
                Api.getH5Url() + tab.url
            } else
                tab.url
        }
        // Several modules get this fragment as their listener, which is how bridge calls land in
        // the overrides below.
        val modules = arrayOf<JsModule>(NavigateModule(), UIModule(this), StorageModule(context, this, this), UserModule(activity, this), ToolbarModule(this), HttpModule(mPresenter), FoodModule(), SystemModule(this, this, this), LogModule())
        jsBridge = QNJsbridge(webView, this, *modules)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        if (activity != null) {
            mPhotoHandler = PhotoHandler(activity!!)
        }
        // Callback mode without cropping, so a chosen photo's path goes straight to the path
        // listener.
        mPhotoHandler?.setCallBack(true)
        mPhotoHandler?.setNeedCrop(false)
        mPhotoHandler?.setPathListener(object : ImagePathListener {
            override fun onNext(path: String) {
                // The upload result comes back through uploadImageSuccess or uploadImageError.
                mImagePresenter.uploadImage(path)
            }

            override fun onError(msg: String) {
                // A failed pick gives the page an Observable that only emits the error, subscribed
                // on io and observed on the main thread.
                PickImageManager.listener?.onNext(
                        Observable.create<JsonObject> { it.onError(Throwable(msg)) }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                )
            }
        })
        QNLoggerUtils.d(logTag, url)
        // initData calls no load method on the WebView itself; the final URL and the WebView go to
        // verifyStatusCode.
        WebviewCacheDataUtils.verifyStatusCode(url, webView)
    }

    override fun initView() {
        requireView().findViewById<Button>(R.id.h5_reload_btn).setOnClickListener(this)
    }

    override fun onPickImage(bucket: String) {
        // The namespace is set before selection starts, so the later upload from onNext goes to
        // this bucket.
        mImagePresenter.setNamespace(bucket)
        mPhotoHandler?.beginSelectPhoto()
    }

    // Html5WithTabsActivity hands on the results of the picks and sign-ins this tab started.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mPhotoHandler?.onActivityResult(requestCode, resultCode, data)
        ThirdPartUtils.onActivityResult(requestCode, resultCode, data, mThirdPartResolve)
    }

    override fun onPreviewImage(imageList: JBArray?, index: Int) {
        if (imageList != null) {
            // Each string in the list becomes the path of an ImageItem; a null list opens nothing.
            // The preview is started with request code 1003.
            val list = ArrayList<ImageItem>()
            for (i in 0 until imageList.size()) {
                //初始化imageitem
                val item = ImageItem()
                item.path = imageList.getString(i)
                list.add(item)
            }
            val intent = Intent(context, PreviewActivity::class.java)
            intent.putExtra("extra_image_items", list)
            intent.putExtra("selected_image_position", index)
            intent.putExtra("extra_from_items", true)
            startActivityForResult(intent, 1003)
        }
    }

    /**
     * Returns 0 for every icon.
     */
    override fun resolveIcon(icon: String?): Int {
        return 0
    }

    override fun setNavigationTitle(title: String?, color: String) {
    }

    override fun onProgress(newProgress: Int) {
        requireView().findViewById<ProgressBar>(R.id.progressView).apply {
            // 100 hides the bar; any other value shows it again if hidden and sets its progress.
            if (newProgress == 100) {
                visibility = View.GONE
            } else {
                if (visibility == View.GONE)
                    visibility = View.VISIBLE
                progress = newProgress
            }
        }
    }

    override fun keepScreenOn(keepOn: Boolean) {
        if (keepOn) {
            // The flags go on the host activity's window; when detached, nothing happens.
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun shareElement(bean: ShareBean) {
    }

    override fun setTabStatus(status: Int) {
        // Publishes the status over the local broadcast manager for whatever listens for the
        // bottom tab action.
        val intent = Intent("broadcast_bottom_tab_status")
        intent.putExtra("extra_bottom_tab_status", status)
        LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
    }

    override fun onTitle(title: String?) {
    }

    override fun onRegisterVoiceInteractionContentListener(onVoiceInteractionContentCallback: JBCallback?) {
        // Until this is set, the receiver ignores voice recognition broadcasts.
        mVoiceInteractionContentCallback = onVoiceInteractionContentCallback
    }

    override fun onHideLoading() {
        mHtml5TabsListener?.onHideLoading()
    }

    override fun onShowLoading(style: Int, title: String) {
        mHtml5TabsListener?.onShowLoading(style, title)
    }

    override fun onShowAppMarket() {
        val packageName = context!!.packageName
        try {
            // Tries the market scheme first; if no app handles it, ActivityNotFoundException leads
            // to the Play Store web page for the same package.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }

    }

    override fun setNavigationBarImmersion(transparent: Int) {
        mHtml5TabsListener?.setNavigationBarImmersion(transparent)
    }

    override fun setStatusBarDarkFont(isDark: Boolean) {
        mHtml5TabsListener?.setStatusBarDarkFont(isDark)
    }

    override fun onGoogleLogin(resolve: JBCallback) {
        // The callback is stored before the sign-in starts so the result can find it; activity!!
        // throws if detached.
        mThirdPartResolve = resolve
        ThirdPartUtils.loginGoogle(activity!!)
    }

    override fun onFacebookLogin(resolve: JBCallback) {
        mThirdPartResolve = resolve
        ThirdPartUtils.loginFacebook(activity!!)
    }

    override fun setLeftMenu(menuObj: ToolbarModule.MenuBean) {
        mHtml5TabsListener?.setLeftMenu(menuObj)
    }

    override fun setRightMenu(menuObj: ToolbarModule.MenuBean) {
        mHtml5TabsListener?.setRightMenu(menuObj)
    }

    override fun onConnectFitBit(resolve: JBCallback?) {
        mFitBitResolve = resolve
        // The answer comes back later as a broadcast whose action starts with "broadcast_auth".
        LocalBroadcastManager.getInstance(context!!).sendBroadcast(Intent(SystemConst.BROADCAST_CONNECT_FIT_BIT))
    }

    override fun setPageBackOperate(supportBack: Boolean) {
    }

    override fun onSynchronizeHistoricalData(
            jbMap: JBMap,
            resolve: JBCallback,
            reject: JBCallback
    ) {
        mHtml5TabsListener?.onSynchronizeHistoricalData(jbMap, resolve, reject)
    }

    override fun onRequestRecord(): Observable<Boolean> {
        // Emits false when detached instead of asking for the permission.
        return if (activity == null) {
            Observable.just(false)
        } else PermissionTools.requestPermissions(activity!!, Manifest.permission.RECORD_AUDIO)
    }

    override fun onRequestCamera(): Observable<Boolean> {
        return if (activity == null) {
            Observable.just(false)
        } else PermissionTools.requestPermissions(activity!!, Manifest.permission.CAMERA)
    }

    override fun onStoragePermission(): Observable<Boolean> {
        if (activity == null) {
            return Observable.just(false)
        }
        // 是否已有权限
        val hasStoragePermission = PermissionTools.rxGranted(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionTools.rxGranted(activity!!, Manifest.permission.READ_EXTERNAL_STORAGE)
        // When both storage permissions are already granted, true is emitted at once; otherwise
        // both are requested and each result is logged and passed on.
        return if (hasStoragePermission) {
            QNLoggerUtils.d("SystemModule", "申请权限回调1")
            Observable.just(true)
        } else {
            PermissionTools.rxPermissions(
                activity!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
            )
                .doOnNext {
                    QNLoggerUtils.d("SystemModule", "申请权限回调2")
                    Observable.just(it)
                }
        }
    }

    override fun onStartLoad() {
        QNLoggerUtils.d("Html5TabFragment", "加载页面开始")
        // Resets the flag at each load start and shows the animation in place of the page and the
        // error view.
        mIsLoadSuccess = true
        requireView().findViewById<RelativeLayout>(R.id.lottie_rl).visibility = View.VISIBLE
        requireView().findViewById<LottieAnimationView>(R.id.lottie).playAnimation()
        requireView().findViewById<LinearLayout>(R.id.webView_container).visibility = View.GONE
        requireView().findViewById<View>(R.id.h5_error_root).visibility = View.GONE
    }

    override fun onPageFinished() {
        QNLoggerUtils.d("Html5TabFragment", "加载页面完成")
        // Only when no error arrived since onStartLoad is the page shown; otherwise the error view
        // from onReceivedError stays.
        if (mIsLoadSuccess) {
            requireView().findViewById<LinearLayout>(R.id.webView_container).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.lottie_rl).visibility = View.GONE
            requireView().findViewById<View>(R.id.h5_error_root).visibility = View.GONE
        }
    }

    override fun onRegisterLifeCycleEvent(
            onResumeCallback: JBCallback?,
            onPauseCallback: JBCallback?,
            onDestroyCallback: JBCallback?
    ) {
        mOnResumeCallback = onResumeCallback
        mOnPauseCallback = onPauseCallback
        mOnDestroyCallback = onDestroyCallback
        // Calling onResume right away fires the new resume callback at once.
        onResume()

    }

    /**
     * Dispatches on the action: reload the WebView, answer a pending sign-in or device callback,
     * or pass recognized speech to the page.
     */
    private val mReceiver = object : BroadcastReceiver() {
        @RequiresApi(Build.VERSION_CODES.KITKAT)
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                if (SystemConst.BROADCAST_H5_RELOAD == intent.action) {
                    webView.reload()
                } else if (intent.action in ANSWERED_ACTIONS) {
                    (if (intent.action!!.startsWith("broadcast_auth")) mFitBitResolve else mThirdPartResolve)?.apply(answerOf(intent))
                } else if ("ACTION_VOIVE_RECOGNIZE" == intent.action) {
                    if (mVoiceInteractionContentCallback == null) return
                    intent.getStringExtra("extra_voice_recognize_content").let { content ->
                        H5Utils.checkIsInclude(webView, content) {
                            QNLoggerUtils.d(javaClass.simpleName, "语音识别内容: $content")
                            mVoiceInteractionContentCallback?.apply(JsonObject().apply {
                                addProperty("content", content)
                            })
                        }
                    }

                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the host as Html5TabsListener only when it implements that interface.
        if (activity is Html5TabsListener) {
            mHtml5TabsListener = activity as Html5TabsListener
        }
    }

    override fun onReceivedError(view: WebView?) {
        QNLoggerUtils.d("Html5TabFragment", "加载页面失败")
        // Clearing the flag keeps the error view up even when onPageFinished follows.
        mIsLoadSuccess = false

        requireView().findViewById<RelativeLayout>(R.id.lottie_rl).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.webView_container).visibility = View.GONE
        requireView().findViewById<View>(R.id.h5_error_root).visibility = View.VISIBLE
    }

    override fun onClick(v: View) {
        if (v.id == com.prinerix.foodiet.R.id.h5_reload_btn) {
            //只有网络不为空的时候才刷新
            if (NetworkUtils.hasNetwork(context)) {
                jsBridge.setHasInjectJsbridge(false)
                // Reload goes through the local broadcast, which mReceiver handles; any other
                // registered receiver for that action gets it too.
                LocalBroadcastManager.getInstance(context!!)
                    .sendBroadcast(Intent(SystemConst.BROADCAST_H5_RELOAD))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The page hears resume and pause only after the Fragment superclass has handled them.
        mOnResumeCallback?.apply()
    }

    override fun onPause() {
        super.onPause()
        mOnPauseCallback?.apply()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bridge is destroyed and the receiver removed before the page's destroy callback
        // runs. Reading mSpeechController here creates it if voice input was never used.
        jsBridge.destroy()
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mReceiver)
        mOnDestroyCallback?.apply()
        mSpeechController.releaseVoiceRecognizer(true)
    }

    /*================图片上传================*/
    override fun uploadImageSuccess(uploadResult: String, path: String) {
        QNLoggerUtils.d("uploadResult", "uploadResult   $uploadResult")
        PickImageManager.listener?.onNext(
                Observable.create<JsonObject> {
                    it.onNext(
                            JsonObject().apply {
                                addProperty("uploadResult", uploadResult)
                            }
                    )
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
        )
    }

    override fun uploadImageError() {
        // The error message comes from the upload_image_error string resource.
        PickImageManager.listener?.onNext(
                Observable.create<JsonObject> { it.onError(Throwable(getString(R.string.upload_image_error))) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
        )
    }

    /*================语音识别================*/
    private val mSpeechController: SpeechController by lazy {
        // Built from the host activity on first use; activity!! throws if that happens while
        // detached.
        SpeechControllerFactory.getSpeechController(activity!!)
    }

    /**
     * Assigned in initData; the receiver and onClick use it.
     */
    internal lateinit var webView: WebView

    override fun changeVoiceInteractionStatus(isOpen: Boolean) {
        // Opening starts recognition on the host activity; closing releases the recognizer with
        // false, while onDestroy passes true.
        if (isOpen) {
            mSpeechController.startRecognizeVoice(activity!!)
        } else {
            mSpeechController.releaseVoiceRecognizer(false)
        }
    }

    /**
     * Set by onRegisterVoiceInteractionContentListener; the receiver reads it to return recognized
     * speech.
     */
    internal var mVoiceInteractionContentCallback: JBCallback? = null
}
