/*
 * Tests the Fitbit connection: the consent link, the exchange of an authorization code for tokens
 * through MainPresenterImpl, and food uploads through FitBitUtils, all against a third-party
 * server stub found through the third.api_url property. A local broadcast receiver registered in
 * setUp collects the auth success and failure actions in arrival order. connect waits until at
 * least one more broadcast has arrived, so every connect must end in a broadcast, or the wait does
 * not end. Tokens, their refresh time and the user id are kept in SystemConfigRepositoryImpl,
 * which the tests read and, to force an expiry, rewrite directly.
 */
package com.yolanda.kitchen.system.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.yolanda.kitchen.base.waitFor
import com.yolanda.kitchen.main.api.impl.FitBitApiStore
import com.yolanda.kitchen.main.mvp.presenter.MainPresenterImpl
import com.yolanda.kitchen.main.mvp.view.MainView
import com.yolanda.kitchen.system.bean.FitBitFoodBean
import com.yolanda.kitchen.system.bean.OnCheckNewVersionBean
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import thirdserver.ThirdServerStub

@RunWith(RobolectricTestRunner::class)
class FitBitTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var stub: ThirdServerStub
    /**
     * Actions of the auth broadcasts in arrival order; the receiver appends to it and connect
     * counts from its current size.
     */
    private val broadcasts = mutableListOf<String>()

    @Before
    fun setUp() {
        stub = ThirdServerStub.start()
        System.setProperty("third.api_url", stub.baseUrl())
        // The receiver listens on the app's LocalBroadcastManager for just the two auth actions.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { broadcasts.add(intent.action!!) }
        }, IntentFilter(FitBitUtils.BROADCAST_AUTH_SUCCESS).apply { addAction(FitBitUtils.BROADCAST_AUTH_FAILURE) })
    }

    @After
    fun tearDown() {
        System.clearProperty("third.api_url")
        stub.stop()
    }

    private fun connect(code: String) {
        // A minimal MainView: it gives the presenter the application context, and its other
        // callbacks do nothing.
        val view = object : MainView {
            override fun getMContext(): Context = context
            override fun onFetchNewVersion(t: OnCheckNewVersionBean) {}
            override fun checkArea(isUs: Boolean) {}
        }
        // The size before the call, so the wait ends on a broadcast that comes after this call,
        // not on an earlier one.
        val n = broadcasts.size
        MainPresenterImpl(view).getFitBitAuthorizationHeader(code)
        // The presenter is called on the test thread, but the broadcast may come later, hence the
        // poll.
        waitFor { broadcasts.size > n }
    }

    /**
     * Builds a food entry from JSON through Gson; between uploads only the name changes, with
     * calories 180 and fat 4.5 in each.
     */
    private fun food(name: String): FitBitFoodBean = Gson().fromJson(
        """{"foodName":"$name","mealTypeId":1,"unitId":304,"amount":120.0,"date":"2026-12-12","calories":180,"fat":4.5}""",
        FitBitFoodBean::class.java)

    @Test
    fun connectAsksConsentThenSavesTheTokensAndABadCodeIsAFailure() {
        // no Custom Tab browser here: the consent page goes to any viewer of the link
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With no Custom Tab browser available, the consent link goes out as a plain intent, read
        // back from the activity's next started intent.
        FitBitUtils.obtainConsent(activity)
        val consent = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("/oauth2/authorize", consent.path)
        assertEquals("code", consent.getQueryParameter("response_type"))

        // A code the stub does not know gives one failure broadcast and nothing else.
        connect("not-a-code")
        assertEquals(listOf(FitBitUtils.BROADCAST_AUTH_FAILURE), broadcasts)

        // stub.fitbitCode() is a code the stub accepts; a success saves the user id, the token
        // type and the switch that marks Fitbit as on.
        connect(stub.fitbitCode())
        assertEquals(FitBitUtils.BROADCAST_AUTH_SUCCESS, broadcasts.last())
        assertEquals(ThirdServerStub.FITBIT_USER, SystemConfigRepositoryImpl.getStringValue("fit_bit_user_id", ""))
        assertEquals("Bearer", SystemConfigRepositoryImpl.getStringValue("fit_bit_token_type", ""))
        assertEquals(true, SystemConfigRepositoryImpl.getBooleanValue("fit_bit_switch", false))
    }

    @Test
    fun uploadUsesAFreshTokenAndRefreshesAnExpiredOne() {
        connect(stub.fitbitCode())
        // The first upload uses the token saved by connect, so the only token request so far is
        // that connect's code exchange.
        FitBitUtils.uploadData(food("Apple"))
        waitFor { stub.foodLogs.size == 1 }
        assertEquals("Apple", stub.foodLogs[0]["foodName"])
        assertEquals("180", stub.foodLogs[0]["calories"])
        // Fat 4.5 reaches the stub as totalFat "4", and calories 180 as "180".
        assertEquals("4", stub.foodLogs[0]["totalFat"])
        assertEquals(1, stub.tokenRequests.size)

        // eight hours later the token has expired: it is refreshed, the new pair saved and used
        val oldRefresh = SystemConfigRepositoryImpl.getStringValue("fit_bit_refresh_token", "")
        // The saved refresh time is moved back by 8 × 3600 × 1000 ms plus 1 ms, one millisecond
        // past eight hours; the stub also drops its tokens, so the old access token alone would no
        // longer be accepted.
        SystemConfigRepositoryImpl.saveValue("fit_bit_refresh_token_time", System.currentTimeMillis() - 8 * 3600 * 1000L - 1)
        stub.expireFitbitTokens()
        FitBitUtils.uploadData(food("Pear"))
        waitFor { stub.foodLogs.size == 2 }
        // The second token request is a refresh_token grant that sends the old refresh token; the
        // pair it returns replaces the saved one.
        assertEquals("refresh_token", stub.tokenRequests[1]["grant_type"])
        assertEquals(oldRefresh, stub.tokenRequests[1]["refresh_token"])
        assertEquals("Pear", stub.foodLogs[1]["foodName"])
        assertNotEquals(oldRefresh, SystemConfigRepositoryImpl.getStringValue("fit_bit_refresh_token", ""))

        // This upload falls inside the fresh token's window, so no third token request is made.
        FitBitUtils.uploadData(food("Plum"))
        waitFor { stub.foodLogs.size == 3 }
        assertEquals("Plum", stub.foodLogs[2]["foodName"])
        assertEquals(2, stub.tokenRequests.size)

        // no extra nutrients: a null map sends none
        FitBitApiStore().fitBitUploadData("https://api.fitbit.com/1/user/${ThirdServerStub.FITBIT_USER}/foods/log.json",
            mapOf("Authorization" to "Bearer " + SystemConfigRepositoryImpl.getStringValue("fit_bit_access_token", "")),
            "Fig", 1, 304, 50.0, "2026-12-12", null).subscribe({}, {})
        waitFor { stub.foodLogs.size == 4 }
        assertEquals("Fig", stub.foodLogs[3]["foodName"])
    }
}
