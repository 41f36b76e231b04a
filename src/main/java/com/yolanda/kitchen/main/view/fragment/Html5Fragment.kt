/*
 * Hosts one web page in a WebView and joins it to native features through a JavaScript bridge:
 * permissions, image pick and upload, scale Bluetooth scanning, social sign-in, voice recognition,
 * loading dialogs and toolbar menus. initData reads the arguments, builds the load URL, creates
 * the bridge with modules that call back into this fragment, and registers a local broadcast
 * receiver for reload, sign-in and voice events. The page registers JBCallback objects for
 * lifecycle, scale and voice events; the fragment keeps them in fields and invokes them as native
 * events arrive. Loading dialogs and menus go to the host activity when it implements
 * Html5TabsListener, and otherwise stay in this fragment. onDestroy tells the page first, then
 * tears down the bridge, receiver, scan and presenter.
 */
package com.yolanda.kitchen.main.view.fragment

import android.Manifest
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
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
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lzy.imagepicker.bean.ImageItem
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.BleUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.measure.ble.ScaleFoodietManager
import com.dravanex.scale.measure.broadcast.ScaleFoodBroadcastService
import com.dravanex.taste.speech.controller.SpeechControllerFactory
import com.yolanda.health.qnbaselibrary.bar.ImmersionBar
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.base.net.H5Api
import com.yolanda.kitchen.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.kitchen.base.view.BaseTopBarFragment
import com.yolanda.kitchen.food.module.FoodModule
import com.yolanda.kitchen.h5.module.MeasureModule
import com.yolanda.kitchen.main.view.acitivty.MainActivity
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBArray
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMap
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.H5ErrorConst
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsModule
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.ProgressCallback
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.QNJsbridge
import com.yolanda.kitchen.measure.bean.H5DeviceInfoBean
import com.yolanda.kitchen.measure.bean.H5ScaleDataBean
import com.yolanda.kitchen.measure.bean.H5StateBean
import com.yolanda.kitchen.measure.listener.MeasureModuleListener
import com.yolanda.kitchen.measure.mvp.presenter.MeasurePresenterImpl
import com.yolanda.kitchen.measure.mvp.view.MeasureView
import com.yolanda.kitchen.speech.controller.SpeechController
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
import com.yolanda.kitchen.system.mvp.presenter.H5PresenterImpl
import com.yolanda.kitchen.system.mvp.view.H5View
import com.yolanda.kitchen.system.util.PickImageManager
import com.yolanda.kitchen.system.util.WebviewCacheDataUtils
import com.yolanda.kitchen.system.view.activity.PreviewActivity
import com.yolanda.kitchen.third.ThirdPartUtils
import com.yolanda.kitchen.third.bean.H5ThirdPartBean
import com.yolanda.kitchen.user.module.UserModule
import com.yolanda.kitchen.util.H5Utils
import com.yolanda.kitchen.util.NetworkUtils
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.kitchen.util.dialog.ProgressDialog
import com.yolanda.kitchen.util.image.ImagePathListener
import com.yolanda.kitchen.util.image.PhotoHandler
import com.yolanda.kitchen.util.image.mvp.UploadImagePresenterImpl
import com.yolanda.kitchen.util.image.mvp.UploadImageView
import com.yolanda.kitchen.util.permission.PermissionTools

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Sign-in outcomes (ThirdPartUtils) a page waits for. */
internal val SIGN_IN_ACTIONS = listOf("broadcast_facebook_success", "broadcast_facebook_failure",
    "broadcast_google_success", "broadcast_google_failure")

/** Sign-in and Fitbit (MainActivity) outcomes a tab page waits for. */
internal val ANSWERED_ACTIONS = SIGN_IN_ACTIONS + listOf("broadcast_auth_success", "broadcast_auth_failure")

/** The page's answer, as Html5Activity gives a sign-in's and MineFragment a Fitbit connection's. */
internal fun answerOf(intent: Intent): String = JsonObject().apply {
    // An action ending in "_success" gives 0: "broadcast_google_success" gives 0, while
    // "broadcast_google_failure" gives ERROR_THIRD_APP_AUTHORIZED_FAILED. The action is
    // force-unwrapped, so an intent without one throws; this file's receiver calls here only for
    // actions in SIGN_IN_ACTIONS.
    addProperty("error_code", if (intent.action!!.endsWith("_success")) 0 else H5ErrorConst.ERROR_THIRD_APP_AUTHORIZED_FAILED)
    // The account fields are added only when the intent carries an H5ThirdPartBean under
    // "extra_third"; without it, the answer holds error_code alone.
    intent.getParcelableExtra<H5ThirdPartBean>("extra_third")?.let {
        addProperty("third_openid", it.thirdOpenid)
        addProperty("social_image", it.socialImage)
        addProperty("name", it.name)
        addProperty("email", it.email)
    }
}.toString()

/**
 * Implements the listener interfaces of the bridge modules, the presenters and MainActivity, so
 * each of them can call straight back into this fragment.
 */
open class Html5Fragment : BaseTopBarFragment(), H5View, ProgressCallback, ToolbarModule.NavigationBarView,
    OnLoadingListener,
    Html5Listener, UploadImageView, StoragePermissionListener, View.OnClickListener,
    MeasureModuleListener, SystemModule.OnSystemModuleListener, MeasureView,
    UserModule.UserModuleListener, MainActivity.OnActivityResultListener {
    // Assigned in initData from the layout; the receiver, the bridge and onClick all use it, and
    // any use before initData throws.
    lateinit var webView: WebView
    // The presenters are created lazily, each with this fragment as its view.
    private val mPresenter: H5PresenterImpl by lazy { H5PresenterImpl(this) }
    private val mImagePresenter: UploadImagePresenterImpl by lazy { UploadImagePresenterImpl(this) }
    private val mMeasurePresenter: MeasurePresenterImpl by lazy { MeasurePresenterImpl(this) }
    // Set true by onStartLoad and false by onReceivedError; onPageFinished reveals the page only
    // while it is true, so a failed load keeps the error view even after the finish event.
    private var mIsLoadSuccess = true
    // Starts true and is switched by onHiddenChanged; it gates the page's resume and pause
    // callbacks and the activity results handled in onResult.
    private var mIsVisible = true

    // A cancelable dialog, used only when no Html5TabsListener host is attached.
    private val mPd: ProgressDialog by lazy {
        initProgressDialog(true)
    }
    private val mGson: Gson by lazy { Gson() }
    // This flag and mIsHidden come from the arguments in initData and drive doImmersionBar.
    private var mIsImmersion = false
    private var mIsHidden = false
    // Set in initData; onClick and onDestroy both use it, so neither may run before initData.
    private lateinit var jsBridge: QNJsbridge

    private var mPhotoHandler: PhotoHandler? = null
    // Stored by onConnectFitBit; unlike the other page callbacks, this field is not private.
    var mFitBitResolve: JBCallback? = null
    // Set by onFacebookLogin and onGoogleLogin, so only the latest login's callback is kept. It is
    // answered either by ThirdPartUtils.onActivityResult in onResult or by the receiver on a
    // sign-in broadcast.
    private var mThirdPartResolve: JBCallback? = null
    // This field and the next three are set together by onRegisterBleScaleEventListener and
    // cleared together by onUnRegisterBleScaleEventListener.
    private var mOnBleStatusChangeCallback: JBCallback? = null
    private var mOnConnectedDeviceDetailCallback: JBCallback? = null
    private var mOnGetDecodeTypeCallback: JBCallback? = null
    private var mOnGetScaleDataCallback: JBCallback? = null
    // Set by onRegisterLifeCycleEvent; resume and pause fire only while mIsVisible is true, and
    // destroy fires first in onDestroy.
    private var mOnResumeCallback: JBCallback? = null
    private var mOnPauseCallback: JBCallback? = null
    private var mOnDestroyCallback: JBCallback? = null
    // Set in onAttach only when the host activity implements Html5TabsListener; while it is set,
    // loading dialogs, menus and history sync go to the host.
    private var mHtml5TabsListener: Html5TabsListener? = null
    var mVoiceInteractionContentCallback: JBCallback? = null
    // The controller is created on first use with activity!!, so that first use must happen while
    // attached; onDestroy uses it, which creates it if nothing else did.
    private val mSpeechController: SpeechController by lazy {
        SpeechControllerFactory.getSpeechController(activity!!)
    }

    companion object {
        @JvmStatic
        fun getInstance(
            h5Url: String,
            isImmersion: Boolean = false, isHidden: Boolean = false,
            type: String = ""
        ): Html5Fragment {
            // An empty type means initData appends no query string to the URL.
            val fragment = Html5Fragment()
            val extras = Bundle()
            extras.putString(SystemConst.EXTRA_H5_URL, h5Url)
            extras.putBoolean(SystemConst.EXTRA_H5_IMMERSION, isImmersion)
            extras.putBoolean(SystemConst.EXTRA_H5_ISHIDDEN, isHidden)
            extras.putString(SystemConst.EXTRA_H5_URL_TYPE, type)
            fragment.arguments = extras
            return fragment
        }
    }

    // Immersive mode gives a transparent status bar with light text and no toolbar; otherwise the
    // status bar gets dark text at 0.2 and color9, and the toolbar shows. This runs from initData
    // and each time the tab is shown again.
    private fun doImmersionBar() {
        if (mIsImmersion) {
            ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .titleBar(toolbar)
                .keyboardEnable(false)
                .init()
            toolbar.visibility = View.GONE
        } else {
            ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true, .2f)
                .titleBar(toolbar)
                .statusBarColor(R.color.color9)
                .keyboardEnable(false)
                .init()
            toolbar.visibility = View.VISIBLE
        }
        // This check runs after both branches, so mIsHidden overrides the toolbar that the
        // non-immersive branch made visible.
        if (mIsHidden) {
            toolbar.visibility = View.GONE
        }
    }

    private fun initProgressDialog(cancel:Boolean): ProgressDialog {
        val pd = ProgressDialog(context)
        pd.setCancelable(cancel)
        return pd
    }

    // Returns the fragment's current context, which can be null once the fragment is detached.
    override fun getMContext(): Context = context

    override fun getLayoutId(): Int = R.layout.fragment_html5

    @SuppressLint("JavascriptInterface", "AddJavascriptInterface")
    override fun initData() {
        // Besides reload and voice, only SIGN_IN_ACTIONS are added, not the extra auth actions in
        // ANSWERED_ACTIONS, so those broadcasts never reach this receiver.
        val receiverFilter = IntentFilter(SystemConst.BROADCAST_H5_RELOAD)
            .apply {
                addAction("ACTION_VOIVE_RECOGNIZE")
                SIGN_IN_ACTIONS.forEach { addAction(it) }
            }
        // Every live Html5Fragment registers the same filter, so one BROADCAST_H5_RELOAD, such as
        // the one onClick sends, reloads the page of each instance.
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(mReceiver, receiverFilter)
        val h5Url = arguments?.getString(SystemConst.EXTRA_H5_URL, "") ?: ""
        mIsImmersion = arguments?.getBoolean(SystemConst.EXTRA_H5_IMMERSION, false) ?: false
        mIsHidden = arguments?.getBoolean(SystemConst.EXTRA_H5_ISHIDDEN, false) ?: false
        val type = arguments?.getString(SystemConst.EXTRA_H5_URL_TYPE, "") ?: ""

        // For example, h5Url "recipe/list" with type "food" becomes "recipe/list?type=food".
        val tabUrl = if (type.isNotEmpty()) {
            "$h5Url?type=$type"
        } else {
            h5Url
        }

        webView = requireView().findViewById(R.id.tab_webView)
        val settings = webView.settings
        // On API 21 and up the page may load mixed http and https content in compatibility mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
        }

        val ua = settings.userAgentString
        // The custom user agent is skipped for URLs listed in H5Api.urlArray; the match uses the
        // full tabUrl, including any ?type= suffix.
        if (!H5Api.urlArray.contains(tabUrl)) {
            settings.userAgentString = H5Utils.getUserAgentString(context, ua)
        }

        val loadUrl = if (TextUtils.isEmpty(tabUrl)) {
            val port = SystemConfigRepositoryImpl.getIntValue("local_server_port", 7690)
            "http://localhost:$port/"
        } else {
            if (!tabUrl.startsWith("http"))  Api.getH5Url() + tabUrl else tabUrl
        }

        // Most modules receive this fragment as their listener, which is how page calls reach the
        // override methods below.
        val modules = arrayOf<JsModule>(
            NavigateModule(),
            UIModule(this),
            StorageModule(context, this, this),
            UserModule(activity, this),
            ToolbarModule(this),
            HttpModule(mPresenter),
            MeasureModule(this),
            FoodModule(),
            SystemModule(this, this, this),
            LogModule()
        )
        jsBridge = QNJsbridge(webView, this, *modules)
        doImmersionBar()

        // The WebView is drawn on a hardware layer.
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null)

        // The photo handler exists only if the fragment is attached here; each later use is a safe
        // call, so a pick does nothing without it.
        if (null != activity) {
            mPhotoHandler = PhotoHandler(activity!!)
        }
        // The pick is started on the host activity, so its result comes back through MainActivity's listeners
        (activity as? MainActivity)?.addResultListener(this)
        mPhotoHandler?.setCallBack(true)
        // With cropping off, the picked path goes straight to the path listener below.
        mPhotoHandler?.setNeedCrop(false)
        mPhotoHandler?.setPathListener(object : ImagePathListener {
            override fun onNext(path: String) {
                // The upload result reaches the page through uploadImageSuccess or
                // uploadImageError.
                mImagePresenter.uploadImage(path)
            }

            override fun onError(msg: String) {
                // The error is passed as an Observable that fails with msg; with no listener set
                // in PickImageManager, the error is dropped.
                val listener = PickImageManager.listener
                listener?.onNext(
                    Observable.create(ObservableOnSubscribe<JsonObject> {
                        it?.onError(Throwable(msg))
                    }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                )
            }
        })
        QNLoggerUtils.d(logTag, loadUrl)
        // The URL is not loaded here directly; it goes, together with the WebView, to
        // WebviewCacheDataUtils.verifyStatusCode.
        WebviewCacheDataUtils.verifyStatusCode(loadUrl, webView)

        mMeasurePresenter.initData()
    }

    override fun initView() {
        // The reload button belongs to the error view shown by onReceivedError.
        val reloadBtn = requireView().findViewById<Button>(R.id.h5_reload_btn)
        reloadBtn.setOnClickListener(this)
    }

    // With no activity, both branches do nothing.
    override fun keepScreenOn(keepOn: Boolean) {
        if (keepOn) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host implementing Html5TabsListener is kept; any other host leaves the listener
        // null.
        if (activity is Html5TabsListener) {
            mHtml5TabsListener = activity as Html5TabsListener
        }
    }

    override fun onBluetoothPermission(): Observable<Boolean> {
        // Emits true only when all three Bluetooth permissions are granted. activity!! throws when
        // detached, unlike the null checks in the other permission methods.
        if (PermissionTools.isGranted(activity!!, Manifest.permission.BLUETOOTH_SCAN)
            && PermissionTools.isGranted(activity!!, Manifest.permission.BLUETOOTH_CONNECT)
            && PermissionTools.isGranted(activity!!, Manifest.permission.BLUETOOTH_ADVERTISE)
        ) {
            return Observable.just(true)
        }
        return Observable.just(false)
    }

    // Packs four 1/0 flags. For example, Bluetooth on, location permission granted, location
    // service off and BLE permission granted give 1, 1, 0, 1. The JSON goes to the page only if it
    // registered a status callback.
    override fun onBluetoothState(state: Boolean) {
        val deviceStateBean = H5StateBean()
        deviceStateBean.setBluetoothEnable(if (state) 1 else 0)
        deviceStateBean.setLocationPermission(if (BleUtils.hasLocationPermission(context)) 1 else 0)
        deviceStateBean.setLocationServiceEnable(if (BleUtils.isLocationOpen(context)) 1 else 0)
        deviceStateBean.setBluetoothPermission(if (BleUtils.hasBlePermission(context)) 1 else 0)
        mOnBleStatusChangeCallback?.apply(mGson.toJson(deviceStateBean))
    }

    override fun onCameraPermission(): Observable<Boolean> {
        if (null == activity)
            return Observable.just(false)
        if (PermissionTools.isGranted(activity!!, Manifest.permission.CAMERA)) {
            return Observable.just(true)
        } else {
            return Observable.just(false)
        }
    }

    override fun onClick(v: View) {
        // Without network the tap does nothing. With network, the bridge is marked for
        // re-injection and the reload goes out as a broadcast, which this fragment's own receiver
        // turns into webView.reload.
        if (v.id == R.id.h5_reload_btn && NetworkUtils.hasNetwork(context)) {
            jsBridge.setHasInjectJsbridge(false)
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent(
                    SystemConst.BROADCAST_H5_RELOAD
                )
            )
        }
    }

    override fun onConnectFitBit(resolve: JBCallback?) {
        mFitBitResolve = resolve
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // only the tab in view started a pick or a sign-in
        if (!mIsVisible) return
        // Both handlers get every result and pick out their own request codes; ThirdPartUtils may
        // be given a null callback.
        mPhotoHandler?.onActivityResult(requestCode, resultCode, data)
        ThirdPartUtils.onActivityResult(requestCode, resultCode, data, mThirdPartResolve)
    }

    override fun onConnected() {
        mMeasurePresenter.onConnected()
    }

    override fun onConnecting() {
        mMeasurePresenter.onConnecting()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bridge is torn down and the receiver unregistered before the presenter detaches, so
        // no broadcast reaches a detached view. The page hears of it first.
        mOnDestroyCallback?.apply()
        // A destroy before initData throws here, since jsBridge is lateinit.
        jsBridge.destroy()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver)
        // The scan is stopped only while the measure presenter holds a receiver, which
        // startScanScale registers.
        if (mMeasurePresenter.mReceiver != null) {
            stopScanScale()
        }
        mMeasurePresenter.detachView()
        mSpeechController.releaseVoiceRecognizer(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDisconnected() {
        mMeasurePresenter.onDisconnected()
    }

    override fun onDoBleOperation(type: String) {
        mMeasurePresenter.doBleOperation(type)
    }

    override fun onFacebookLogin(resolve: JBCallback) {
        mThirdPartResolve = resolve
        // activity!! throws if a login is requested while detached.
        ThirdPartUtils.loginFacebook(activity!!)
    }

    override fun onGetDecodeType(type: String) {
        // The page receives {"type": type}, and only if it registered a decode-type callback.
        val json = JsonObject()
        json.addProperty("type", type)
        mOnGetDecodeTypeCallback?.apply(json)
    }

    override fun onGoogleLogin(resolve: JBCallback) {
        mThirdPartResolve = resolve
        ThirdPartUtils.loginGoogle(activity!!)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // The tab counts as shown only when it is unhidden and isVisible holds. It then re-applies
        // its status bar style before the page's resume callback. Every other case marks it hidden
        // and sends pause.
        if (!hidden && isVisible) {
            doImmersionBar()
            mIsVisible = true
            mOnResumeCallback?.apply()
        } else {
            mIsVisible = false
            mOnPauseCallback?.apply()
        }
    }

    override fun onHideLoading() {
        // With no tab host, the local dialog is dismissed only if it is showing, so repeated calls
        // are harmless.
        if (mHtml5TabsListener == null) {
            QNLoggerUtils.d(logTag, "onHideLoading")
            if (mPd.isShowing) {
                mPd.dismiss()
            }
        } else {
            mHtml5TabsListener!!.onHideLoading()
        }
    }

    override fun onLocationPermission(): Observable<Boolean> {
        if (null == activity)
            return Observable.just(false)
        // Emits true only when both fine and coarse location are granted.
        if (PermissionTools.isGranted(activity!!, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (PermissionTools.isGranted(activity!!, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return Observable.just(true)
            }
        }
        return Observable.just(false)
    }

    override fun onPageFinished() {
        QNLoggerUtils.d("Html5TabFragment", "加载页面完成")
        // After a failed load this keeps the error view, since mIsLoadSuccess stays false until
        // the next onStartLoad.
        if (mIsLoadSuccess) {
            val container = requireView().findViewById<LinearLayout>(R.id.webView_container)
            container.visibility = View.VISIBLE
            val lotRoot = requireView().findViewById<RelativeLayout>(R.id.lottie_rl)
            lotRoot.visibility = View.GONE
            val errorRoot = requireView().findViewById<View>(R.id.h5_error_root)
            errorRoot.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // A hidden tab does not send pause again here; onHiddenChanged already sent it.
        if (mIsVisible) {
            mOnPauseCallback?.apply()
        }
    }

    override fun onPickImage(bucket: String) {
        // The bucket is set before selection starts, so the upload that follows uses it.
        mImagePresenter.setNamespace(bucket);
        mPhotoHandler?.beginSelectPhoto();
    }

    override fun onPreviewImage(imageList: JBArray?, index: Int) {
        // Each array entry becomes an ImageItem path, and index marks the selected image. A null
        // array opens nothing.
        imageList?.let {
            val list = ArrayList<ImageItem>()
            for (i in 0 until it.size()) {
                val item = ImageItem()
                item.path = it.getString(i)
                list.add(item)
            }
            val intent = Intent(context, PreviewActivity::class.java)
            intent.putExtra("extra_image_items", list)
            intent.putExtra("selected_image_position", index)
            intent.putExtra("extra_from_items", true)
            // Request code 1003 comes back through this fragment's own onActivityResult, not
            // through onResult.
            startActivityForResult(intent, 1003)
        }
    }

    override fun onProgress(newProgress: Int) {
        val progressView = requireView().findViewById<ProgressBar>(R.id.progressView)
        // 100 hides the bar; any other value shows it and sets the progress, so 40 shows a bar at
        // 40.
        if (newProgress == 100) {
            progressView.visibility = View.GONE
        } else {
            if (progressView.visibility == View.GONE) {
                progressView.visibility = View.VISIBLE
            }
            progressView.progress = newProgress
        }
    }

    override fun onReceivedError(view: WebView?) {
        QNLoggerUtils.d("Html5TabFragment", "加载页面失败")
            // Clearing this flag stops onPageFinished from showing the page again until the next
            // onStartLoad.
            mIsLoadSuccess = false
            val lotRoot = requireView().findViewById<RelativeLayout>(R.id.lottie_rl)
            lotRoot.visibility = View.GONE
            val container = requireView().findViewById<LinearLayout>(R.id.webView_container)
            container.visibility = View.GONE
            val errorRoot = requireView().findViewById<View>(R.id.h5_error_root)
            errorRoot.visibility = View.VISIBLE

    }

    override fun onReceiverData(
        data: H5ScaleDataBean,
        info: H5DeviceInfoBean,
        isBleScale: Boolean?
    ) {
        // Scale data goes to the page as JSON; device details go through the presenter with the
        // detail callback, which may be null.
        mOnGetScaleDataCallback?.apply(mGson.toJson(data))
        mMeasurePresenter.sendDeviceInfoToH5(
            info,
            mOnConnectedDeviceDetailCallback,
            isBleScale
        )
    }

    override fun onRecordPermission(): Observable<Boolean> {
        // activity!! throws when detached.
        if (PermissionTools.isGranted(activity!!, Manifest.permission.RECORD_AUDIO)) {
            return Observable.just(true)
        } else {
            return Observable.just(false)
        }
    }

    override fun onRegisterBleScaleEventListener(
        onBleStatusChangeCallback: JBCallback,
        onGetScaleDataCallback: JBCallback,
        onGetDecodeTypeCallback: JBCallback,
        onConnectedDeviceDetailCallback: JBCallback
    ) {
        // Each new registration replaces the earlier callbacks.
        mOnBleStatusChangeCallback = onBleStatusChangeCallback
        mOnGetScaleDataCallback = onGetScaleDataCallback
        mOnGetDecodeTypeCallback = onGetDecodeTypeCallback
        mOnConnectedDeviceDetailCallback = onConnectedDeviceDetailCallback
    }

    override fun onRegisterLifeCycleEvent(
        onResumeCallback: JBCallback?,
        onPauseCallback: JBCallback?,
        onDestroyCallback: JBCallback?
    ) {
        mOnResumeCallback = onResumeCallback
        mOnPauseCallback = onPauseCallback
        mOnDestroyCallback = onDestroyCallback
        // Calling onResume directly makes the page's resume callback fire at once when mIsVisible
        // is true.
        onResume()
    }

    override fun onRegisterVoiceInteractionContentListener(onVoiceInteractionContentCallback: JBCallback?) {
        mVoiceInteractionContentCallback = onVoiceInteractionContentCallback
    }

    override fun onRequestCamera(): Observable<Boolean> {
        if (null == activity)
            return Observable.just(false)
        // Unlike onCameraPermission, this asks the user instead of only checking the grant.
        return PermissionTools.requestPermissions(activity!!, Manifest.permission.CAMERA)
    }

    override fun onRequestRecord(): Observable<Boolean> {
        if (null == activity) return Observable.just(false)
        return PermissionTools.requestPermissions(
            activity!!,
            Manifest.permission.RECORD_AUDIO
        )
    }

    override fun onResume() {
        super.onResume()
        if (mIsVisible) {
            // Mirrors onPause: only a tab marked visible tells the page it resumed.
            mOnResumeCallback?.apply()
        }
    }

    override fun onScanDevice(scanResult: ScanResult) {
        mMeasurePresenter.onScanDevice(scanResult)
    }

    override fun onShowAppMarket() {
        val packageName: String = context.packageName
        // The market scheme is tried first. If no app handles it, the Play Store web page is
        // opened in a browser, and that second call is not caught.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (exception: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    override fun onShowLoading(style: Int, title: String) {
        if (mHtml5TabsListener == null) {
            // Only style 1 sets the message; any other style shows the dialog with the last
            // message set.
            if (style == 1) {
                mPd.setMessage(title)
            }
            if (!mPd.isShowing()) {
                mPd.show()
            }
        } else {
            mHtml5TabsListener!!.onShowLoading(style, title)
        }
    }

    override fun onStartLoad() {
        QNLoggerUtils.d("Html5TabFragment", "加载页面开始")
        // Each load starts by assuming success, showing the Lottie animation and hiding both the
        // page and the error view.
        mIsLoadSuccess = true
        val lotRoot = requireView().findViewById<RelativeLayout>(R.id.lottie_rl)
        lotRoot.visibility = View.VISIBLE
        val lotView = requireView().findViewById<LottieAnimationView>(R.id.lottie)
        lotView.playAnimation()
        val container = requireView().findViewById<LinearLayout>(R.id.webView_container)
        container.visibility = View.GONE
        val errorRoot = requireView().findViewById<View>(R.id.h5_error_root)
        errorRoot.visibility = View.GONE
    }

    override fun onStoragePermission(): Observable<Boolean> {
        if (null == activity)
            return Observable.just(false)
        // When both storage permissions are already granted, true is emitted at once; otherwise
        // both are requested and the request's result is emitted.
        if (PermissionTools.rxGranted(
                activity!!,
                WRITE_EXTERNAL_STORAGE
            ) && PermissionTools.rxGranted(
                activity!!,
                READ_EXTERNAL_STORAGE
            )
        ) {
            QNLoggerUtils.d("SystemModule", "申请权限回调1")
            return Observable.just(true)
        } else {
            return PermissionTools.rxPermissions(
                activity!!,
                WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE
            )
                .doOnNext {
                    QNLoggerUtils.d("SystemModule", "申请权限回调2")
                    Observable.just(it)
                }
        }
    }

    override fun onSynchronizeHistoricalData(
        jbMap: JBMap,
        resolve: JBCallback,
        reject: JBCallback
    ) {
        // With no tab host, neither resolve nor reject is ever invoked.
        mHtml5TabsListener?.onSynchronizeHistoricalData(jbMap, resolve, reject)

    }

    override fun onUnRegisterBleScaleEventListener() {
        // After this, scale events from the presenter are no longer passed to the page.
        mOnBleStatusChangeCallback = null
        mOnGetScaleDataCallback = null
        mOnGetDecodeTypeCallback = null
        mOnConnectedDeviceDetailCallback = null
    }

    override fun onWriteDecodeToScale(type: String, data: String) {
        mMeasurePresenter.onWriteDecodeToScale(type, data)
    }

    override fun onTitle(title: String?) {}

    override fun openBluetooth() {
        startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }

    override fun openLocationService() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    override fun requestBluetoothPermission() {
        if (null == activity) {
            // When detached, the current state is reported at once; otherwise it is reported after
            // the permission request completes.
            onBluetoothState(BleUtils.isEnable(context))
        } else {
            PermissionTools.requestPermissions(
                activity!!,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE
            )
                .subscribe(object : DefaultSingleSubscriber<Boolean>() {
                    override fun onComplete() {
                        onBluetoothState(BleUtils.isEnable(context))
                    }
                })
        }
    }

    override fun requestLocationPermission() {
        if (null == activity) {
            // The location outcome is reported through onBluetoothState, whose flags include
            // location permission and service.
            onBluetoothState(BleUtils.isEnable(context))
        } else {
            PermissionTools.requestPermissions(
                activity!!,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
                .subscribe(object : DefaultSingleSubscriber<Boolean>() {
                    override fun onComplete() {
                        onBluetoothState(BleUtils.isEnable(context))
                    }
                })
        }
    }

    override fun resolveIcon(icon: String?): Int {
        // Always 0, whatever the icon name.
        return 0
    }

    override fun setLeftMenu(menuObj: ToolbarModule.MenuBean) {
        if (mHtml5TabsListener != null) mHtml5TabsListener!!.setLeftMenu(menuObj)
    }

    override fun setNavigationBarImmersion(transparent: Int) {
        mHtml5TabsListener?.setNavigationBarImmersion(transparent)
    }

    override fun setNavigationTitle(title: String?, color: String) {
        if (color.isNotEmpty()) {
            // Color.parseColor takes strings such as "#FF0000" and throws IllegalArgumentException
            // on anything it can't parse; an empty string keeps the current color.
            setTitleTextColor(Color.parseColor(color))
        }
        setTitleText(title)
    }

    override fun setPageBackOperate(supportBack: Boolean) {

    }

    override fun setRightMenu(menuObj: ToolbarModule.MenuBean) {
        if (mHtml5TabsListener != null) mHtml5TabsListener!!.setRightMenu(menuObj)
    }

    override fun setStatusBarDarkFont(isDark: Boolean) {
        // Has an effect only in immersive mode; otherwise the style from doImmersionBar stays.
        if (mIsImmersion) {
            if (isDark) {
                ImmersionBar.with(this).statusBarDarkFont(true, .2f).init()
            } else {
                ImmersionBar.with(this).statusBarDarkFont(false).init()
            }
        }
    }

    override fun setTabStatus(status: Int) {
        // The status is sent as a local broadcast for whatever bottom-tab owner listens for it.
        val intent = Intent("broadcast_bottom_tab_status")
        intent.putExtra("extra_bottom_tab_status", status)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    override fun shareElement(bean: ShareBean) {
    }

    override fun startScanScale() {
        QNLogUtils.logAndWrite(logTag, "startScanScale")
        // The page hears the Bluetooth state first; the presenter's receiver is registered before
        // the scan starts, so no early result is missed.
        onBluetoothState(BleUtils.isEnable(context))
        mMeasurePresenter.registerReceiver()
        ScaleFoodBroadcastService.startFoodScan(context, false)
    }

    override fun stopScanScale() {
        QNLogUtils.logAndWrite(logTag, "stopScanScale")
        // Reverse order of startScanScale: receiver off, scan stopped, then any scale connection
        // ended.
        mMeasurePresenter.unRegisterReceiver()
        ScaleFoodBroadcastService.stopFoodScan(context)
        ScaleFoodietManager.getInstance(context).stopConnect()
    }

    override fun uploadImageError() {
        val listener = PickImageManager.listener
        // The failure is passed as an Observable that errors with the localized message, observed
        // on the main thread.
        listener?.onNext(
            Observable.create(ObservableOnSubscribe<JsonObject> {
                it?.onError(Throwable(getString(R.string.upload_image_error)))
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        )
    }

    override fun uploadImageSuccess(uploadResult: String, path: String) {
        QNLoggerUtils.d("uploadResult", "uploadResult   $uploadResult")
        val listener = PickImageManager.listener
        listener?.onNext(
            Observable.create(ObservableOnSubscribe<JsonObject> {
                val json = JsonObject()
                json.addProperty("uploadResult", uploadResult)
                it?.onNext(json)
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )
    }

    override fun changeVoiceInteractionStatus(isOpen: Boolean) {
        if (isOpen) {
            // activity!! throws if voice is opened while detached.
            mSpeechController.startRecognizeVoice(activity!!)
        } else {
            mSpeechController.releaseVoiceRecognizer(false)
        }
    }

    private val mReceiver = object : BroadcastReceiver() {
        @RequiresApi(Build.VERSION_CODES.KITKAT)
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            // Reload broadcasts come from any Html5Fragment's onClick, so every instance reloads
            // its page.
            if (action == SystemConst.BROADCAST_H5_RELOAD) {
                webView.reload()
            } else if (action in SIGN_IN_ACTIONS) {
                // Each sign-in outcome is answered to the latest login callback, even if that
                // login came from another instance's activity result.
                mThirdPartResolve?.apply(answerOf(intent!!))
            } else if (action == "ACTION_VOIVE_RECOGNIZE") {
                // Voice content is dropped while the page has not registered for it.
                if (null == mVoiceInteractionContentCallback) return

                // The content may be null when the extra is missing.
                val content = intent.getStringExtra("extra_voice_recognize_content")
                // The content reaches the page only from inside H5Utils.checkIsInclude's block, so
                // that helper decides whether the callback runs.
                H5Utils.checkIsInclude(webView, content) {
                    QNLoggerUtils.d(javaClass.simpleName, "语音识别内容: $content")
                    val json = JsonObject()
                    Log.e("hyrrr", "onReceive")
                    json.addProperty("content", content)
                    mVoiceInteractionContentCallback?.apply(json)
                }
            }
        }
    }
}
