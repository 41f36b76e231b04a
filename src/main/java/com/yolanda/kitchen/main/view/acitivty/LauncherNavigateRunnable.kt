/*
 * Runnable that logs use of the H5 debug server, then sends the given LauncherActivity to
 * MainActivity and finishes it.
 */
package com.yolanda.kitchen.main.view.acitivty

import com.dravanex.qnble.utils.QNLogUtils

class LauncherNavigateRunnable constructor(private val activity: LauncherActivity) : Runnable {
    override fun run() {
        QNLogUtils.logAndWrite("AppConfig", "使用H5调试的服务器")
        activity.navigateAndFinish(MainActivity.getCallIntent(activity))
    }
}
