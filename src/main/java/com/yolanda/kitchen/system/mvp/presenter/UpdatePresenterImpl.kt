/*
 * Handles an in-app update of a zip bundle. downLoad either sends the view to the app market or
 * fetches the zip into the cache directory on a background thread, reporting progress and failure
 * on the main thread. After that, startUpgrade unzips the same file into cache/dist, stores the
 * new version, broadcasts a reload and tells the view it succeeded. Both steps build the zip path
 * with getUpdateFilePath, so startUpgrade relies on a finished download. The view is always read
 * through getView() at callback time and may be gone by then.
 */
package com.yolanda.kitchen.system.mvp.presenter

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.qnlogutils.QNLogZipUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.kitchen.base.mvp.presenter.BasePresenter
import com.yolanda.kitchen.system.consts.SystemConst
import com.yolanda.kitchen.system.mvp.contact.UpdateContact
import com.yolanda.kitchen.system.mvp.model.UpdateModel
import com.yolanda.kitchen.system.mvp.view.UpdateView
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.kitchen.util.image.mvp.ProgressResponseListener

import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL

class UpdatePresenterImpl(mView: UpdateView) : BasePresenter<UpdateView>(mView), UpdateContact {

    private val mModel: UpdateModel by lazy { UpdateModel(this) }

    /**
     * Gives <cacheDir>/dist.zip. It is shared by the download and the unzip, so the two must agree
     * on it.
     */
    private fun getUpdateFilePath(context: Context): String {
        return "${context.cacheDir.absolutePath}${File.separator}dist.zip"
    }


    fun downLoad( context: Context,downloadUrl: String, needUpdateApp: Boolean) {
        // When an app update is needed, nothing is downloaded and only onShowAppMarket is called.
        if (needUpdateApp) {
            getView()?.onShowAppMarket()
            return
        }
        // Progress is reported from the download thread: the view hears it on the main thread.
        val main = Handler(Looper.getMainLooper())
        downLoad(downloadUrl,getUpdateFilePath(context),object: ProgressResponseListener {
            // This is reached through the private downLoad's main-thread handler, so the view is
            // already called on the main thread.
            override fun onFailure(error: Throwable?) {
                QNLoggerUtils.d(TAG, error.toString())
                getView()?.onDownloadFailure()
            }

            override fun onResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                // The multiply happens in Long before integer division: 512000 bytes of 1024000
                // gives 51200000 / 1024000 = 50.
                val result = (100 * bytesRead / contentLength).toInt()
                QNLoggerUtils.d(TAG, "${bytesRead}----${contentLength}----${done}----${result}")
                main.post { getView()?.onDownloadProgress(result) }
            }
        })
    }

    override fun getMViewRef(): WeakReference<UpdateView> {
        return getViewRef()
    }

    /**
     * Order matters: the bundle is extracted before the version is saved and the reload is
     * broadcast, so receivers find the new files in place. The view callback is posted to the main
     * looper, so this may be called from any thread.
     */
    fun startUpgrade(context: Context, h5Version: String) {
        val updateFilePath = getUpdateFilePath(context)
        val targetDir = "${context.cacheDir.absolutePath}${File.separator}dist"
        QNLogZipUtils.unzip(updateFilePath,targetDir)
        // the version check sends this value: the installed bundle is not offered again
        SystemConfigRepositoryImpl.saveValue(SystemConst.H5_VERSION, h5Version)
        // LocalBroadcastManager delivers only inside this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(SystemConst.BROADCAST_H5_RELOAD))
        Handler(Looper.getMainLooper()).post {
            getView()?.onUpgradeSuccess()
        }
    }

    /**
     * 下载文件
     */
    private fun downLoad(
        url: String,
        filePath: String,
        progressListener: ProgressResponseListener?
    ) {
        //开启一个子线程进行下载
        Thread(Runnable {
            // Used only to post the failure callback onto the main thread.
            val handler = Handler(Looper.getMainLooper())
            var conn: HttpURLConnection? = null
            var output: FileOutputStream? = null
            try {
                var itemCount = 0L //读取进度

                // The cast holds for http and https URLs. Any other scheme throws
                // ClassCastException, which is caught below and reported as a failure.
                conn = URL(url).openConnection() as HttpURLConnection
                // Each of the connect and read steps gets up to 5 seconds. A timeout throws and
                // ends in onFailure.
                conn.readTimeout = 5000
                conn.connectTimeout = 5000
                conn.setRequestProperty("Charset", "UTF-8")
                conn.requestMethod = "GET"
                // Only 200 counts as success. A 404, for example, throws IOException("HTTP 404").
                if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                    val file = File(filePath)
                    val dirFile = file.parentFile

                    if (dirFile != null && !dirFile.exists()) {
                        dirFile.mkdirs()
                    }
                    // Any earlier dist.zip is removed before the new bytes are written.
                    if (file.exists()) {
                        file.delete()
                    }
                    var input = conn.inputStream
                    if (null != input) {
                        output = FileOutputStream(File(filePath))
                        // Progress fires once per read of up to 1024 bytes. A 1048576-byte file
                        // arriving in full buffers gives 1024 callbacks.
                        val buffer = ByteArray(1024)// 缓存
                        var count: Int = input.read(buffer)
                        while (count != -1) {
                            output.write(buffer, 0, count)// 写入
                            itemCount += if (count != -1) {
                                count
                            } else {
                                0
                            }
                            // Without a length (chunked) progress is reported once, at the end.
                            if (progressListener != null && conn.contentLength > 0) {
                                // read(buffer) returns at least one byte or -1, so done is false
                                // for every call in this loop. With a known length, completion
                                // shows only as bytesRead equal to contentLength.
                                progressListener.onResponseProgress(
                                    itemCount, conn.contentLength.toLong(), count <= 0
                                )
                            }
                            count = input.read(buffer)
                        }
                        if (conn.contentLength <= 0) progressListener?.onResponseProgress(itemCount, itemCount, true)
                    }
                    // On success the listener gets no callback of its own. The final progress
                    // report is the only sign the file is complete.
                    output?.flush()
                    output?.close()
                } else {
                    throw java.io.IOException("HTTP ${conn.responseCode}")
                }
            } catch (e: Exception) {
                // Every error lands here, including bad status, I/O and timeouts, and is passed to
                // onFailure on the main thread.
                e.printStackTrace()
                handler.post {
                    if (progressListener != null) {
                        progressListener.onFailure(e)
                    }
                }
            } finally {
                // closing the connection also closes its input stream
                output?.close()
                // Runs on both the success path and the failure path.
                conn?.disconnect()
            }
        }).start()

    }

    companion object {
        /**
         * Log tag used by the progress and failure logging.
         */
        val TAG = "UpdatePresenterImpl"
    }


}
