/*
 * Splash screen that chooses the base URL for the app's H5 pages before opening MainActivity.
 * initData reuses Api.customUrl or a stored value and, if one exists, navigates at once; otherwise
 * it attaches a ServerManager listener and starts the local server. onServerStart then builds the
 * URL from the reported ip and a stored port and navigates after FINISH_DELAY, while onDestroy
 * detaches the listener and drops the pending navigation.
 */
package com.yolanda.kitchen.main.view.acitivty

import android.os.Handler
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qnbaselibrary.bar.ImmersionBar
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.base.view.BaseActivity
import com.yolanda.kitchen.server.ServerManager
import com.yolanda.kitchen.system.consts.SystemConst
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl

class LauncherActivity : BaseActivity(), ServerManager.ServerListener {

    companion object {
        // 2秒后关闭闪屏
        private const val FINISH_DELAY = 2000L
    }

    private var mServerManager: ServerManager? = null

    // Holds the delayed navigation, so leaving the splash screen early cancels it.
    private val mHandler = Handler()

    private fun loadH5FromAppLocal() {
        // The listener is attached before startServer runs, so this activity is already set up to
        // receive the server's callbacks.
        mServerManager = ServerManager(this).apply {
            register()
            setServerListener(this@LauncherActivity)
        }
        //启动服务器
        ServerManager.startServer(this)
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).init()
    }

    override fun getLayoutId(): Int = R.layout.activity_launcher

    override fun initView() {
    }

    override fun initData() {
        QNLogUtils.logAndWrite(logTag, "启动本地服务器")
        // an H5 address chosen in SettingH5UrlActivity before its restart
        if (Api.customUrl.isEmpty()) Api.setCustomUrl(SystemConfigRepositoryImpl.getStringValue(SystemConst.TEST_SET_H5_URL, ""))
        if (Api.customUrl.isNotEmpty()) Handler().post(LauncherNavigateRunnable(this)) else loadH5FromAppLocal()
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        // Detaching here stops the server from calling back into a destroyed activity.
        mServerManager?.apply {
            unRegister()
            setServerListener(null)
        }
    }

    /**
     * Only logs, so on failure no navigation is scheduled and the splash stays open.
     */
    override fun onServerError(message: String) {
        QNLogUtils.logAndWrite("本地服务初始化失败：$message")
    }

    override fun onServerStart(ip: String) {
        QNLogUtils.logAndWrite("本地服务已经启动")
        val customUrl =
            "http://$ip:${SystemConfigRepositoryImpl.getIntValue("local_server_port", 7690)}"
        Api.setCustomUrl(customUrl)
        QNLogUtils.logAndWrite(customUrl)
        mHandler.postDelayed({ navigateAndFinish(MainActivity.getCallIntent(this)) },
            FINISH_DELAY)
    }

    override fun onServerStop() {
        QNLogUtils.logAndWrite("本地服务停止")
    }
}
