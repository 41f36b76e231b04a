/*
 * Runs a local HTTP server through AndServer as queued background work. Each enqueued intent calls
 * startServer, which builds a server on the local host address and on a port read from system
 * config. The server listener passes start, stop and error events to ServerManager. On an error it
 * rebuilds the server one port higher, and on start it stores the working port and clears the
 * retry counter. mServer and intervalCount are shared by the work thread, the listener callbacks
 * and the retry threads.
 */
package com.yolanda.kitchen.server

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.dravanex.qnble.utils.QNLogUtils
import com.yanzhenjie.andserver.AndServer
import com.yanzhenjie.andserver.Server
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

/**
 * 本地服务器服务工作类
 */
class LocalServerService : JobIntentService() {
    companion object {
        const val TAG = "LocalServerService"

        /**
         * 与本类标记id,每一个工作项必须是唯一的。
         */
        const val JOB_ID = 100

        /**
         * 通过入队新的操作来启动服务
         * @param context Context
         * @param intent Intent
         */
        @JvmStatic
        fun enqueueWork(context: Context, intent: Intent) {
            // Every call passes the same JOB_ID, so all enqueued intents go to this one service
            // and are handled one after another by onHandleWork.
            enqueueWork(context, LocalServerService::class.java, JOB_ID, intent)
        }
    }

    /**
     * Replaced by each startServer call, so stopServer shuts down only the instance built last.
     */
    private var mServer: Server? = null

    //重试次数
    private var intervalCount = 0
    /**
     * Each call raises intervalCount, so the next startServer binds one port higher; after the
     * 20th restart in a row no further attempt is made. A start resets the counter.
     */
    private fun reStartServer() {
        intervalCount++
        if (intervalCount <= 20) {
            //重启次数
            QNLogUtils.logAndWrite(
                TAG,
                "本地服务器onException -> 本地服务器" + "第" + intervalCount + "次重启"
            )
            // The retry runs on a new plain thread, not on the JobIntentService work thread.
            Thread(Runnable { startServer() }).start()
        }
    }

    /**
     * 启动本地服务器
     */
    private fun startServer() {
        // getLocalHost can throw UnknownHostException, which onHandleWork catches when the start
        // comes from queued work.
        val localInetAddress: InetAddress = InetAddress.getLocalHost()
        //默认是7690端口
        val defPort =
            SystemConfigRepositoryImpl.getIntValue("local_server_port", 7690) + intervalCount
        // The port is the stored value (7690 if none is stored) plus intervalCount. For example,
        // the third restart with nothing stored binds 7693.
        mServer = AndServer.serverBuilder(this)
            .inetAddress(localInetAddress)
            .port(defPort)
            .timeout(10, TimeUnit.SECONDS)
            .listener(object : Server.ServerListener {
                override fun onStarted() {
                    QNLogUtils.log(TAG, "本地服务器onStarted")
                    QNLogUtils.logAndWrite(TAG, localInetAddress.hostAddress)
                    QNLogUtils.logAndWrite(TAG, "端口： $defPort")
                    // Saving the port that started means later runs begin from it; the retry offset
                    // already in it is not added again.
                    SystemConfigRepositoryImpl.saveValue("local_server_port", defPort)
                    intervalCount = 0
                    ServerManager.onServerStart(this@LocalServerService, "localhost")
                }

                override fun onStopped() {
                    QNLogUtils.log(TAG, "本地服务器onStopped")
                    ServerManager.onServerStop(this@LocalServerService)
                }

                override fun onException(e: Exception) {
                    QNLogUtils.log(TAG, "本地服务器onException")
                    reStartServer()
                    // The restart has already been scheduled when ServerManager hears of the
                    // error.
                    ServerManager.onServerError(this@LocalServerService, e.message)
                }
            })
            .build()
        if (mServer != null) {
            // This path reports the server's own host address, while onStarted reports the fixed
            // name localhost.
            if (mServer!!.isRunning) {
                // 服务器已在运行，直接执行回调
                ServerManager.onServerStart(this, mServer!!.inetAddress.hostAddress)
                QNLogUtils.log(TAG, "本地服务器已启动，简单执行回调")
            } else {
                // 异步启动服务器
                mServer!!.startup()
                QNLogUtils.log(TAG, "本地服务器准备启动中")
            }
        } else {
            QNLogUtils.log(TAG, "startServer mServer为null")
        }
    }

    /**
     * 停止服务器
     */
    private fun stopServer() {
        // 异步关闭服务器
        mServer?.shutdown()
        QNLogUtils.log(TAG, "本地服务器已停止")
    }

    override fun onHandleWork(intent: Intent) {
        try {
            // 获取当前工作线程
            QNLogUtils.log(TAG, "执行线程:" + Thread.currentThread().name)
            startServer()
            QNLogUtils.log(TAG, "执行完任务:$mServer")
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            QNLogUtils.log(TAG, "执行任务时出错:$e")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        QNLogUtils.log(TAG, "LocalServerService  onDestroy")
    }
}
