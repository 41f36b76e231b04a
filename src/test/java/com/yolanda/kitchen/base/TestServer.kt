package com.yolanda.kitchen.base

import android.os.Looper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.security.Permission

/**
 * A server on this machine that answers each endpoint (query parameter) with a fixed status and body and keeps the
 * requests it got; Api.BASE_URL points at it through the api.base_url property.
 */
class TestServer(private val replies: Map<String, Pair<Int, String>>) {
    val requests = ArrayList<HttpExchange>()
    /**
     * Port 0 takes any free port; a backlog of 0 means the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            synchronized(requests) { requests.add(ex) }
            // The value after "endpoint=" up to the next "&"; with no endpoint the whole query up
            // to "&" is the key, and unknown keys get 404.
            val key = ex.requestURI.query.orEmpty().substringAfter("endpoint=").substringBefore("&")
            val (status, body) = replies[key] ?: (404 to "")
            val bytes = body.toByteArray()
            // An empty body passes length 0, which HttpServer treats as a chunked body; closing
            // the stream ends it.
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }
    /**
     * Read after start, from the port actually bound.
     */
    val url = "http://127.0.0.1:${server.address.port}/"

    init {
        // Every new server overwrites the property, so the latest one gets the requests.
        System.setProperty("api.base_url", url)
    }

    fun stop() {
        // Stops at once without waiting for exchanges still open.
        server.stop(0)
        System.clearProperty("api.base_url")
    }
}

/** Runs the main looper until the condition holds (requests answer on other threads); throws after 30 s. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Replies arrive on other threads but their callbacks are posted to the main looper, which
        // only runs when idled here.
        shadowOf(Looper.getMainLooper()).idle()
        // Gives the other threads time to move between checks.
        Thread.sleep(10)
    }
}

/**
 * Runs [block] with the process's end stopped (System.exit throws: a SecurityManager, so Java 17), as it would
 * end the test JVM; returns whether the end was asked for.
 */
fun exitBlocked(block: () -> Unit): Boolean {
    var asked = false
    @Suppress("DEPRECATION")
    System.setSecurityManager(object : SecurityManager() {
        // Allows every other permission so only System.exit is stopped.
        override fun checkPermission(perm: Permission) {}
        override fun checkExit(status: Int) { asked = true; throw SecurityException("exit $status") }
    })
    try {
        block()
    } catch (e: SecurityException) {
        // A SecurityException not caused by the exit check belongs to the block and is rethrown.
        if (!asked) throw e
    } finally {
        @Suppress("DEPRECATION")
        System.setSecurityManager(null)
    }
    return asked
}
