package com.yolanda.kitchen.system.module

import com.yolanda.kitchen.jsbridge.RecordingWebView
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.QNJsbridge
import com.yolanda.kitchen.jsbridge.finishPage
import com.yolanda.kitchen.jsbridge.fn
import com.yolanda.kitchen.jsbridge.prompt
import com.yolanda.kitchen.jsbridge.reply
import com.yolanda.kitchen.system.listener.Html5Listener
import com.yolanda.kitchen.system.listener.StoragePermissionListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class StorageModuleTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The page's storage calls through BaseApplication's database. */
    @Test
    fun pageStorageIsKeptPerUserAndRemoved() {
        val host = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(Html5Listener::class.java, StoragePermissionListener::class.java)) { _, _, _ -> null }
        val web = RecordingWebView(app)
        QNJsbridge(web, null, StorageModule(app, host as Html5Listener, host as StoragePermissionListener))
        web.finishPage()
        fun call(method: String, params: JSONObject): String {
            web.prompt(method, 5 to params, 4 to fn("${method}_ok"), 4 to fn("${method}_fail"))
            return web.reply().also { assertEquals("${method}_ok", it.first) }.second
        }
        val ok = """{"error_code":0}"""
        assertEquals(ok, call("setStorage", JSONObject().put("key", "unit").put("data", "g")))
        assertEquals(ok, call("setStorage", JSONObject().put("key", "unit").put("data", "oz").put("user_id", "u1")))
        assertEquals(ok, call("setStorage", JSONObject().put("key", "goal").put("data", JSONObject().put("kcal", 1800))))
        assertEquals("""{"error_code":0,"data":"g"}""", call("getStorage", JSONObject().put("key", "unit")))
        assertEquals("""{"error_code":0,"data":"oz"}""", call("getStorage", JSONObject().put("key", "unit").put("user_id", "u1")))
        assertEquals(1800, JSONObject(JSONObject(call("getStorage", JSONObject().put("key", "goal"))).getString("data")).getInt("kcal"))

        assertEquals(ok, call("removeStorage", JSONObject().put("key", "unit")))
        assertEquals("""{"error_code":0,"data":""}""", call("getStorage", JSONObject().put("key", "unit")))
        assertEquals("""{"error_code":0,"data":"oz"}""", call("getStorage", JSONObject().put("key", "unit").put("user_id", "u1")))

        val error = """{"error_code":3102}"""
        assertEquals(error, call("setStorage", JSONObject().put("key", "unit")))
        assertEquals(error, call("getStorage", JSONObject()))
        assertEquals(error, call("removeStorage", JSONObject().put("user_id", "u1")))
    }
}
