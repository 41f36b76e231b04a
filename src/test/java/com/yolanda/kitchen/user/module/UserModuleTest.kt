package com.yolanda.kitchen.user.module

import com.yolanda.kitchen.jsbridge.RecordingWebView
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.QNJsbridge
import com.yolanda.kitchen.jsbridge.finishPage
import com.yolanda.kitchen.jsbridge.fn
import com.yolanda.kitchen.jsbridge.prompt
import com.yolanda.kitchen.jsbridge.reply
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserModuleTest {

    /** The page saves the profile, reads it back, and after logout reads the new local user. */
    @Test
    fun savedUserIsReadBackAndLogoutLeavesAFreshLocalUser() {
        val web = RecordingWebView(RuntimeEnvironment.getApplication())
        QNJsbridge(web, null, UserModule(null, object : UserModule.UserModuleListener {
            override fun onFacebookLogin(resolve: JBCallback) {}
            override fun onGoogleLogin(resolve: JBCallback) {}
        }))
        web.finishPage()
        fun call(method: String, params: JSONObject = JSONObject()): JSONObject {
            web.prompt(method, 5 to params, 4 to fn("${method}_ok"), 4 to fn("${method}_fail"))
            return web.reply().also { assertEquals("${method}_ok", it.first) }.second.let(::JSONObject)
        }
        val profile = JSONObject().put("name", "Ann").put("token", "tk").put("gender", "1")
            .put("current_weight", "61.5").put("height", "168")
        assertEquals(0, call("saveUserInfo", profile).getInt("error_code"))
        val user = call("getUserInfo")
        assertEquals(listOf(0, "Ann", "tk", 1, 61.5, 168.0),
            listOf("error_code", "name", "token", "gender", "current_weight", "height").map { user.get(it) })

        assertEquals(0, call("userLogout").getInt("error_code"))
        val fresh = call("getUserInfo")
        assertEquals(listOf(0, "", ""), listOf("error_code", "name", "token").map { fresh.get(it) })
        assertEquals(false, fresh.getString("id") == user.getString("id"))
    }
}
