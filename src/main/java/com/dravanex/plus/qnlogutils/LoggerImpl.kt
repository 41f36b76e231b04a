package com.dravanex.plus.qnlogutils

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps one file per day in ${rootPath}/logger/<category>, and at most maxCacheNum files per
 * category.
 */
class LoggerImpl(private val maxCacheNum: Int, rootPath: String) : Logger {
    override var isShowLog: Boolean = true
    private val loggerDir = File(rootPath, "logger")

    private fun folder(category: String) = if (category.isEmpty()) loggerDir else File(loggerDir, category)

    override fun cleanLog(category: String) {
        folder(category).listFiles()?.forEach { QNLogFileUtils.deleteFile(it) }
    }

    override fun moveZipToPath(path: String, category: String, complete: (Boolean) -> Unit) {
        val ok = try {
            synchronized(this) { QNLogZipUtils.zip(folder(category).absolutePath, path) }
            File(path).exists()
        } catch (e: Exception) {
            false
        }
        complete(ok)
    }

    @Synchronized
    override fun recordLog(category: String, msg: Any) {
        val text = if (msg is Array<*>) msg.joinToString(" ") else msg.toString()
        if (isShowLog) Log.d(category, text)
        val dir = folder(category)
        dir.mkdirs()
        val now = Date()
        val file = File(dir, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log")
        file.appendText(SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + text + "\n")
        val files = dir.listFiles()?.sortedBy { it.name } ?: return
        files.take(maxOf(0, files.size - maxCacheNum)).forEach { it.delete() }
    }
}
