/*
 * Forwards the BLE library's external log lines into the app logger under the BLE tag and reports
 * 7 as the maximum number of saved files.
 */
package com.yolanda.kitchen.util

import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNExternalLogListener

class ExternalLogImpl : QNExternalLogListener {
    override fun onExternalLog(log: String?) {
        // Null log lines are dropped.
        log?.let {
            QNLoggerUtils.recordLog(QNLogConstant.TAG_BLE,log)
        }
    }

    override fun maxFileSave(): Int {
        return 7
    }
}
