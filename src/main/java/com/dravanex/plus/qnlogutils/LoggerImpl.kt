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
    // used under this logger's lock (recordLog is synchronized)
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

    /**
     * An empty category means the logger folder itself, which holds the category folders.
     */
    private fun folder(category: String) = if (category.isEmpty()) loggerDir else File(loggerDir, category)

    override fun cleanLog(category: String) {
        folder(category).listFiles()?.forEach { QNLogFileUtils.deleteFile(it) }
    }

    override fun moveZipToPath(path: String, category: String, complete: (Boolean) -> Unit) {
        val ok = try {
            // Zipping under the same lock as recordLog keeps a line from being appended while the
            // files are read.
            synchronized(this) { QNLogZipUtils.zip(folder(category).absolutePath, path) }
            // Success is judged by the zip file being there, and any exception counts as failure.
            // complete runs on the caller's thread, outside the lock.
            File(path).exists()
        } catch (e: Exception) {
            false
        }
        complete(ok)
    }

    @Synchronized
    override fun recordLog(category: String, msg: Any) {
        // An array is joined with single spaces, so arrayOf("a", "b") is written as "a b".
        val text = if (msg is Array<*>) msg.joinToString(" ") else msg.toString()
        if (isShowLog) Log.d(category, text)
        val dir = folder(category)
        val now = Date()
        val file = File(dir, day.format(now) + ".log")
        // the file count grows only when a day's file is made: only then are the oldest dropped
        val isNew = !file.exists()
        // The folder exists whenever the day's file does, so it is made only for a new file.
        if (isNew) dir.mkdirs()
        // Each line starts with the time, e.g. "09:05:03.042 a b".
        file.appendText(time.format(now) + " " + text + "\n")
        if (!isNew) return
        // Names are yyyy-MM-dd.log, so sorting by name puts the oldest day first. With maxCacheNum
        // 7 and 9 files the first 2 go; with 7 or fewer, none.
        val files = dir.listFiles()?.sortedBy { it.name } ?: return
        files.take(maxOf(0, files.size - maxCacheNum)).forEach { it.delete() }
    }
}
