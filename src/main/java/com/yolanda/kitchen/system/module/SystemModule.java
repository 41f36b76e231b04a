/*
 * Exposes native services to the web page through the JS bridge: device and screen metrics,
 * third-party link state, permission prompts, screen-on and voice toggles, sharing, the app store
 * and an app restart. Each bridge method reads its arguments from the query map and either answers
 * directly or hands the work to one of the three listeners given to the constructor.
 * Permission-based calls subscribe to the Observable a listener returns and answer once per
 * emitted value. Nearly every argument failure is caught and reported as an error code, so a
 * missing key turns into an error answer rather than a crash.
 */
package com.yolanda.kitchen.system.module;

import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yolanda.health.qnbaselibrary.utils.QNBarUtils;
import com.yolanda.health.qnbaselibrary.utils.QNSizeUtils;
import com.yolanda.kitchen.R;
import com.yolanda.kitchen.base.net.Api;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMap;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JSBridgeMethod;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsStaticModule;
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.H5ErrorConst;
import com.yolanda.kitchen.main.view.acitivty.LauncherActivity;
import com.yolanda.kitchen.system.bean.ShareBean;
import com.yolanda.kitchen.system.listener.Html5Listener;
import com.yolanda.kitchen.system.listener.StoragePermissionListener;
import com.yolanda.kitchen.system.util.LanguageUtils;
import com.yolanda.kitchen.system.util.UnitUtils;
import com.yolanda.kitchen.user.manager.UserManager;
import com.yolanda.kitchen.util.ShareUtils;
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * JSBridge的一些全局接口封装
 */
public class SystemModule extends JsStaticModule {

    /**
     * One Gson instance created in the constructor; nothing shown here reads it.
     */
    private Gson mGson;

    /**
     * Handles the actions that need the host screen: linking Fitbit, opening the app store,
     * back-button handling and camera or microphone permission requests.
     */
    private OnSystemModuleListener onSystemModuleListener;

    private Html5Listener mHtml5Listener;

    /**
     * Source of the storage-permission Observable that gates image sharing.
     */
    private StoragePermissionListener mPermissionListener;

    public SystemModule(OnSystemModuleListener onSystemModuleListener, Html5Listener html5Listener,
                        StoragePermissionListener permissionListener) {
        this.onSystemModuleListener = onSystemModuleListener;
        this.mHtml5Listener = html5Listener;
        this.mPermissionListener = permissionListener;
        this.mGson = new Gson();
    }

    /**
     * 分享图片
     */
    private void shareImage(final ShareBean shareBean, final JBCallback callback, final JBCallback errorCallback) {

        // Answers OK as soon as the bean is handed to the HTML5 listener, without waiting for the
        // share to finish. A refusal or an error in the permission stream both answer
        // ERROR_ARGUMENT_ILLEGAL on the success callback, not on errorCallback.
        mPermissionListener.onStoragePermission().subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean isAllow) {
                if (isAllow) {
                    mHtml5Listener.shareElement(shareBean);
                    responseOK(callback);
                } else {
                    responseError(callback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
                }
            }

            @Override
            public void onError(Throwable e) {
                responseError(callback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 链接第三方应用
     */
    @JSBridgeMethod
    public void connectThirdApp(final JBMap query, final JBCallback callback, final JBCallback errorCallback) {
        try {
            String type = query.getString("type");
            // getInt runs before the switch, so a missing or non-numeric "enable" ends in the
            // catch even for "fitbit".
            int enable = query.getInt("enable");
            // A null type makes the string switch throw, and the catch then answers 3301, as any
            // type other than "fitbit" does.
            switch (type) {
                case "fitbit": {
                    // The "fit_bit_switch" flag is the only record of the link state;
                    // getThirdAppStatus reads the same key. This method only ever writes false to
                    // it.
                    SystemConfigRepositoryImpl instance = SystemConfigRepositoryImpl.INSTANCE;
                    boolean beforeOpenFitBitStatus = instance.getBooleanValue("fit_bit_switch", false, "");
                    // Any value other than 1 counts as a disconnect request; for example, 0 and 2
                    // both take the else branch.
                    if (enable == 1) {
                        if (beforeOpenFitBitStatus) {
                            //已经开启了, 直接返回成功--不重复开启多个链接
                            responseOK(callback);
                        } else {
                            //尚未链接, 交由监听者链接FitBit
                            onSystemModuleListener.onConnectFitBit(callback);
                        }
                    } else {
                        if (beforeOpenFitBitStatus) {
                            //标记未链接FitBit
                            instance.saveValue("fit_bit_switch", false, "", 0);
                            responseOK(callback);
                        } else {
                            //先前就没有, 此时删除没有变化, 直接返回成功
                            responseOK(callback);
                        }
                    }
                    break;
                }
                default:
                    responseError(callback, H5ErrorConst.ERROR_THIRD_APP_AUTHORIZED_FAILED);
                    break;
            }
        } catch (Exception e) {
            responseError(callback, H5ErrorConst.ERROR_THIRD_APP_AUTHORIZED_FAILED);
        }
    }

    /**
     * 获取系统信息
     */
    @JSBridgeMethod
    public void getSystemInfo(final JBMap query, final JBCallback callback, final JBCallback errorCallback) {

        try {
            // Any failure while gathering values, including a null current user, answers
            // ERROR_ARGUMENT_ILLEGAL, and the page gets no partial object.
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            float pixelRatio = metrics.density;
            int statusBarHeightPix = QNBarUtils.getStatusBarHeight();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pixelRatio", pixelRatio);
            jsonObject.put("screenWidth", screenWidth);
            jsonObject.put("screenHeight", screenHeight);
            jsonObject.put("windowWidth", screenWidth);
            // windowHeight is the screen height in pixels minus the status bar in pixels. For
            // example, 2400 - 72 = 2328.
            jsonObject.put("windowHeight", screenHeight - statusBarHeightPix);
            // The status bar is reported in dp, not pixels. For example, 72 px at density 3.0
            // gives 24.0, while the widths and heights above stay in raw pixels.
            jsonObject.put("statusBarHeight", statusBarHeightPix / pixelRatio);
            jsonObject.put("app_revision", Api.Companion.getAPP_VERSION());

            QNSizeUtils.dp2px(mContext.getResources().getDimension(R.dimen.top_bar_size));
            jsonObject.put("navigationBarHeight", 38);
            jsonObject.put("jsbridge_revision", "17");
            jsonObject.put("platform", "android");
            jsonObject.put("app_id", Api.Companion.getAPP_ID());
            // Joins the release name and API level with an underscore. For example, release "13"
            // at SDK 33 gives "13_33".
            jsonObject.put("system_type", Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
            jsonObject.put("cellphone_type", Build.MODEL != null ? Build.MODEL : "PC");
            jsonObject.put("weight_unit", UnitUtils.currentUnitString(getContext()));
            jsonObject.put("is_login", UserManager.INSTANCE.getCurUser().isOnline() ? 1 : 0);
            jsonObject.put("lang", LanguageUtils.fetchSystemLocale());
            jsonObject.put("country", LanguageUtils.getSystemLocale().getCountry());
            responseOK(callback, jsonObject);
        } catch (Exception e) {
            responseError(callback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    /**
     * 获取第三方应用链接状态
     */
    @JSBridgeMethod
    public void getThirdAppStatus(final JBMap query, final JBCallback callback, final JBCallback errorCallback) {
        try {
            String type = query.getString("type");
            // An unknown type is not an error here: it answers success with enable 0, unlike
            // connectThirdApp. Only a missing type, which throws in the switch, reaches the catch.
            switch (type) {
                case "fitbit": {
                    SystemConfigRepositoryImpl instance = SystemConfigRepositoryImpl.INSTANCE;
                    boolean beforeOpenFitBitStatus = instance.getBooleanValue("fit_bit_switch", false, "");

                    JsonObject map = new JsonObject();
                    map.addProperty("enable", beforeOpenFitBitStatus ? 1 : 0);
                    responseOK(callback, map);
                    break;
                }
                default: {
                    JsonObject map = new JsonObject();
                    map.addProperty("enable", 0);
                    responseOK(callback, map);
                    break;
                }
            }
        } catch (Exception e) {
            responseError(callback, H5ErrorConst.ERROR_THIRD_APP_AUTHORIZED_FAILED);
        }
    }

    @JSBridgeMethod
    public void nativeScreenBrightHolder(final JBMap query, final JBCallback callback, final JBCallback errorCallback) {
        try {
            String status = query.getString("status");
            // Only the exact string "open" keeps the screen on. Any other value, including "OPEN",
            // turns it off, and a missing status throws and answers an error.
            boolean open = status.equals("open");
            mHtml5Listener.keepScreenOn(open);
            responseOK(callback);
        } catch (Exception e) {
            responseError(callback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    @JSBridgeMethod
    public void registerLifeCycleEvent(final JBMap query, final JBCallback callback, final JBCallback errorCallback) {
        try {
            // The three callbacks are handed over as read, with no check, so the listener receives
            // whatever getCallback returns for a key the page left out.
            JBCallback onResume = query.getCallback("onResume");
            JBCallback onPause = query.getCallback("onPause");
            JBCallback onDestroy = query.getCallback("onDestroy");
            mHtml5Listener.onRegisterLifeCycleEvent(onResume, onPause, onDestroy);
            responseOK(callback);
        } catch (Exception e) {
            responseError(callback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    /**
     * 重启APP
     */
    @JSBridgeMethod
    public void reloadApp(final JBMap query, final JBCallback callback, final JBCallback errorCallback) {
        Intent intent = new Intent(mContext, LauncherActivity.class);
        // NEW_TASK together with CLEAR_TASK starts the launcher in a fresh task and drops the
        // existing activity stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        // The answer is sent before the process is killed, because nothing after killProcess can
        // be counted on to run.
        responseOK(callback);
        Process.killProcess(Process.myPid());
        // Ends the VM if execution continues past killProcess.
        System.exit(0);
    }

    /**
     * 请求权限
     */
    @JSBridgeMethod
    public void requestAuth(final JBMap query, final JBCallback callback, final JBCallback errorCallback) {

        try {
            String type = query.getString("type");
            switch (type) {
                // Each value the camera Observable emits becomes one answer: status 1 when
                // granted, 0 when denied.
                case "camera": {
                    onSystemModuleListener.onRequestCamera()
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean isAllow) {
                                    JsonObject map = new JsonObject();
                                    map.addProperty("status", isAllow ? 1 : 0);
                                    responseOK(callback, map);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    responseError(callback, H5ErrorConst.ERROR_AUTH_CODE);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
                break;
                // Same contract as the camera case, but for the recording permission that the
                // listener requests.
                case "speechRecognition": {
                    onSystemModuleListener.onRequestRecord().subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean isAllow) {
                            JsonObject map = new JsonObject();
                            map.addProperty("status", isAllow ? 1 : 0);
                            responseOK(callback, map);
                        }

                        @Override
                        public void onError(Throwable e) {
                            responseError(callback, H5ErrorConst.ERROR_AUTH_CODE);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
                break;
                // An unrecognised type sends no answer at all, so the page's callback is never
                // called.
                default:
                    break;
            }
        } catch (Exception e) {
            // Reached only by synchronous failures such as a missing type. Asynchronous failures
            // are answered by the observers' onError instead.
            responseError(callback, H5ErrorConst.ERROR_AUTH_CODE);
        }
    }

    /**
     * 是否让父级容器响应物理返回按钮
     */
    @JSBridgeMethod
    public void setPageBackOperate(final JBMap query, final JBCallback callback, final JBCallback errorCallback) {
        try {
            // Only 1 enables page-side back handling. Failures here answer on errorCallback,
            // unlike most methods in this module.
            int isSelfDealing = query.getInt("support");
            onSystemModuleListener.setPageBackOperate(isSelfDealing == 1);
            responseOK(callback);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(errorCallback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    @JSBridgeMethod
    public void setVoiceInteractionContentListener(final JBMap query, final JBCallback callback, final JBCallback errorCallback) {
        try {
            // Registers the page callback that the HTML5 listener will use to deliver voice
            // content; this call only acknowledges the registration.
            JBCallback voiceContentCallback = query.getCallback("callback");
            mHtml5Listener.onRegisterVoiceInteractionContentListener(voiceContentCallback);
            responseOK(callback);
        } catch (Exception e) {
            responseError(callback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    /**
     * 分享
     */
    @JSBridgeMethod
    public void share(final JBMap query, final JBCallback callback, final JBCallback errorCallback) {
        try {
            // The "type" argument is passed to ShareUtils as the platform, and "content" is passed
            // as the string to share.
            String platform = query.getString("type");
            String sharedInfoString = query.getString("content");
            ShareUtils.INSTANCE.systemShare(mContext, sharedInfoString, platform);
            responseOK(callback);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(callback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    /**
     * 去应用商店更新版本
     */
    @JSBridgeMethod
    public void showAppMarket(final JBMap query, final JBCallback callback, final JBCallback errorCallback) {
        try {
            // A missing listener is tolerated: the page still gets OK even though nothing opened.
            if (onSystemModuleListener != null) {
                onSystemModuleListener.onShowAppMarket();
            }
            responseOK(callback);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(callback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    /**
     * 变更语音的开启和关闭状态
     */
    @JSBridgeMethod
    public void voiceInteractionStatusChange(final JBMap query, final JBCallback callback, final JBCallback errorCallback) {
        try {
            String status = query.getString("status");
            // An empty status is rejected. A non-empty status turns voice on only when it is
            // exactly "on"; any other text turns it off.
            if (status.isEmpty()) {
                responseError(callback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
            } else {
                mHtml5Listener.changeVoiceInteractionStatus(status.equals("on"));
                responseOK(callback);
            }
        } catch (Exception e) {
            responseError(callback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    /**
     * Host-side hooks. onConnectFitBit receives the page's callback and must answer it. The two
     * Observables each emit one Boolean per permission result, which requestAuth forwards.
     */
    public interface OnSystemModuleListener {

        void onConnectFitBit(JBCallback resolve);

        //展示应用商店
        void onShowAppMarket();

        //设置页面返回的监听
        void setPageBackOperate(boolean supportBack);

        Observable<Boolean> onRequestCamera();

        Observable<Boolean> onRequestRecord();
    }


}
