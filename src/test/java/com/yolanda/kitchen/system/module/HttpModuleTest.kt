package com.yolanda.kitchen.system.module

import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.jsbridge.RecordingWebView
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.QNJsbridge
import com.yolanda.kitchen.jsbridge.finishPage
import com.yolanda.kitchen.jsbridge.fn
import com.yolanda.kitchen.jsbridge.prompt
import com.yolanda.kitchen.jsbridge.reply
import com.yolanda.kitchen.system.mvp.contact.H5Contact
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class HttpModuleTest {

    /** A page that calls the server itself gets the signed headers for its resource. */
    @Test
    fun pageGetsSignedHeadersForItsResource() {
        val presenter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(H5Contact::class.java)) { _, _, _ -> null }
        val web = RecordingWebView(RuntimeEnvironment.getApplication())
        QNJsbridge(web, null, HttpModule(presenter as H5Contact))
        web.finishPage()
        web.prompt("getHttpHeaders", 5 to JSONObject().put("resource", "food / list"), 4 to fn("ok"))
        val headers = JSONObject(web.reply().also { assertEquals("ok", it.first) }.second)
        val timestamp = headers.getString("x-timestamp")
        assertEquals(0, headers.getInt("error_code"))
        assertEquals(Api.xToken, headers.getString("x-token"))
        assertEquals(Api.getXResource("food/list"), headers.getString("x-resource"))
        assertEquals(Api.getAuthorization(timestamp, "food/list"), headers.getString("Authorization"))
    }
}
