/*
 * View contract for answering a historical-data sync request, given a parameter map and resolve
 * and reject bridge callbacks.
 */
package com.yolanda.kitchen.system.mvp.view

import com.yolanda.kitchen.base.mvp.view.BaseView
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMap

interface H5View : BaseView {
    fun onSynchronizeHistoricalData(jbMap: JBMap, resolve: JBCallback, reject: JBCallback)
}
