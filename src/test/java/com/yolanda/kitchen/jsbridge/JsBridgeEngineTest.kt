/*
 * Checks the bridge engine through two recording modules. The injected script must define every
 * registered method once, under the "@static" module name, and wait for the page's ready hook.
 * Prompted calls must reach the right method with arguments converted by type code: 1 string, 2
 * number, 3 boolean, 4 function, 5 object, 6 array. Callbacks, including ones nested in objects,
 * are written back as page scripts. Omitted arguments still arrive as empty values, and one
 * callback answers the same page function every time it is used.
 */
package com.yolanda.kitchen.jsbridge

import com.google.gson.JsonObject
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBArray
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMap
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JSBridgeMethod
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsStaticModule
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JsBridgeEngineTest {

    class ScaleModule : JsStaticModule() {
        /**
         * Every argument of each weigh call, in parameter order.
         */
        val calls = mutableListOf<List<Any?>>()

        @JSBridgeMethod
        fun weigh(text: String?, grams: Int, ratio: Double, on: Boolean, params: JBMap, list: JBArray?, resolve: JBCallback): String {
            calls += listOf(text, grams, ratio, on, params, list, resolve)
            // The return value comes back to the page as the answer's msg.
            return "weighed"
        }
    }

    class TimerModule : JsStaticModule() {
        /**
         * Keeps the map and resolve callback of each call; reject is not recorded.
         */
        val calls = mutableListOf<Pair<JBMap, JBCallback>>()

        @JSBridgeMethod
        fun startTimer(params: JBMap, resolve: JBCallback, reject: JBCallback) {
            calls += params to resolve
        }
    }

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun injectedScriptDefinesEveryRegisteredMethodAndWaitsForReady() {
        val scale = ScaleModule()
        val web = bridge(context, scale, TimerModule())
        val script = web.scripts.single()
        // The default event methods and both modules' methods are all exposed under "@static".
        for (name in listOf("addListener", "emitEvent", "removeListener", "requestEvent", "weigh", "startTimer")) {
            assertTrue(name, script.contains("this.$name=function(){return c('@static','$name',arguments)}"))
        }
        assertTrue(script.contains("this.page={};"))
        assertTrue(script.contains("window.QNBridge=new B();"))
        assertTrue(script.contains("typeof window.onQNBridgeReady==='function'"))
        // Modules receive the WebView's context.
        assertSame(web.context, scale.mContext)
        // a second bridge registers the default module once more: it is still defined once
        val again = bridge(context, TimerModule()).scripts.single()
        assertEquals(1, Regex("this\\.page=\\{\\}").findAll(again).count())
        assertEquals(1, Regex("this\\.startTimer=").findAll(again).count())
    }

    @Test
    fun callReachesItsModuleWithArgumentsConvertedByType() {
        val scale = ScaleModule()
        val timer = TimerModule()
        val web = bridge(context, timer, scale)

        // A function can also sit inside an object; its name follows the pattern weigh_1_a4_fn.
        val params = JSONObject().put("unit", "g").put("fn", fn("weigh_1_a4_fn"))
            .put("inner", JSONObject().put("k", 7)).put("tags", JSONArray().put("a"))
        val list = JSONArray().put(JSONObject().put("x", "y")).put("z")
        val answer = web.prompt("weigh", 1 to "flour", 2 to 12.7, 2 to 0.5, 3 to true, 5 to params, 6 to list, 4 to fn("weigh_1_a6"))!!
        assertTrue(answer.getBoolean("success"))
        assertEquals("weighed", answer.getString("msg"))
        assertTrue(timer.calls.isEmpty())
        val c = scale.calls.single()
        assertEquals(listOf("flour", 12, 0.5, true), c.take(4))
        val map = c[4] as JBMap
        assertEquals("g", map.getString("unit"))
        assertEquals(7, map.getJBMap("inner").getInt("k"))
        assertEquals("a", map.getJBArray("tags").getString(0))
        // convertJS gives the map back as JSON text.
        assertEquals(JSONObject(map.convertJS()).getJSONObject("inner").getInt("k"), 7)
        val array = c[5] as JBArray
        assertEquals(2, array.size())
        assertEquals("y", array.getMap(0).getString("x"))
        assertEquals("z", array.getString(1))

        map.getCallback("fn").apply(JSONObject().put("w", 1), 3, false, null, "it's \"ok\"\n")
        // Each argument is written as a JS literal: the object as a JSON string, quotes and the
        // newline escaped.
        assertEquals("weigh_1_a4_fn" to """"{\"w\":1}",3,false,null,"it's \"ok\"\n"""", callbackCall(web.scripts.last()))
        (c[6] as JBCallback).apply(map)
        assertEquals("weigh_1_a6", callbackCall(web.scripts.last()).first)
        // A map passed to a callback is written as its convertJS text.
        assertEquals(map.convertJS(), callbackCall(web.scripts.last()).second)

        // A call without a callback still reaches the module.
        web.prompt("startTimer", 5 to JSONObject().put("s", 3))
        assertEquals(3, timer.calls.single().first.getInt("s"))
        // An unknown method is taken by the bridge but answered with success false.
        assertFalse(web.prompt("noSuchMethod")!!.getBoolean("success"))
        // Text that is not a bridge message is not taken, so onJsPrompt returns false.
        assertNull(web.promptRaw("How many grams?"))
    }

    @Test
    fun missingArgumentsAndKeysGiveEmptyValues() {
        val timer = TimerModule()
        val web = bridge(context, timer)
        // Kotlin modules declare non-null parameters: an omitted map and callbacks must still arrive
        assertTrue(web.prompt("startTimer")!!.getBoolean("success"))
        val (map, resolve) = timer.calls.single()
        // A missing key reads as null, 0, false or 0.0, depending on the getter.
        assertNull(map.getString("a"))
        assertEquals(0, map.getInt("a"))
        assertFalse(map.getBoolean("a"))
        assertEquals(0.0, map.getDouble("a"), 0.0)
        assertNull(map.getCallback("a"))
        assertNull(map.getJBMap("a"))
        assertNull(map.getJBArray("a"))
        assertNull(map.get("a"))
        assertFalse(map.hasKey("a"))
        val before = web.scripts.size
        resolve.apply("nobody listens")
        timer.responseError(null, 3102)
        // Calling the empty callback, or answering with no callback, writes no script.
        assertEquals(before, web.scripts.size)
        // a map sent with a missing key and a null value
        web.prompt("startTimer", 5 to JSONObject().put("n", JSONObject.NULL))
        // A key holding JSON null also reads as null.
        assertNull(timer.calls.last().first.getString("n"))
    }

    @Test
    fun aCallbackAnswersTheSameFunctionEveryTime() {
        val timer = TimerModule()
        val web = bridge(context, timer)
        web.prompt("startTimer", 5 to JSONObject(), 4 to fn("startTimer_1_a1"))
        val resolve = timer.calls.single().second
        // A JSON object is merged with error_code 0; the error below adds error_msg, and the plain
        // value 5 goes under "data".
        timer.responseOK(resolve, JsonObject().apply { addProperty("data", "v") })
        timer.responseError(resolve, 3401, "offline")
        timer.responseOK(resolve, 5)
        // drop(1) skips the injected bridge script, leaving only the three answers.
        val answers = web.scripts.drop(1).map { replyOf(it) }
        assertEquals(listOf("startTimer_1_a1"), answers.map { it.first }.distinct())
        val replies = answers.map { JSONObject(it.second) }
        assertEquals("""{"error_code":0,"data":"v"}""", replies[0].toString())
        assertEquals("""{"error_code":3401,"error_msg":"offline"}""", replies[1].toString())
        assertEquals("""{"error_code":0,"data":5}""", replies[2].toString())
    }
}
