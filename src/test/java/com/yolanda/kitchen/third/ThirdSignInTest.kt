package com.yolanda.kitchen.third

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.FacebookActivity
import com.facebook.internal.FacebookInitProvider
import com.facebook.login.FacebookRequests
import com.yolanda.kitchen.R
import com.yolanda.kitchen.third.activity.ThirdActivity
import com.yolanda.kitchen.third.bean.H5ThirdPartBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import thirdserver.ThirdServerStub

@RunWith(RobolectricTestRunner::class)
class ThirdSignInTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var stub: ThirdServerStub
    private val received = mutableListOf<Intent>()

    @Before
    fun setUp() {
        stub = ThirdServerStub.start()
        System.setProperty("third.api_url", stub.baseUrl())
        val filter = IntentFilter()
        listOf(ThirdPartUtils.BROADCAST_FACEBOOK_SUCCESS, ThirdPartUtils.BROADCAST_FACEBOOK_FAILURE,
                ThirdPartUtils.BROADCAST_GOOGLE_SUCCESS, ThirdPartUtils.BROADCAST_GOOGLE_FAILURE).forEach { filter.addAction(it) }
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { received.add(intent) }
        }, filter)
    }

    @After
    fun tearDown() {
        System.clearProperty("third.api_url")
        stub.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun facebookIsAskedForProfileAndEmailAndACancelOrAnErrorIsAFailure() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the platform's part: Robolectric does not create the manifest's providers by itself
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.yolanda.kitchen.FacebookInitProvider")
        ThirdPartUtils.loginFacebook(activity)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, started.intent.component!!.className)
        assertEquals(setOf("public_profile", "email"), FacebookRequests.permissions(started.intent))

        ThirdPartUtils.fbCallbackManager!!.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null)
        ThirdPartUtils.loginFacebook(activity)
        ThirdPartUtils.fbCallbackManager!!.onActivityResult(started.requestCode, Activity.RESULT_OK, Intent())
        waitFor { received.size == 2 }
        assertEquals(listOf(ThirdPartUtils.BROADCAST_FACEBOOK_FAILURE, ThirdPartUtils.BROADCAST_FACEBOOK_FAILURE),
                received.map { it.action })
    }

    @Test
    fun googleWithoutPlayServicesSignsInThroughThirdActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ThirdPartUtils.loginGoogle(activity)
        // no Custom Tab browser here: the consent page opens in ThirdActivity
        val consent = shadowOf(activity).nextStartedActivity
        assertEquals(ThirdActivity::class.java.name, consent.component!!.className)
        val third = Robolectric.buildActivity(ThirdActivity::class.java, consent).setup().get()
        val webView = third.findViewById<WebView>(R.id.web_view)
        val consentUrl = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("code", consentUrl.getQueryParameter("response_type"))
        val redirect = consentUrl.getQueryParameter("redirect_uri")!!

        // the consent page redirects with a code: it is exchanged and the profile broadcast
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, Uri.parse("$redirect?code=${stub.googleCode()}").toString()))
        waitFor { received.isNotEmpty() }
        assertTrue(third.isFinishing)
        assertEquals(ThirdPartUtils.BROADCAST_GOOGLE_SUCCESS, received[0].action)
        val bean = received[0].getParcelableExtra<H5ThirdPartBean>(ThirdPartUtils.EXTRA_THIRD)!!
        assertEquals("108512345678901234567", bean.thirdOpenid)
        assertEquals("cook@example.com", bean.email)

        // a browser's redirect without a usable code (consent refused) ends in a failure
        Robolectric.buildActivity(ThirdActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("$redirect?error=access_denied"))).setup()
        waitFor { received.size > 1 }
        assertEquals(ThirdPartUtils.BROADCAST_GOOGLE_FAILURE, received[1].action)
    }
}
