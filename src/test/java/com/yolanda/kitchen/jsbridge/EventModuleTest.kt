/*
 * Tests the event methods every bridge registers by default: addListener, emitEvent and
 * removeListener, called through the page prompt as the injected script would. A listener added on
 * one page receives events emitted on another page, with the event data merged into its reply.
 * After removeListener, nothing more reaches that listener. A call missing the event name, or
 * missing the listener function, gets error_code 3102.
 */
package com.yolanda.kitchen.jsbridge

import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventModuleTest {

    /**
     * A bridge with only its default modules, on a plain Application.
     */
    private fun page() = bridge(RuntimeEnvironment.getApplication())

    /**
     * org.json drops a key put with a null value, so a null name or data leaves that key out.
     */
    private fun event(name: String?, data: JSONObject? = null) = JSONObject().put("eventName", name).put("data", data)

    @Test
    fun listenerOnOnePageHearsEventsEmittedOnAnotherUntilRemoved() {
        val listening = page()
        val emitting = page()
        // Type 5 sends an object and type 4 a function; the listener's function goes inside the
        // object as "fn".
        listening.prompt("addListener", 5 to event("weighed").put("fn", fn("l_fn")), 4 to fn("l_ok"))
        assertEquals("l_ok" to """{"error_code":0}""", listening.reply())

        emitting.prompt("emitEvent", 5 to event("weighed", JSONObject().put("g", 120)), 4 to fn("e_ok"))
        // Delivery to the listener is posted to the main thread, so the looper is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("e_ok" to """{"error_code":0}""", emitting.reply())
        // The emitted data is merged into the listener's reply next to error_code 0.
        assertEquals("l_fn" to """{"error_code":0,"g":120}""", listening.reply())
        emitting.prompt("emitEvent", 5 to event("weighed"), 4 to fn("e_ok"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("l_fn" to """{"error_code":0}""", listening.reply())

        listening.prompt("removeListener", 5 to event("weighed"), 4 to fn("r_ok"))
        assertEquals("r_ok" to """{"error_code":0}""", listening.reply())
        val heard = listening.scripts.size
        emitting.prompt("emitEvent", 5 to event("weighed"), 4 to fn("e_ok"))
        shadowOf(Looper.getMainLooper()).idle()
        // After removal, no script at all ran on the listening page.
        assertEquals(heard, listening.scripts.size)
    }

    @Test
    fun missingNameOrFunctionIsAnsweredWithArgumentError() {
        val web = page()
        for (call in listOf(
            "addListener" to event("weighed"),
            "addListener" to JSONObject().put("fn", fn("l_fn")),
            "emitEvent" to JSONObject(),
            "removeListener" to JSONObject()
        )) {
            web.prompt(call.first, 5 to call.second, 4 to fn("cb_${call.first}"))
            // The pair is the failure message, so a mismatch names the failing call.
            assertEquals(call.toString(), "cb_${call.first}" to """{"error_code":3102}""", web.reply())
        }
    }
}
