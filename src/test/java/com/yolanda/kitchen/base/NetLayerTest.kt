/*
 * Tests the network layer against a local TestServer. StateService declares one GET that takes an
 * endpoint query, and StateStore is an ApiManager that supplies that service and runs each call
 * through preStateThread. Replies come on other threads, so each test subscribes and then spins
 * the main looper with waitFor. A TestServer points the API at itself from construction until
 * stop, so each test stops its server. The tests cover the signed headers and public query
 * parameters, how failures map to ApiException codes and messages, and how DefaultSubscriber shows
 * errors and routes logouts.
 */
package com.yolanda.kitchen.base

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.mvp.view.BaseView
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.base.net.ApiManager
import com.yolanda.kitchen.base.net.H5Api
import com.yolanda.kitchen.base.net.entry.BaseStateResult
import com.yolanda.kitchen.base.net.errors.ApiException
import com.yolanda.kitchen.base.net.errors.ExceptionEngine
import com.yolanda.kitchen.base.net.errors.ServerException
import com.yolanda.kitchen.base.net.subscribers.DefaultSubscriber
import com.yolanda.kitchen.base.net.subscribers.ProgressSubscriber
import com.yolanda.kitchen.user.manager.UserManager
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.kitchen.util.dialog.CrowdOutDialogActivity
import com.yolanda.kitchen.util.http.HMacUtil
import io.reactivex.Observable
import io.reactivex.observers.TestObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.http.GET
import retrofit2.http.Query
import java.lang.ref.WeakReference

/**
 * TestServer picks its reply by the endpoint query value, so each test path is just the string
 * passed here.
 */
interface StateService {
    @GET("api/servlets")
    fun state(@Query("endpoint") endpoint: String): Observable<BaseStateResult>
}

class StateStore : ApiManager<StateService>() {
    /**
     * This returns a factory, and the service is built from getRetrofit only when that lambda is
     * called.
     */
    override fun getCreateService(): () -> StateService = { getRetrofit().create(StateService::class.java) }

    fun state(endpoint: String) = preStateThread(getService().state(endpoint))
}

@RunWith(RobolectricTestRunner::class)
class NetLayerTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The wait ends on a value as well as on an error, so a request that succeeds fails at
     * errors()[0] instead of hanging until the 30 s timeout.
     */
    private fun errorOf(path: String): ApiException {
        val observer = TestObserver<BaseStateResult>()
        StateStore().state(path).subscribe(observer)
        waitFor { observer.errorCount() > 0 || observer.valueCount() > 0 }
        return observer.errors()[0] as ApiException
    }

    @Test
    fun requestsCarrySignedPublicHeadersAndPublicParameters() {
        val server = TestServer(mapOf("foods" to (200 to """{"code":200,"msg":"ok"}""")))
        // The token and the page resource are set before the request, and the header is expected
        // to carry the resource "user" as "user.kitchen".
        UserManager.getCurUser().token = "tok"
        SystemConfigRepositoryImpl.saveValue(H5Api.REQUEST_RESOURCE, "user")
        val observer = TestObserver<BaseStateResult>()
        StateStore().state("foods").subscribe(observer)
        waitFor { observer.valueCount() > 0 }
        server.stop()

        val request = server.requests.single()
        val headers = request.requestHeaders
        val timestamp = headers.getFirst("x-timestamp")
        // Ten digits means the timestamp is in seconds, and the same string is reused to rebuild
        // the expected signature.
        assertTrue(timestamp.matches(Regex("\\d{10}")))
        assertEquals("tok", headers.getFirst("x-token"))
        assertEquals("user.kitchen", headers.getFirst("x-resource"))
        // The Authorization header is the HMAC sign of token, timestamp and resource joined in
        // that order. Api.getAuthorization gives the same value from the timestamp and the bare
        // resource.
        assertEquals(HMacUtil.toHMacSign("local-app-secret", "tok" + timestamp + "user.kitchen"),
            headers.getFirst("Authorization"))
        assertEquals(Api.getAuthorization(timestamp, "user"), headers.getFirst("Authorization"))
        val query = request.requestURI.rawQuery
        // The query is passed as the failure message, so a missing public parameter shows the
        // whole query string.
        assertTrue(query, query.contains("app_id=kitchen-android"))
        assertTrue(query, query.contains("app_revision=1.0.0"))
        assertTrue(query, query.contains("platform=android"))
        // the page's resource applies to one request only
        assertEquals("", SystemConfigRepositoryImpl.getStringValue(H5Api.REQUEST_RESOURCE, "x"))
    }

    @Test
    fun failuresBecomeApiExceptionsWithCodeAndMessage() {
        // Each endpoint gives one kind of failure: an HTTP 500, a 401 whose body has code 202, a
        // 200 with a non-numeric code, and a 200 carrying 40101.
        val server = TestServer(mapOf(
            "http500" to (500 to "oops"),
            "handshake" to (401 to """{"code":202}"""),
            "badjson" to (200 to """{"code":"x"}"""),
            "expired" to (200 to """{"code":40101,"msg":"expired"}""")))
        val busy = app.getString(R.string.common_network_busy)

        val http = errorOf("http500")
        assertEquals(500, http.code)
        assertEquals(3401, http.h5Code)
        assertEquals(busy, http.displayMessage)

        // For the 401 the code comes from the body (202), not from the HTTP status, and it asks
        // for a logout.
        val handshake = errorOf("handshake")
        assertEquals(202, handshake.code)
        assertEquals(3302, handshake.h5Code)
        assertTrue(handshake.isNeedLogout)

        // A body that cannot be read as the result type gives code 1001 with the busy text.
        val parse = errorOf("badjson")
        assertEquals(1001, parse.code)
        assertEquals(busy, parse.displayMessage)

        val expired = errorOf("expired")
        assertEquals(40101, expired.code)
        assertTrue(expired.isNeedLogout)
        assertEquals(app.getString(R.string.common_logout), expired.displayMessage)
        server.stop()

        // stop() clears the property, so it is set again to the stopped server's URL. The closed
        // port then fails to connect, which gives code 1002.
        System.setProperty("api.base_url", server.url)
        val network = errorOf("x")
        System.clearProperty("api.base_url")
        assertEquals(1002, network.code)
        assertEquals(app.getString(R.string.common_network_connect_fail), network.displayMessage)

        // the page's path: unknown failures report 3401, a 202 from the server 3302 and logout
        assertEquals(3401, ExceptionEngine.h5HandleException(IllegalStateException()).h5Code)
        val h5Handshake = ExceptionEngine.h5HandleException(ServerException(202, "elsewhere"))
        assertEquals(3302, h5Handshake.h5Code)
        assertTrue(h5Handshake.isNeedLogout)
    }

    /**
     * The minimal BaseView: DefaultSubscriber reaches the activity through this context, and the
     * toast and started-activity assertions later in the test are read from it.
     */
    class Screen(private val activity: Activity) : BaseView {
        override fun getMContext(): Context = activity
    }

    @Test
    fun defaultSubscriberShowsErrorsAndRoutesLogouts() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = Screen(activity)
        var tokenInvalid = 0
        // Counts local broadcasts of broadcast_token_invalid sent while the three failures are
        // handled.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { tokenInvalid++ }
        }, IntentFilter("broadcast_token_invalid"))
        val server = TestServer(mapOf(
            "http500" to (500 to "oops"),
            "handshake" to (401 to """{"code":202}"""),
            "expired" to (200 to """{"code":40101,"msg":"expired"}""")))
        // The requests run one at a time: each sets done only after super.onError has handled the
        // error.
        for (path in listOf("http500", "handshake", "expired")) {
            var done = false
            StateStore().state(path).subscribe(object : DefaultSubscriber<Screen, BaseStateResult>(WeakReference(screen)) {
                override fun onError(e: Throwable) { super.onError(e); done = true }
            })
            waitFor { done }
        }
        server.stop()
        // without a loading dialog the request still goes on and delivers
        val delivered = mutableListOf<String>()
        // Observable.just emits at once on this thread, so delivery is checked with no waiting.
        Observable.just("ok").subscribe(object : ProgressSubscriber<Screen, String>(WeakReference(screen), showDialog = false) {
            override fun onNext(t: String) { super.onNext(t); delivered += t }
        })
        assertEquals(listOf("ok"), delivered)

        // The 500 is answered first, yet its busy text is still the latest toast, so the logout
        // failures after it add no newer toast.
        assertEquals(app.getString(R.string.common_network_busy), ShadowToast.getTextOfLatestToast())
        // The two logout failures take different routes: one starts CrowdOutDialogActivity from
        // the screen's activity, and exactly one token-invalid broadcast is sent.
        assertEquals(CrowdOutDialogActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(1, tokenInvalid)
    }
}
