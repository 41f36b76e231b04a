/*
 * Buffers log records in a concurrent queue and writes them on a background thread into the Logger
 * that init creates. Debug and error text can also go straight to Logcat. Stored log folders can
 * be zipped and uploaded. recordLog only enqueues, so records are written only after init has
 * started the worker thread. That thread keeps polling until release clears needThreadRun. All
 * settings live in this object's fields, and those fields are shared by every caller and the
 * worker.
 */
package com.dravanex.plus.qnlogutils

import android.os.Build
import android.util.Log
import io.reactivex.Observable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue

object QNLoggerUtils {
    const val TAG = "QNLoggerUtils"
    private var isShowLog = true
    private var logger: Logger? = null
    private var rootPath: String = ""
    private var USER_LOGO = ""
    private var APP_NAME = ""
    private var PHONE_MODEL = Build.BRAND + "_" + Build.MODEL
    /**
     * Each entry pairs a category with a payload. From recordLog the payload is the vararg
     * Array<String>; from cleanLog it is a single String.
     */
    private val queue by lazy { ConcurrentLinkedQueue<Pair<String, Any>>() }

    internal fun getQueue() = queue
    /**
     * Marked volatile so the worker thread sees the false value that release writes from another
     * thread.
     */
    @Volatile
    private var needThreadRun = true


    /***
     * 功能描述： 清除指定目录的全部日志
     */
    fun cleanLog(category: String = "") {
        try {
            logger?.cleanLog(category)
        }catch (e: java.lang.Exception) {
            // A failure is not thrown to the caller. It is queued as a record under category
            // "cleanLog", so the worker writes it like any other log.
            queue.add(Pair("cleanLog", "清除日志失败： $e"))
        }
    }


    fun d(tag: String, vararg msg: Any) {
        if (isShowLog) Log.d(tag, getString(msg))
    }

    fun e(tag: String, vararg msg: Any) {
        if (isShowLog) Log.e(tag, getString(msg))
    }

    /**
     * Joins the values, putting a space after each one and flattening a top-level array by one
     * level. For example ("a", arrayOf(1, 2)) gives "a 1 2 ".
     */
    fun getString(messages: Array<out Any>): String {
        val builder = StringBuilder()
        messages.forEach {
            when (it) {
                is Array<*> -> {
                    it.forEach { i->
                        builder.append(i)
                        builder.append(' ')
                    }
                }
                else -> {
                    builder.append(it.toString())
                    builder.append(' ')
                }
            }
        }
        return builder.toString()
    }

    /****
     * 功能描述：    初始化
     * 参数：        maxCacheNum （日志最大缓存数量）
     * 参数：        rootPath    （日志存储l路径）
     */
    fun init(maxCacheNum: Int, rootPath: String) {
        // The flag is reset first. Otherwise a release called before this init would end the new
        // worker on its first loop check.
        needThreadRun = true
        this.rootPath = rootPath
        logger = LoggerImpl(maxCacheNum, rootPath)
        // The flag is copied only at init. A later setShowLog changes only this object's field.
        logger?.isShowLog = isShowLog
        createThread()
    }

    fun isShowLog() = this.isShowLog

    fun moveZipToPath(path: String, category: String = "", complete: (Boolean) -> Unit) {
        logger?.moveZipToPath(path, category, complete)
    }

    /***
     * 功能描述：记录日志
     * 参数：category   用于分类日志
     * 参数：msg   日志内容
     */
    fun recordLog(category: String = "Default", vararg msg: String) {
        // Only enqueues. Nothing is written until the worker thread started by init polls this
        // entry.
        queue.add(Pair(category, msg))
    }

    fun release() {
        needThreadRun = false
    }

    fun setShowLog(isShowLog: Boolean) {
        this.isShowLog = isShowLog
    }

    fun setUserInfo(userLogo: String, appName: String) {
        USER_LOGO = userLogo
        APP_NAME = appName
    }

    /***
     * 功能描述：直接上传本地的所有日志文件
     **/
    fun uploadLogFile(category: String = "", fileName: String = "",nameSpace:String = QNLogConstant.NAME_SPACE): Observable<String> {
        // For example, rootPath "/data/x" with category "A" gives "/data/x/logger/A". An empty
        // category gives "/data/x/logger".
        val folderPath = if (category.isNotEmpty()) {"${rootPath}/logger/$category"
        } else {
            "${rootPath}/logger"
        }
        // The time stamp uses underscores between hour, minute and second, so it can sit inside a
        // file name.
        val time = SimpleDateFormat("yyyy-MM-dd-HH_mm_ss", Locale.CHINA).format(Date())
        val name = if (fileName == "") {
            "$USER_LOGO-$APP_NAME-$PHONE_MODEL-$time.zip"
        } else {
            fileName
        }
        // The zip goes in the folder's parent. With a category that is "/data/x/logger/<name>";
        // without one it is "/data/x/<name>".
        val zipPath = File(folderPath).parent + "/" + name
        moveZipToPath(zipPath,category) {}
        return QNLogUploader.uploadLogFile(folderPath,zipPath,nameSpace)
    }


    private fun createThread() {
        Thread {
            if (isShowLog()) {
                Log.e(TAG, "日志线程开启")
            }
            try {
                // Polls until release clears the flag, resting 10 ms while the queue is empty.
                while (needThreadRun) {
                    if (!queue.isEmpty()) {
                        // Each entry is passed to the logger with its category and its untouched
                        // payload.
                        queue.poll()?.let { data ->
                            synchronized(data) {
                                logger?.recordLog(data.first,data.second)
                            }
                        }
                    } else Thread.sleep(10)
                }
            } catch (e: Exception) {
                // Any exception thrown in the loop, including an interrupted sleep, ends the
                // worker. The error is written straight to the logger, not queued.
                logger?.recordLog(TAG, "线程记录日志异常：$e")
            }
            if (isShowLog()) {
                Log.e(TAG, "日志线程结束")
            }
        }.start()
    }
}
