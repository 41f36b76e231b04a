/*
 * Tests ThirdPartUtils' Facebook and Google sign-in outside any host screen. Each outcome is seen
 * as a local broadcast, and a success carries an H5ThirdPartBean under EXTRA_THIRD. The Facebook
 * test feeds the SDK's callback manager a cancel, an empty OK and a signed-in result; for the last
 * one the SDK's https Graph requests are sent to the stub's plain HTTP port through a URL stream
 * handler factory and GraphConnection. The Google test follows the consent page inside
 * ThirdActivity, then a browser redirect that carries no code.
 */
package com.yolanda.kitchen.third

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.webkit.WebView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.internal.FacebookInitProvider
import com.facebook.login.FacebookRequests
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.waitFor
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
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler

/**
 * A connection to the Graph API's stand-in over plain HTTP. The SDK puts even a GET in chunked streaming mode:
 * Android's HttpURLConnection then sends it as it is, the JDK's refuses to, so that mode is left out here.
 */
private class GraphConnection(private val http: HttpURLConnection) : HttpURLConnection(http.url) {
    /**
     * Request headers are kept on the wrapped connection, the one that actually talks to the stub.
     */
    override fun setRequestProperty(key: String, value: String?) = http.setRequestProperty(key, value)
    override fun getRequestProperty(key: String): String? = http.getRequestProperty(key)
    /**
     * super checks the method name and records it on this object, while the wrapped connection is
     * the one that sends it.
     */
    override fun setRequestMethod(method: String) { super.setRequestMethod(method); http.requestMethod = method }
    /**
     * setChunkedStreamingMode is not overridden, so the SDK's call only sets a field of this
     * object and never reaches the wrapped connection.
     */
    override fun setDoOutput(doOutput: Boolean) { http.doOutput = doOutput }
    override fun getOutputStream(): OutputStream = http.outputStream
    /**
     * The response code and both streams come straight from the wrapped connection, so the SDK
     * reads the stub's own answer, error bodies included.
     */
    override fun getResponseCode() = http.responseCode
    override fun getInputStream(): InputStream = http.inputStream
    override fun getErrorStream(): InputStream? = http.errorStream
    /**
     * connect and disconnect are passed straight through to the wrapped connection.
     */
    override fun connect() = http.connect()
    override fun disconnect() = http.disconnect()
    /**
     * Reported as a direct connection, as the wrapped one goes straight to 127.0.0.1.
     */
    override fun usingProxy() = false
}

@RunWith(RobolectricTestRunner::class)
class ThirdSignInTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var stub: ThirdServerStub
    /**
     * Every broadcast intent in arrival order, kept whole so that its extras can be read.
     */
    private val received = mutableListOf<Intent>()

    @Before
    fun setUp() {
        stub = ThirdServerStub.start()
        System.setProperty("third.api_url", stub.baseUrl())
        val filter = IntentFilter()
        // The filter takes all four success and failure actions of both providers.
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

    @Test
    fun facebookIsAskedForProfileAndEmailAndASignInIsTheGraphProfileWhileACancelOrAnErrorIsAFailure() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the platform's part: Robolectric does not create the manifest's providers by itself
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.yolanda.kitchen.FacebookInitProvider")
        ThirdPartUtils.loginFacebook(activity)
        // The login is started for a result; its request code is reused for every fake result that
        // follows.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, started.intent.component!!.className)
        assertEquals(setOf("public_profile", "email"), FacebookRequests.permissions(started.intent))

        // A cancel and then an OK with an empty intent both end in a failure broadcast;
        // loginFacebook is called again before the second result, as it is before each result
        // here.
        ThirdPartUtils.fbCallbackManager!!.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null)
        ThirdPartUtils.loginFacebook(activity)
        ThirdPartUtils.fbCallbackManager!!.onActivityResult(started.requestCode, Activity.RESULT_OK, Intent())
        waitFor { received.size == 2 }
        assertEquals(listOf(ThirdPartUtils.BROADCAST_FACEBOOK_FAILURE, ThirdPartUtils.BROADCAST_FACEBOOK_FAILURE),
                received.map { it.action })

        // signed in: the SDK's result carries a token, the profile comes from the Graph API's stand-in
        // (the SDK's https Graph host is pointed at the stand-in's http port)
        FacebookSdk.setFacebookDomain("localhost:" + Uri.parse(stub.baseUrl()).port)
        URL.setURLStreamHandlerFactory { protocol ->
            if (protocol != "https") null else object : URLStreamHandler() {
                override fun openConnection(u: URL): URLConnection =
                        if (u.host.startsWith("graph.")) GraphConnection(URL("http", "127.0.0.1", u.port, u.file).openConnection() as HttpURLConnection)
                        else throw IOException("offline: $u")
            }
        }
        // A hand-built token holding the stub's token string and the user id 1029384756, which the
        // bean's thirdOpenid must match.
        val token = AccessToken(stub.facebookToken(), FacebookSdk.getApplicationId(), "1029384756",
                listOf("public_profile", "email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        ThirdPartUtils.loginFacebook(activity)
        // FacebookRequests.signedIn wraps the token into a result for the started request; the
        // profile is then fetched from the stub's Graph API.
        ThirdPartUtils.fbCallbackManager!!.onActivityResult(started.requestCode, Activity.RESULT_OK, FacebookRequests.signedIn(started.intent, token))
        waitFor { received.size == 3 }
        assertEquals(ThirdPartUtils.BROADCAST_FACEBOOK_SUCCESS, received[2].action)
        // The bean carries id, email, name and picture taken from the stub's Graph profile.
        val bean = received[2].getParcelableExtra<H5ThirdPartBean>(ThirdPartUtils.EXTRA_THIRD)!!
        assertEquals(listOf("1029384756", "cook@example.com", "Kitchen Cook", "https://example.com/cook-fb.png"),
                listOf(bean.thirdOpenid, bean.email, bean.name, bean.socialImage))
    }

    @Test
    fun googleWithoutPlayServicesSignsInThroughThirdActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ThirdPartUtils.loginGoogle(activity)
        // no Custom Tab browser here: the consent page opens in ThirdActivity
        val consent = shadowOf(activity).nextStartedActivity
        assertEquals(ThirdActivity::class.java.name, consent.component!!.className)
        // Building ThirdActivity from that intent loads the consent URL in its web view;
        // response_type and redirect_uri are read from the URL that was loaded.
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

        // a browser's redirect reaches ThirdActivity; without a usable code (consent refused) it ends in a failure
        val browserRedirect = Intent(Intent.ACTION_VIEW, Uri.parse("$redirect?error=access_denied")).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(ThirdActivity::class.java.name, context.packageManager.resolveActivity(browserRedirect, 0)!!.activityInfo.name)
        Robolectric.buildActivity(ThirdActivity::class.java, browserRedirect).setup()
        waitFor { received.size > 1 }
        assertEquals(ThirdPartUtils.BROADCAST_GOOGLE_FAILURE, received[1].action)
    }
}
