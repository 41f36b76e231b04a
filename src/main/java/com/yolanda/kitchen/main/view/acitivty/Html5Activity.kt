/*
 * Shows a web page in a WebView and connects it to native features through a QNJsbridge that
 * carries ten modules, most of which call back into this activity through the listener interfaces
 * it implements. The page hands over JBCallback handles for lifecycle events, scale and Bluetooth
 * events, voice text, third-party login and FitBit. The activity keeps them in fields and answers
 * through them later, when a native event, an activity result or a local broadcast arrives. Load
 * progress drives three views: a lottie animation while loading, the WebView on success and an
 * error layout with a reload button on failure. Reloading goes through a local broadcast that the
 * activity's own receiver turns into webView.reload().
 */
package com.yolanda.kitchen.main.view.acitivty

import android.Manifest
import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lzy.imagepicker.bean.ImageItem
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.BleUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.measure.ble.ScaleFoodietManager
import com.dravanex.scale.measure.broadcast.ScaleFoodBroadcastService
import com.dravanex.taste.speech.controller.SpeechControllerFactory
import com.yolanda.health.qnbaselibrary.bar.ImmersionBar
import com.yolanda.health.qnbaselibrary.utils.QNSizeUtils
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.base.net.H5Api
import com.yolanda.kitchen.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.kitchen.base.view.BaseTopBarActivity
import com.yolanda.kitchen.food.module.FoodModule
import com.yolanda.kitchen.h5.module.MeasureModule
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBArray
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMap
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.H5ErrorConst
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.ProgressCallback
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.QNJsbridge
import com.yolanda.kitchen.main.view.fragment.answerOf
import com.yolanda.kitchen.measure.bean.H5DeviceInfoBean
import com.yolanda.kitchen.measure.bean.H5ScaleDataBean
import com.yolanda.kitchen.measure.bean.H5StateBean
import com.yolanda.kitchen.measure.listener.MeasureModuleListener
import com.yolanda.kitchen.measure.mvp.presenter.MeasurePresenterImpl
import com.yolanda.kitchen.measure.mvp.view.MeasureView
import com.yolanda.kitchen.system.bean.ShareBean
import com.yolanda.kitchen.system.consts.SystemConst
import com.yolanda.kitchen.system.listener.Html5Listener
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_html5.*

class Html5Activity : BaseTopBarActivity(), H5View, ProgressCallback, ToolbarModule.NavigationBarView,
    OnLoadingListener, Html5Listener, UploadImageView,
    StoragePermissionListener,
    View.OnClickListener, SystemModule.OnSystemModuleListener, MeasureModuleListener, MeasureView,
    UserModule.UserModuleListener {


    // Read from the intent in initView; when true the toolbar is set to GONE for the whole life of
    // the page.
    private var mIsHidden = false
    // The page sets this through setPageBackOperate; while false, onBackPressed swallows the
    // system back press.
    private var mSupportBack = true
    // Read from the intent in initView, where it chooses the transparent status bar layout;
    // setStatusBarDarkFont also does nothing unless it is true.
    private var mIsImmersion = false
    // Passed to ImmersionBar.keyboardEnable in initView, after initStatusBar has first disabled
    // keyboard handling.
    private var mIsKeyboardResize = false

    // Set by the reload button and cleared only by a successful onPageFinished. While true,
    // onStartLoad keeps the web container hidden behind the progress dialog instead of playing the
    // lottie animation.
    private var mFromReload: Boolean = false


    // Serializes H5StateBean and H5ScaleDataBean into the JSON strings handed to the page's
    // callbacks.
    private val mGson by lazy { Gson() }


    private val mMeasurePresenter by lazy { MeasurePresenterImpl(this) }

    // One cancelable dialog shared by onShowLoading/onHideLoading, the reload button,
    // onPageFinished and onDestroy. Each caller checks isShowing before it calls show or dismiss.
    private val mPd by lazy { initProgressDialog(true) }

    // Assigned in initData. onClick and onDestroy use it without a check, so initData must have
    // run before either.
    private lateinit var jsBridge: QNJsbridge

    // The layout's WebView, bound in initData; mReceiver calls reload on it.
    private lateinit var webView: WebView

    private val mPhotoHandler by lazy { PhotoHandler(this) }
    private val mImagePresenter by lazy { UploadImagePresenterImpl(this) }
    // Fades the bar alpha from 0 to 1 over 250 ms when setNavigationBarImmersion receives 0.
    private val mOpacityAnim by lazy {
        ValueAnimator.ofFloat(0F, 1F).apply { duration = 250 }
    }
    // The reverse fade, from 1 to 0 over 250 ms, used for any non-zero value passed to
    // setNavigationBarImmersion.
    private val mTransparencyAnim by lazy {
        ValueAnimator.ofFloat(1F, 0F).apply { duration = 250 }
    }

    // Built on first use by setNavigationBarImmersion. Including the toolbar lets barAlpha fade it
    // together with the status and navigation bars.
    private val mImmersionBar by lazy {
        ImmersionBar.with(this).statusBarColorTransform(R.color.theme_color)
            .navigationBarColorTransform(R.color.theme_color)
            .addViewSupportTransformColor(toolbar)
    }


    // These three are set by onRegisterLifeCycleEvent and fired from onResume, onPause and
    // onDestroy; a null entry means the page did not ask for that event.
    private var mOnResumeCallback: JBCallback? = null
    private var mOnPauseCallback: JBCallback? = null
    private var mOnDestroyCallback: JBCallback? = null
    // While null, mReceiver ignores voice recognition broadcasts.
    private var mVoiceInteractionContentCallback: JBCallback? = null

    // These four are set together by onRegisterBleScaleEventListener and cleared together by
    // onUnRegisterBleScaleEventListener; any event that arrives while they are null is dropped.
    private var mOnBleStatusChangeCallback: JBCallback? = null
    private var mOnGetScaleDataCallback: JBCallback? = null
    private var mOnGetDecodeTypeCallback: JBCallback? = null
    private var mOnConnectedDeviceDetailCallback: JBCallback? = null


    // Held from onConnectFitBit until mReceiver gets one of the auth broadcasts, which answers it
    // with answerOf(intent).
    private var mFitBitResolve: JBCallback? = null

    private val mPresenter by lazy { H5PresenterImpl(this) }



    // Reset to true by each onStartLoad and set to false by onReceivedError; onPageFinished reads
    // it to choose between the page and the error layout.
    private var mIsLoadSuccess = true


    // Started and released by changeVoiceInteractionStatus; onDestroy releases it with true, while
    // closing from the page passes false.
    private val mSpeechController by lazy { SpeechControllerFactory.getSpeechController(this) }

    /**
     * 初始化加载ProgressDialog
     *
     * @param cancel 是否点击Back按钮取消progressDialog
     *
     * @return 返回ProgressDialog实例
     */
    private fun initProgressDialog(cancel: Boolean): ProgressDialog {
        // mPd is the only caller and passes true, so back dismisses the dialog.
        val pd = ProgressDialog(this)
        pd.setCancelable(cancel)
        return pd
    }


    // 语音识别监听
    override fun changeVoiceInteractionStatus(isOpen: Boolean) {
        // Opening starts recognition with this activity as the context; the recognized text
        // arrives later as an ACTION_VOIVE_RECOGNIZE broadcast handled in mReceiver.
        if (isOpen)
            mSpeechController.startRecognizeVoice(this)
        else
            mSpeechController.releaseVoiceRecognizer(false)
    }

    override fun initStatusBar() {
        // Keyboard handling is turned off here; initView sets it again from the intent's
        // keyboard-resize flag.
        super.initStatusBar()
        ImmersionBar.with(this).keyboardEnable(false).init()
    }



    override fun getLayoutId(): Int {
        return R.layout.activity_html5
    }



    // Sets up the receiver, WebView settings, bridge modules and photo upload chain, then works
    // out the start URL and passes it on. The !! on the URL extra throws when the activity is
    // started without it, which getCallIntent never does.
    override fun initData() {

        // The measure presenter is initialized before any bridge module can route a Bluetooth call
        // to it.
        mMeasurePresenter.initData()

        val url = intent.getStringExtra(SystemConst.EXTRA_H5_URL)!!
        // Each action added here has a branch in mReceiver; the same receiver is unregistered in
        // onDestroy.
        val filter = IntentFilter(SystemConst.BROADCAST_H5_RELOAD).apply {
            addAction(SystemConst.BROADCAST_H5_FINISH)
            addAction("broadcast_facebook_success")
            addAction("broadcast_facebook_failure")
            addAction("broadcast_google_success")
            addAction("broadcast_google_failure")
            addAction("ACTION_VOIVE_RECOGNIZE")
            addAction("broadcast_auth_success")
            addAction("broadcast_auth_failure")
        }


        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter)

        webView = webViewRl
        webView.setOnLongClickListener(ConsumingLongClickListener)
        val webSettings = webView.settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http resources. The setting exists only from Lollipop, hence
            // the version check.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        val userAgent = webSettings.userAgentString
        // The comparison uses the raw extra, not loadUrl. Only URLs that are not in H5Api.urlArray
        // get the app's user agent from H5Utils, built on top of the default one.
        if (!H5Api.urlArray.contains(url)) {
            webSettings.userAgentString = H5Utils.getUserAgentString(this, userAgent)
        }

        // Modules built with this activity as an argument deliver the page's calls to the
        // overrides below, for example setLeftMenu, onPickImage and onRegisterLifeCycleEvent.
        // HttpModule gets mPresenter instead.
        jsBridge = QNJsbridge(
            webView, this, *arrayOf(
               NavigateModule(),
               UIModule(this),
               StorageModule(this, this, this),
               UserModule(this, this),
               ToolbarModule(this),
               HttpModule(mPresenter),
               FoodModule(),
               SystemModule(this, this, this),
               MeasureModule(this),
               LogModule()
            )
        )

        // An empty extra falls back to a local server on the stored local_server_port, or 7690
        // when none is stored. A value starting with "http" (so also https) is used as is.
        // Anything else is taken as relative to Api.h5Url, so "recipe/list" becomes Api.h5Url +
        // "recipe/list".
        val loadUrl = if (TextUtils.isEmpty(url)) {
            "http://localhost:${SystemConfigRepositoryImpl.getIntValue("local_server_port", 7690)}/"
        } else {
            if (url.startsWith("http")) url else Api.h5Url + url
        }


        /**
         * 开启硬件加速
         */
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // Picked photos are not cropped. Their path goes to onNext below and is uploaded, and the
        // outcome reaches PickImageManager.listener through uploadImageSuccess or
        // uploadImageError.
        mPhotoHandler.setCallBack(true)
        mPhotoHandler.setNeedCrop(false)
        mPhotoHandler.setPathListener(object : ImagePathListener {
            override fun onError(msg: String) {
                // The failure is wrapped in an Observable that errors with the message, subscribed
                // on io and observed on main. Nothing happens when no listener is set.
                PickImageManager.listener?.onNext(Observable.create<JsonObject> {
                    it?.onError(Throwable(msg))
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
            }

            override fun onNext(path: String) {
                mImagePresenter.uploadImage(path)
            }

        })


        // loadUrl is logged under the activity's logTag before it is handed on.
        QNLoggerUtils.d(logTag, loadUrl)


        // No webView.loadUrl call appears in this activity; the computed URL and the WebView are
        // passed together to this helper.
        WebviewCacheDataUtils.verifyStatusCode(
            loadUrl,
            webView
        )
    }

    // Reads the three layout flags from the intent and arranges the toolbar, content area and
    // error back button to match.
    override fun initView() {
        mIsImmersion = intent.getBooleanExtra(SystemConst.EXTRA_H5_IMMERSION, false)
        mIsHidden = intent.getBooleanExtra(SystemConst.EXTRA_H5_ISHIDDEN, false)
        mIsKeyboardResize = intent.getBooleanExtra(SystemConst.EXTRA_H5_ISKEYBOARDRESIZE, false)
        // The error back button's current params are copied into LinearLayout params, changed in a
        // branch below and assigned back further down.
        val layoutParams = findViewById<ImageView>(R.id.h5_error_back).layoutParams
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(layoutParams)
        // In immersion mode the toolbar is the ImmersionBar title bar over a transparent status
        // bar, the title is white and the back button gets an 18 dp top margin.
        if (mIsImmersion) {
            setTitleTextColor(Color.WHITE)
            params.setMargins(QNSizeUtils.dp2px(15f), QNSizeUtils.dp2px(18f), 0, 0)
            ImmersionBar.with(this).reset().statusBarDarkFont(true, 0.2f)
                .transparentStatusBar().titleBar(toolbar)
                .init()
        } else {
            setTitleTextColor(Color.BLACK)
            // Without immersion the content is placed below the toolbar, the title is black and
            // the back button has no top margin.
            val contentParams: RelativeLayout.LayoutParams =
                findViewById<RelativeLayout>(R.id.content_rl).layoutParams as RelativeLayout.LayoutParams
            contentParams.addRule(RelativeLayout.BELOW, R.id.toolbar)
            findViewById<RelativeLayout>(R.id.content_rl).layoutParams = contentParams
            params.setMargins(QNSizeUtils.dp2px(15f), 0, 0, 0)
        }

        ImmersionBar.with(this).keyboardEnable(mIsKeyboardResize).init()

        setBackImage(R.drawable.icon_back)

        findViewById<ImageView>(R.id.h5_error_back).layoutParams = params

        findViewById<Button>(R.id.h5_reload_btn).setOnClickListener(this)
        findViewById<ImageView>(R.id.h5_error_back).setOnClickListener(this)


        if (mIsHidden) toolbar.visibility = View.GONE
    }


    /**
     * 设置屏幕常亮
     */
    override fun keepScreenOn(keepOn: Boolean) {
        // Adding or clearing FLAG_KEEP_SCREEN_ON on the window takes effect only while this
        // activity is in front.
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    // Gives outside code the pending login callback that onFacebookLogin or onGoogleLogin stored.
    fun getThirdPartResolve() = mThirdPartResolve

    // Every result is passed both to the photo handler and to ThirdPartUtils, together with the
    // pending login callback, which may be null.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPhotoHandler.onActivityResult(requestCode, resultCode, data)
        ThirdPartUtils.onActivityResult(requestCode, resultCode, data, mThirdPartResolve)
    }

    override fun onBackPressed() {
        // With mSupportBack false, a back press neither finishes the activity nor does anything
        // else.
        if (mSupportBack) {
            super.onBackPressed()
        }
    }

    // Only checks permissions and does not ask for them. It emits true when all three Bluetooth
    // permissions are granted and false when any one is missing.
    override fun onBluetoothPermission(): Observable<Boolean> {
        return if (PermissionTools.isGranted(
                this,
                Manifest.permission.BLUETOOTH_SCAN
            ) && PermissionTools.isGranted(
                this,
                Manifest.permission.BLUETOOTH_CONNECT
            ) && PermissionTools.isGranted(
                this,
                Manifest.permission.BLUETOOTH_ADVERTISE
            )
        ) {
            Observable.just(true)
        } else {
            Observable.just(false)
        }
    }

    // Reports each state to the page as 1 or 0. Example: Bluetooth on and location denied gives
    // bluetoothEnable 1 and locationPermission 0. Location permission counts only when both fine
    // and coarse are granted; the JSON is dropped when no status callback is registered.
    override fun onBluetoothState(state: Boolean) {
        val isLocationGranted = PermissionTools.isGranted(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) && PermissionTools.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        val bean = H5StateBean()
        bean.setBluetoothEnable(if (state) 1 else 0)
        bean.setLocationPermission(if (isLocationGranted) 1 else 0)
        bean.setLocationServiceEnable(if (BleUtils.isLocationOpen(this)) 1 else 0)
        bean.setBluetoothPermission(if (BleUtils.hasBlePermission(this)) 1 else 0)
        mOnBleStatusChangeCallback?.apply(mGson.toJson(bean))
    }

    override fun onCameraPermission(): Observable<Boolean> {
        // Checks the camera permission without asking for it.
        return if (PermissionTools.isGranted(this, Manifest.permission.CAMERA)) {
            Observable.just(true)
        } else {
            Observable.just(false)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The error layout's back button closes the page.
            com.prinerix.foodiet.R.id.h5_error_back -> {
                finishView()
            }

            com.prinerix.foodiet.R.id.h5_reload_btn -> {
                // With no network the tap does nothing.
                if (NetworkUtils.hasNetwork(this)) {
                    if (!mPd.isShowing) {
                        mPd.show()
                    }

                    // Marks the load as a reload and clears the bridge's injected flag, so the
                    // bridge is injected again into the reloaded page. The broadcast goes to every
                    // receiver registered for BROADCAST_H5_RELOAD, this activity's mReceiver
                    // included, which calls webView.reload().
                    mFromReload = true
                    jsBridge.setHasInjectJsbridge(false)
                    LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(Intent(SystemConst.BROADCAST_H5_RELOAD))
                }
            }
        }
    }

    override fun onDoBleOperation(type: String) {
        // The operation type string is handed to the measure presenter without checks.
        mMeasurePresenter.doBleOperation(type)
    }

    override fun onGetDecodeType(type: String) {
        // Sends {"type": type} to the page's decode-type callback, if one is registered.
        val jsonObject = JsonObject()
        jsonObject.addProperty("type", type)
        mOnGetDecodeTypeCallback?.apply(jsonObject)
    }

    // Each load starts out counted as a success until onReceivedError says otherwise. A first load
    // shows the container with the lottie animation over a hidden WebView, while a reload keeps
    // the container hidden behind the dialog.
    override fun onStartLoad() {
        QNLoggerUtils.d("Html5TabFragment", "加载页面开始")
        mIsLoadSuccess = true
        if (mFromReload) {
            webView_container_Rly.visibility = View.GONE
        } else {
            webView_container_Rly.visibility = View.VISIBLE
            webView.visibility = View.GONE
            lottie.visibility = View.VISIBLE
            lottie.playAnimation()
        }
        h5_error_root_Lly.visibility = View.GONE
    }

    // The dialog opened by reload is dismissed whatever the outcome. mFromReload is cleared only
    // on success, so a retry after a failed reload still takes the reload path in onStartLoad.
    override fun onPageFinished() {
        QNLoggerUtils.d("Html5TabFragment", "加载页面完成")
        if (mPd.isShowing) {
            mPd.dismiss()
        }

        if (mIsLoadSuccess) {
            mFromReload = false
            webView_container_Rly.visibility = View.VISIBLE
            webView.visibility = View.VISIBLE
            lottie.visibility = View.GONE
            h5_error_root_Lly.visibility = View.GONE
        } else {
            webView_container_Rly.visibility = View.GONE
            h5_error_root_Lly.visibility = View.VISIBLE
        }
    }

    // Sends the upload answer to the page as {"uploadResult": uploadResult}, using the same
    // io/main Observable wrapper as the photo error path.
    override fun uploadImageSuccess(uploadResult: String, path: String) {
        QNLoggerUtils.d("uploadResult", "uploadResult   $uploadResult")
        PickImageManager.listener?.onNext(Observable.create<JsonObject> {
            it?.onNext(JsonObject().apply {
                addProperty("uploadResult", uploadResult)
            })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
    }

    // Upload failures reach the page as an Observable that errors with the localized
    // upload_image_error text.
    override fun uploadImageError() {
        PickImageManager.listener?.onNext(Observable.create<JsonObject> {
            it?.onError(Throwable(getString(R.string.upload_image_error)))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
    }

    // These four scan and connection events are passed to the measure presenter unchanged.
    override fun onScanDevice(scanResult: ScanResult) {
        mMeasurePresenter.onScanDevice(scanResult)
    }

    override fun onConnecting() {
        mMeasurePresenter.onConnecting()
    }

    override fun onConnected() {
        mMeasurePresenter.onConnected()
    }

    override fun onDisconnected() {
        mMeasurePresenter.onDisconnected()
    }

    // The page's destroy callback runs before jsBridge.destroy(). Scanning is also stopped here,
    // so it does not outlive the page when stopScanScale was never called.
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        mImagePresenter.detachView()
        mMeasurePresenter.detachView()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        mOnDestroyCallback?.apply()
        jsBridge.destroy()
        ScaleFoodBroadcastService.stopFoodScan(this)
        if (mPd.isShowing) {
            mPd.dismiss()
        }
        mSpeechController.releaseVoiceRecognizer(true)
    }


    // Facebook and Google share mThirdPartResolve. A second login call before the first one
    // answers replaces the stored callback.
    override fun onFacebookLogin(resolve: JBCallback) {
        mThirdPartResolve = resolve
        ThirdPartUtils.loginFacebook(this)
    }

    override fun onGoogleLogin(resolve: JBCallback) {
        mThirdPartResolve = resolve
        ThirdPartUtils.loginGoogle(this)
    }

    // Unlike onRecordPermission, this asks the user for the record-audio permission.
    override fun onRequestRecord(): Observable<Boolean> =
        PermissionTools.requestPermissions(this, Manifest.permission.RECORD_AUDIO)

    override fun onRecordPermission(): Observable<Boolean> =
        if (PermissionTools.isGranted(this, Manifest.permission.RECORD_AUDIO)) {
            Observable.just(true)
        } else {
            Observable.just(false)
        }

    override fun onRequestCamera(): Observable<Boolean> =
        PermissionTools.requestPermissions(this, Manifest.permission.CAMERA)

    // Emits true only when both fine and coarse location are granted; it never asks for them.
    override fun onLocationPermission(): Observable<Boolean> =
        if (PermissionTools.isGranted(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) && PermissionTools.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            Observable.just(true)
        } else {
            Observable.just(false)
        }


    // Runs after super.onResume, so the page hears about the resume once the activity is resumed.
    // onRegisterLifeCycleEvent also calls it directly.
    override fun onResume() {
        super.onResume()
        mOnResumeCallback?.apply()
    }

    override fun onPause() {
        super.onPause()
        mOnPauseCallback?.apply()
    }

    // Only style 1 changes the dialog text; any other style shows the dialog with whatever message
    // it had before.
    override fun onShowLoading(style: Int, title: String) {
        QNLoggerUtils.d(logTag, "onShowLoading")
        if (style == 1) {
            mPd.setMessage(title)
        }
        if (!mPd.isShowing) {
            mPd.show()
        }
    }

    override fun onHideLoading() {
        QNLoggerUtils.d(logTag, "onHideLoading")
        if (mPd.isShowing) {
            mPd.dismiss()
        }
    }

    // The decode type and data are handed to the measure presenter for writing to the scale.
    override fun onWriteDecodeToScale(type: String, data: String) {
        mMeasurePresenter.onWriteDecodeToScale(type, data)
    }

    // When both storage permissions are already granted this emits true without asking. Otherwise
    // it returns the stream from PermissionTools.rxPermissions for both permissions.
    override fun onStoragePermission(): Observable<Boolean> {
        return if (PermissionTools.rxGranted(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) && PermissionTools.rxGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            Observable.just(true)
        } else {
            PermissionTools.rxPermissions(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
                .doOnNext { b ->
                    if (b) {
                        Observable.just(true)
                    } else {
                        Observable.just(false)
                    }
                }
        }
    }

    override fun onConnectFitBit(resolve: JBCallback?) {
        // A later call replaces the stored resolve before the broadcast goes out.
        this.mFitBitResolve = resolve
        // MainActivity, below this page, asks for the consent; its outcome comes back as broadcast_auth_*
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(SystemConst.BROADCAST_CONNECT_FIT_BIT))
    }


    // Registered in initData and unregistered in onDestroy, and it receives only the actions in
    // that filter. Every login answer goes to whichever callback was stored last.
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @RequiresApi(Build.VERSION_CODES.KITKAT)
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (it.action) {

                    SystemConst.BROADCAST_H5_RELOAD -> {
                        // This is the second half of the reload button's work: the page reloads
                        // and onStartLoad runs again.
                        webView.reload()
                    }

                    SystemConst.BROADCAST_H5_FINISH -> {
                        // Another screen can close this page by sending BROADCAST_H5_FINISH.
                        this@Html5Activity.finishView()
                    }


                    "broadcast_google_success",
                    "broadcast_facebook_success" -> {
                        // Both providers answer in the same shape: error_code 0 plus third_openid,
                        // social_image, name and email. When the extra is missing, the four fields
                        // are added as JSON nulls.
                        val h5ThirdPartBean =
                            it.getParcelableExtra<H5ThirdPartBean>("extra_third")
                        val signInResult = JsonObject()
                        signInResult.addProperty("error_code", 0)
                        signInResult.addProperty("third_openid", h5ThirdPartBean?.thirdOpenid)
                        signInResult.addProperty("social_image", h5ThirdPartBean?.socialImage)
                        signInResult.addProperty("name", h5ThirdPartBean?.name)
                        signInResult.addProperty("email", h5ThirdPartBean?.email)
                        mThirdPartResolve?.apply(signInResult.toString())


                    }

                    "broadcast_auth_success", "broadcast_auth_failure" -> mFitBitResolve?.apply(answerOf(it))

                    "broadcast_google_failure" -> {
                        // A failed Google login sends only the error_code, with no profile fields.
                        val signInResult = JsonObject()
                        signInResult.addProperty("error_code", H5ErrorConst.ERROR_THIRD_APP_AUTHORIZED_FAILED)
                        mThirdPartResolve?.apply(signInResult.toString())
                    }

                    "broadcast_facebook_failure" -> {
                        // A failed Facebook login gets the same answer as a failed Google login.
                        val signInResult = JsonObject()
                        signInResult.addProperty("error_code", H5ErrorConst.ERROR_THIRD_APP_AUTHORIZED_FAILED)
                        mThirdPartResolve?.apply(signInResult.toString())
                    }

                    "ACTION_VOIVE_RECOGNIZE" -> {
                        // This return leaves onReceive, so without a registered listener the
                        // recognized text is dropped.
                        if (mVoiceInteractionContentCallback == null) return
                        //语音识别内容
                        val voiceRecognizeContent =
                            it.getStringExtra("extra_voice_recognize_content")
                        // The page's callback gets {"content": text}, and only from inside the
                        // lambda passed to H5Utils.checkIsInclude.
                        H5Utils.checkIsInclude(webView, voiceRecognizeContent) {
                            QNLoggerUtils.d(
                                javaClass.simpleName,
                                "语音识别内容: $voiceRecognizeContent"
                            )
                            val jsonObject = JsonObject()
                            jsonObject.addProperty("content", voiceRecognizeContent)
                            mVoiceInteractionContentCallback?.apply(jsonObject)
                        }
                    }
                }
            }
        }
    }


    override fun setPageBackOperate(supportBack: Boolean) {
        mSupportBack = supportBack
    }

    // Does nothing outside immersion mode. Dark font uses the 0.2 value also used in initView.
    override fun setStatusBarDarkFont(isDark: Boolean) {
        if (mIsImmersion) {
            if (isDark) {
                ImmersionBar.with(this@Html5Activity).statusBarDarkFont(true, 0.2f).init()
            } else {
                ImmersionBar.with(this@Html5Activity).statusBarDarkFont(false).init()
            }
        }
    }

    override fun setTabStatus(status: Int) {
        // Tells other local receivers about the bottom tab's status through the
        // extra_bottom_tab_status extra.
        val intent = Intent("broadcast_bottom_tab_status")
        intent.putExtra("extra_bottom_tab_status", status)
        LocalBroadcastManager.getInstance(this@Html5Activity)
            .sendBroadcast(intent)
    }

    // All four callbacks are replaced at once; scale data, decode type, Bluetooth state and device
    // details each go to their own one.
    override fun onRegisterBleScaleEventListener(
        onBleStatusChangeCallback: JBCallback,
        onGetScaleDataCallback: JBCallback,
        onGetDecodeTypeCallback: JBCallback,
        onConnectedDeviceDetailCallback: JBCallback
    ) {
        this.mOnBleStatusChangeCallback = onBleStatusChangeCallback
        this.mOnGetScaleDataCallback = onGetScaleDataCallback
        this.mOnGetDecodeTypeCallback = onGetDecodeTypeCallback
        this.mOnConnectedDeviceDetailCallback = onConnectedDeviceDetailCallback
    }

    // After this, onBluetoothState, onGetDecodeType and onReceiverData still run but have nothing
    // to call.
    override fun onUnRegisterBleScaleEventListener() {
        mOnBleStatusChangeCallback = null
        mOnGetScaleDataCallback = null
        mOnGetDecodeTypeCallback = null
        mOnConnectedDeviceDetailCallback = null
    }

    // Stores the three callbacks, any of which may be null. Calling onResume here also runs
    // super.onResume, so the page gets a resume callback right away.
    override fun onRegisterLifeCycleEvent(
        onResumeCallback: JBCallback?,
        onPauseCallback: JBCallback?,
        onDestroyCallback: JBCallback?
    ) {
        this.mOnResumeCallback = onResumeCallback
        this.mOnPauseCallback = onPauseCallback
        this.mOnDestroyCallback = onDestroyCallback

        // 组件绑定后走一遍 On Resume 周期的代码
        this.onResume()
    }

    override fun onRegisterVoiceInteractionContentListener(onVoiceInteractionContentCallback: JBCallback?) {
        this.mVoiceInteractionContentCallback = onVoiceInteractionContentCallback
    }

    // Whether or not the user grants the permissions, onComplete reports the new state to the page
    // through onBluetoothState.
    override fun requestBluetoothPermission() {
        PermissionTools.requestPermissions(
            this,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE
        ).subscribe(object : DefaultSingleSubscriber<Boolean>() {
            override fun onComplete() {
                onBluetoothState(BleUtils.isEnable(this@Html5Activity))
            }
        })
    }

    // Opens the system Bluetooth settings; when the user comes back, the page hears only the
    // generic resume callback.
    override fun openBluetooth() {
        this@Html5Activity.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }

    override fun openLocationService() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    // As with Bluetooth, the state is reported again once the request completes, whatever the user
    // chose.
    override fun requestLocationPermission() {
        PermissionTools.requestPermissions(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(object : DefaultSingleSubscriber<Boolean>() {
            override fun onComplete() {
                onBluetoothState(BleUtils.isEnable(this@Html5Activity))
            }
        })
    }

    // The page gets the current Bluetooth state first, then the presenter's receiver is registered
    // before the food scan starts.
    override fun startScanScale() {
        onBluetoothState(BleUtils.isEnable(this@Html5Activity))
        mMeasurePresenter.registerReceiver()
        ScaleFoodBroadcastService.startFoodScan(this, false)
    }

    // Undoes startScanScale and also stops any connection held by ScaleFoodietManager.
    override fun stopScanScale() {
        mMeasurePresenter.unRegisterReceiver()
        ScaleFoodBroadcastService.stopFoodScan(this)
        ScaleFoodietManager.getInstance(this).stopConnect()
    }

    // An icon is used only when it is non-empty and mPresenter.matchIcon finds a resource id above
    // 0; it is tinted when a color is given. In every other case the title and color are shown as
    // text. Example: an icon name that matchIcon maps to 0 falls back to title text. The color
    // string must be one Color.parseColor accepts.
    override fun setLeftMenu(menuObj: ToolbarModule.MenuBean) {
        menuObj.icon?.let {
            if (it.isNotEmpty()) {
                val resourceId = mPresenter.matchIcon(it)
                val color = menuObj.color
                when (resourceId > 0) {
                    true -> {
                        when (color == null) {
                            true -> {
                                setBackImage(resourceId) {
                                    menuObj.invoke()
                                }
                            }
                            else -> {
                                setBackImage(
                                    resourceId,
                                    Color.parseColor(color)
                                ) {
                                    menuObj.invoke()
                                }
                            }
                        }
                    }
                    else -> setBackTextWithAction(menuObj.title, color) {
                        menuObj.invoke()
                    }
                }
            } else {
                setBackTextWithAction(menuObj.title, menuObj.color) {
                    menuObj.invoke()
                }
            }
        } ?: setBackTextWithAction(menuObj.title, menuObj.color) {
            menuObj.invoke()
        }
    }

    // A value of 0 fades the bars in from alpha 0 to 1 and any other value fades them out from 1
    // to 0. The update listeners are cleared before one is added, so repeated calls do not pile up
    // listeners; each frame applies its alpha through mImmersionBar.
    override fun setNavigationBarImmersion(transparent: Int) {
        QNLoggerUtils.d("改变状态栏透明度     $transparent")
        if (transparent == 0) {
            mOpacityAnim.removeAllUpdateListeners()
            mOpacityAnim.addUpdateListener {
                it?.animatedValue?.let {
                    QNLoggerUtils.d("transparent----------     $it")
                    mImmersionBar.barAlpha(it as Float).init()
                }
            }
            mOpacityAnim.start()
        } else {
            mTransparencyAnim.removeAllUpdateListeners()
            mTransparencyAnim.addUpdateListener {
                it?.animatedValue?.let {
                    QNLoggerUtils.d("transparent----------     $it")
                    mImmersionBar.barAlpha(it as Float).init()
                }
            }
            mTransparencyAnim.start()
        }
    }

    // An empty color keeps the title color set in initView; otherwise it must be a string
    // Color.parseColor accepts.
    override fun setNavigationTitle(title: String, color: String) {
        if (color.isNotEmpty()) {
            setTitleTextColor(Color.parseColor(color))
        }
        setTitleText(title)
    }

    // Same choice as setLeftMenu, but a title of exactly "NONE" shows empty, uncolored action
    // text. That text still calls menuObj.invoke() when tapped.
    override fun setRightMenu(menuObj: ToolbarModule.MenuBean) {
        menuObj.icon?.let {
            if (it.isNotEmpty()) {
                val resourceId = mPresenter.matchIcon(it)
                val color = menuObj.color
                when (resourceId > 0) {
                    true -> {
                        when (color == null) {
                            true -> {
                                setActionImage(resourceId) {
                                    menuObj.invoke()
                                }
                            }

                            else -> {
                                setActionImage(
                                    resourceId,
                                    Color.parseColor(color)
                                ) {
                                    menuObj.invoke()
                                }
                            }
                        }
                    }

                    else -> {
                        when (menuObj.title == "NONE") {
                            true -> setActionText("", null) {
                                menuObj.invoke()
                            }

                            else -> setActionText(menuObj.title, color) {
                                menuObj.invoke()
                            }
                        }
                    }
                }
            } else {
                when (menuObj.title == "NONE") {
                    true -> setActionText("", null) {
                        menuObj.invoke()
                    }

                    else -> setActionText(menuObj.title, menuObj.color) {
                        menuObj.invoke()
                    }
                }
            }
        } ?: run {
            when (menuObj.title == "NONE") {
                true -> setActionText("", null) {
                    menuObj.invoke()
                }

                else -> setActionText(menuObj.title, menuObj.color) {
                    menuObj.invoke()
                }
            }
        }
    }

    // At 100 the bar is hidden; any other value shows it again and sets its progress.
    override fun onProgress(newProgress: Int) {
        if (newProgress == 100) {
            progressView_Pb.visibility = View.GONE
        } else {
            if (progressView_Pb.visibility == View.GONE) {
                progressView_Pb.visibility = View.VISIBLE
            }

            progressView_Pb.progress = newProgress
        }
    }

    // Marks the current load as failed so the following onPageFinished keeps the error layout
    // visible.
    override fun onReceivedError(view: WebView?) {
        QNLoggerUtils.d("Html5TabFragment", "加载页面失败")
        mIsLoadSuccess = false
        webView_container_Rly.visibility = View.GONE
        h5_error_root_Lly.visibility = View.VISIBLE
    }

    // Each string in the array becomes the path of an ImageItem, in order, and index picks the
    // image shown first. A null array opens nothing.
    override fun onPreviewImage(imageList: JBArray?, index: Int) {
        imageList?.let {
            val selectedImages = ArrayList<ImageItem>()
            for (i in 0 until it.size()) {
                selectedImages.add(ImageItem().apply {
                    path = it.getString(i)
                })
            }
            startActivityForResult(Intent(this, PreviewActivity::class.java).apply {
                putExtra("extra_image_items", selectedImages)
                putExtra("selected_image_position", index)
                putExtra("extra_from_items", true)
            }, 1003)
        }
    }

    // The bucket becomes the upload namespace before picking begins, so the upload in the path
    // listener goes there.
    override fun onPickImage(bucket: String) {
        mImagePresenter.setNamespace(bucket)
        mPhotoHandler.beginSelectPhoto()
    }

    // The scale reading goes to the page as JSON right away. Device details go through the
    // presenter together with the registered device callback, which may be null.
    override fun onReceiverData(
        data: H5ScaleDataBean,
        info: H5DeviceInfoBean,
        isBleScale: Boolean?
    ) {


        mOnGetScaleDataCallback?.apply(mGson.toJson(data))
        mMeasurePresenter.sendDeviceInfoToH5(
            info,
            mOnConnectedDeviceDetailCallback,
            isBleScale
        )
    }

    override fun onSynchronizeHistoricalData(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        // Created but never registered
        val syncReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                resolve.apply(JsonParser().parse(SystemConst.RESULT_OK).asJsonObject)
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
            }
        }
    }

    override fun resolveIcon(icon: String?) = 0

    override fun onTitle(title: String?) {

    }

    // Tries the store app's market: link first and falls back to the store's web page when no
    // activity handles that scheme.
    override fun onShowAppMarket() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    override fun shareElement(bean: ShareBean) {
    }




    // Gives the presenters this activity as their Context.
    override fun getMContext(): Context {
       return this@Html5Activity
    }

    companion object {

        /**
         * getCallIntent puts all four extras on the intent, so initData's URL lookup and
         * initView's flag reads always find them; the three flags default to false.
         */
        fun getCallIntent(
            context: Context,
            h5Url: String,
            isImmersion: Boolean = false,
            isHidden: Boolean = false,
            isKeyboardResize: Boolean = false
        ): Intent {
            val intent = Intent(context, Html5Activity::class.java)
            intent.putExtra(SystemConst.EXTRA_H5_URL, h5Url)
            intent.putExtra(SystemConst.EXTRA_H5_IMMERSION, isImmersion)
            intent.putExtra(SystemConst.EXTRA_H5_ISHIDDEN, isHidden)
            intent.putExtra(SystemConst.EXTRA_H5_ISKEYBOARDRESIZE, isKeyboardResize)
            return intent
        }
    }


    // The pending login callback, written by onFacebookLogin and onGoogleLogin. mReceiver and
    // onActivityResult read it, and getThirdPartResolve exposes it.
    private var mThirdPartResolve: JBCallback? = null

}
