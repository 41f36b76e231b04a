/*
 * Runs sign-in and the Fitbit connection the way a page inside MainActivity sees them. A bridge
 * prompt starts each flow; the outside party's result comes back through ThirdActivity,
 * MainActivity's activity results or a new intent, and the page's named callback is read for the
 * answer. setUp builds MainActivity, takes the shown tab's WebView, finishes its page and clears
 * the intents started so far, so each test's first started intent is its own. Third-party
 * endpoints go to ThirdServerStub, while the app's own Api base is pointed at localhost:1.
 */
package com.yolanda.kitchen.third

import android.accounts.Account
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.facebook.FacebookActivity
import com.facebook.internal.FacebookInitProvider
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.Status
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.jsbridge.finishPage
import com.yolanda.kitchen.jsbridge.fn
import com.yolanda.kitchen.jsbridge.prompt
import com.yolanda.kitchen.main.MainScreensTest.Companion.shownTab
import com.yolanda.kitchen.main.awaitCall
import com.yolanda.kitchen.main.view.acitivty.MainActivity
import com.yolanda.kitchen.third.activity.ThirdActivity
import com.yolanda.kitchen.user.ui.MineFragment
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import thirdserver.ThirdServerStub

/** The page in MainActivity's tab signs in and connects Fitbit; the host answers it from the outcome. */
@RunWith(RobolectricTestRunner::class)
class ThirdHostTest {

    private lateinit var stub: ThirdServerStub
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private lateinit var web: WebView

    @Before
    fun setUp() {
        stub = ThirdServerStub.start()
        System.setProperty("third.api_url", stub.baseUrl())
        // Only the third-party stub is started here; the app's own Api base is set to localhost:1.
        Api.setCustomUrl("http://localhost:1")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        web = shownTab(main).webView
        // The tab's page is finished before any prompt is sent, and the intents MainActivity
        // started while it was set up are dropped.
        web.finishPage()
        shadowOf(main).clearNextStartedActivities()
    }

    @After
    fun tearDown() {
        System.clearProperty("third.api_url")
        stub.stop()
    }

    /** The page's answer [callback] gets, once it came. */
    private fun answer(callback: String) = JSONObject(web.awaitCall(callback).second)

    /** Each sign-in names its own callback ([tag]), so an earlier answer is not taken for its own. */
    private fun signIn(party: String, tag: String = party) =
        web.prompt("getThirdPartyUserInfo", 5 to JSONObject().put("third_party", party), 4 to fn("signed_$tag"))

    @Test
    fun thePageIsAnsweredOnSignInSuccessFailureAndCancel() {
        // Google without Play services: the consent page in ThirdActivity, its redirect with a code
        signIn("google")
        // Without Play services the consent intent targets ThirdActivity; building it loads the
        // consent URL, from which the redirect_uri is read.
        val consent = shadowOf(main).nextStartedActivity
        assertEquals(ThirdActivity::class.java.name, consent.component!!.className)
        val third = Robolectric.buildActivity(ThirdActivity::class.java, consent).setup().get()
        val consentWeb = third.findViewById<WebView>(R.id.web_view)
        val redirect = Uri.parse(shadowOf(consentWeb).lastLoadedUrl).getQueryParameter("redirect_uri")!!
        // The redirect with the stub's code is fed to the WebViewClient, as the web view would on
        // consent; the page then gets error_code 0 and the stub's Google profile.
        shadowOf(consentWeb).webViewClient.shouldOverrideUrlLoading(consentWeb, "$redirect?code=${stub.googleCode()}")
        val user = answer("signed_google")
        assertEquals(0, user.getInt("error_code"))
        assertEquals("108512345678901234567", user.getString("third_openid"))
        assertEquals("cook@example.com", user.getString("email"))

        // consent refused: the browser's redirect carries no code
        signIn("google", "refused")
        // The refusal arrives as a new ThirdActivity started by a view intent, the way a browser
        // redirect would, and is answered with 3301.
        Robolectric.buildActivity(ThirdActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("$redirect?error=access_denied"))).setup()
        assertEquals(3301, answer("signed_refused").getInt("error_code"))

        // with Play services, their sign-in activity hands the account back to MainActivity
        signIn("google", "play")
        // callOnActivityResult with the Google request code stands in for the Play services
        // sign-in activity returning; the account travels in the googleSignInAccount extra.
        shadowOf(main).callOnActivityResult(ThirdPartUtils.GOOGLE_REQUEST_CODE, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(Account("cook@example.com", "com.google"))))
        assertEquals("cook@example.com", answer("signed_play").getString("email"))
        signIn("google", "play_cancelled")
        // A cancelled result carries the SIGN_IN_CANCELLED status and the page gets 3301.
        shadowOf(main).callOnActivityResult(ThirdPartUtils.GOOGLE_REQUEST_CODE, Activity.RESULT_CANCELED,
            Intent().putExtra("googleSignInStatus", Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)))
        assertEquals(3301, answer("signed_play_cancelled").getInt("error_code"))
        // Clears what the Google steps started, so the next started activity is Facebook's login.
        shadowOf(main).clearNextStartedActivities()

        // Facebook's page closed without signing in: its result reaches the tab through MainActivity
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.yolanda.kitchen.FacebookInitProvider")
        signIn("facebook")
        // The login is started for a result; receiveResult hands RESULT_CANCELED back to
        // MainActivity, which passes it on to the tab.
        val login = shadowOf(main).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, login.intent.component!!.className)
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
        assertEquals(3301, answer("signed_facebook").getInt("error_code"))
    }

    @Test
    fun connectingFitbitFromTheMeTabGoesThroughConsentAndTheRedirectIntoMain() {
        // The fifth bottom button opens the Me tab; idling the looper lets the tab switch finish
        // before its WebView is taken.
        main.findViewById<View>(R.id.five_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        web = (shownTab(main) as MineFragment).webView.also { it.finishPage() }
        // connectThirdApp with type fitbit and enable 1 starts the Fitbit consent as a view
        // intent.
        web.prompt("connectThirdApp", 5 to JSONObject().put("type", "fitbit").put("enable", 1), 4 to fn("connected"))
        shadowOf(Looper.getMainLooper()).idle()
        val consent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, consent.action)
        assertEquals("/oauth2/authorize", consent.data!!.path)

        // Fitbit redirects to the app's foodiet link with the code; MainActivity (single task) gets it
        val back = Intent(Intent.ACTION_VIEW, Uri.parse("foodiet://fitbit?code=${stub.fitbitCode()}"))
        assertEquals(MainActivity::class.java.name,
            RuntimeEnvironment.getApplication().packageManager.resolveActivity(back, 0)!!.activityInfo.name)
        controller.newIntent(back)
        assertEquals(0, answer("connected").getInt("error_code"))
        assertEquals(ThirdServerStub.FITBIT_USER, SystemConfigRepositoryImpl.getStringValue("fit_bit_user_id", ""))
        assertEquals(true, SystemConfigRepositoryImpl.getBooleanValue("fit_bit_switch", false))

        // a redirect without a code is a failure
        SystemConfigRepositoryImpl.saveValue("fit_bit_switch", false)
        web.prompt("connectThirdApp", 5 to JSONObject().put("type", "fitbit").put("enable", 1), 4 to fn("refused"))
        // The error redirect has no code, so the page gets 3301.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("foodiet://fitbit?error=access_denied")))
        assertEquals(3301, answer("refused").getInt("error_code"))
    }
}
