/*
 * Checks that the app's local HTTP server serves the bundled HTML pages on the port stored under
 * "local_server_port". ServerManager starts the server, and it runs as LocalServerService's job.
 * Each test stores a port and calls startAndAwait. That helper registers a ServerManager whose
 * listener records start, error and stop events into events, enqueues the job and runs it by hand.
 * It then waits for a start event and reads back the port the server ended on. The tests fetch
 * pages over plain HTTP and compare the recorded events and the stored config values.
 */
package com.yolanda.kitchen.server

import android.app.job.JobScheduler
import android.content.Context
import com.yolanda.kitchen.base.waitFor
import com.yolanda.kitchen.server.consts.ConfigConst
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LocalServerTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Keeps listener callbacks in arrival order, so a test can assert the exact sequence, such as
     * ["error", "start localhost"] when the first port was busy.
     */
    private val events = ArrayList<String>()

    private val listener = object : ServerManager.ServerListener {
        override fun onServerStart(ip: String) {
            events.add("start $ip")
        }

        override fun onServerError(message: String?) {
            events.add("error")
        }

        override fun onServerStop() {
            events.add("stop")
        }
    }

    /** The host's part: Android would run the job that startServer enqueued. */
    private fun startAndAwait(): Int {
        ServerManager(context).apply {
            register()
            setServerListener(listener)
        }
        // Must run before startServer, so that the enqueuer map kept per process drops entries
        // made for earlier tests' application objects.
        forgetEarlierEnqueuers()
        ServerManager.startServer(context)
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // single() fails when no job or more than one job is pending, so exactly one startServer
        // enqueue is required.
        assertEquals(LocalServerService.JOB_ID, scheduler.allPendingJobs.single().id)
        runServerJob()
        // The port stored under "local_server_port" is read only after this wait, because the
        // server may store a different port than the one it was given.
        waitFor { events.any { it.startsWith("start") } }
        return SystemConfigRepositoryImpl.getIntValue("local_server_port", 0)
    }

    private fun get(port: Int, path: String): String {
        val connection = URL("http://localhost:$port$path").openConnection() as HttpURLConnection
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    /**
     * Binds an ephemeral port and closes it at once, so the number is free when it is read.
     */
    private fun freePort() = ServerSocket(0).use { it.localPort }

    @Test
    fun startedServerServesTheBundledPages() {
        val port = freePort()
        SystemConfigRepositoryImpl.saveValue("local_server_port", port)
        assertEquals(port, startAndAwait())
        assertEquals(listOf("start localhost"), events)
        assertTrue(get(port, "/measure_home.html").contains("Measure"))
        // Starting also records the bundled page version "2.4.5" under LOCAL_UPDATE_H5_VERSION.
        assertEquals("2.4.5", SystemConfigRepositoryImpl.getStringValue(ConfigConst.LOCAL_UPDATE_H5_VERSION, ""))
    }

    @Test
    fun takenPortMakesTheServerRestartOnTheNextPort() {
        // The socket stays bound for the whole block, so the stored port is busy. For example,
        // with 50000 taken the listener gets "error" and the server then starts on 50001.
        ServerSocket(0).use { taken ->
            SystemConfigRepositoryImpl.saveValue("local_server_port", taken.localPort)
            val port = startAndAwait()
            assertEquals(taken.localPort + 1, port)
            assertEquals(listOf("error", "start localhost"), events)
            assertTrue(get(port, "/user_mine.html").contains("Mine"))
        }
    }

    @Test
    fun bundleIsUnpackedAgainWhenTheCacheLostIt() {
        // Records 2.4.5 as already installed while the cache directory is absent, so serving the
        // page shows that the bundle is unpacked again from the missing directory and not from the
        // recorded version.
        SystemConfigRepositoryImpl.saveValue(ConfigConst.LOCAL_UPDATE_H5_VERSION, "2.4.5", "", 1)
        assertTrue(!File(context.cacheDir, ConfigConst.LOCAL_SERVER_DIR).exists())
        val port = freePort()
        SystemConfigRepositoryImpl.saveValue("local_server_port", port)
        startAndAwait()
        assertTrue(get(port, "/food_plan_home.html").contains("Food plan"))
    }
}
