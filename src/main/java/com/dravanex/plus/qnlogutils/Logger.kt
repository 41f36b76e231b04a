package com.dravanex.plus.qnlogutils

/**
 * Writes log lines to files, one folder per category.
 */
interface Logger {
    var isShowLog: Boolean

    /**
     * An empty category empties the whole logger folder, category folders and all they hold
     * included.
     */
    fun cleanLog(category: String)

    /** Zips the category's folder (all of them for "") to path, then calls complete. */
    fun moveZipToPath(path: String, category: String, complete: (Boolean) -> Unit)

    /** msg is a String or an Array of Strings, written as one line. */
    fun recordLog(category: String, msg: Any)
}
