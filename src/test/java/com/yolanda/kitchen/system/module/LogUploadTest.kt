/*
 * Drives the log bridge of LogModule end to end under Robolectric. A page records lines into the
 * h5 log, then asks for an upload, which fetches an upload token from the app server stub and
 * sends a zip of the logs to the Qiniu upload stub. Both stubs are started before each test and
 * stopped after it, and the system properties that point the app at them are set and cleared
 * around it. The helper start sends the bridge call at once and returns a function that blocks for
 * the answer, so two uploads can be in flight together.
 */
package com.yolanda.kitchen.system.module

import com.dravanex.plus.qnlogutils.QNLogConstant
import com.yolanda.kitchen.base.waitFor
import com.yolanda.kitchen.jsbridge.awaitReply
import com.yolanda.kitchen.jsbridge.bridge
import com.yolanda.kitchen.jsbridge.fn
import com.yolanda.kitchen.jsbridge.prompt
import com.yolanda.kitchen.user.manager.UserManager
import com.yolanda.kitchen.util.db.repository.user.UserInfoRepositoryImpl
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import qiniuserver.QiniuUploadStub
import stubserver.AppServerStub
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
class LogUploadTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: AppServerStub
    private lateinit var qiniu: QiniuUploadStub

    @Before
    fun setUp() {
        // The Qiniu host is known only once its stub has started, so the property is set after
        // start().
        server = AppServerStub.start()
        qiniu = QiniuUploadStub.start()
        System.setProperty("qiniu.upload_host", qiniu.host())
        // A user with a cloud id and token is saved before UserManager.init is called; the test
        // later finds the account on the server stub by this same token, tok-log.
        UserInfoRepositoryImpl.saveUserInfo(UserManager.curUser.apply { cloudId = "acc-log"; token = "tok-log" })
        UserManager.init()
    }

    @After
    fun tearDown() {
        // api.base_url is set only by the test itself, but it is cleared here too, so no stub
        // address is left behind for the next test.
        System.clearProperty("qiniu.upload_host")
        System.clearProperty("api.base_url")
        qiniu.stop()
        server.stop()
    }

    /** QNBridge.logUpload({fileName}) on a page of its own, started: await() is the answer the page gets. */
    private fun start(fileName: String): () -> String {
        // Each call builds its own bridge, so every upload has its own page and its own ok/fail
        // callbacks.
        val web = bridge(app, LogModule())
        web.prompt("logUpload", 5 to JSONObject().put("fileName", fileName), 4 to fn("ok"), 4 to fn("fail"))
        // The wait happens only when the returned function is called, not here; second is the JSON
        // the page was answered with.
        return { web.awaitReply("ok").second }
    }

    /**
     * Starts an upload and blocks for its answer in one step.
     */
    private fun upload(fileName: String) = start(fileName)()

    @Test
    fun pageLogIsZippedUploadedAndItsKeyReported() {
        val web = bridge(app, LogModule())
        // The line may be written after prompt returns, so record polls the files under
        // files/logger/<TAG_H5> until one holds the message.
        val h5Log = File(app.filesDir, "logger/${QNLogConstant.TAG_H5}")
        // QNBridge.logRecord({message}), waited for until the line is in the h5 log
        fun record(message: String) {
            web.prompt("logRecord", 5 to JSONObject().put("message", message), 4 to fn("rec"), 4 to fn("recFail"))
            waitFor { h5Log.listFiles()?.any { it.readText().contains(message) } == true }
        }
        record("page opened")

        // the app server is not there: no upload token, so nothing is uploaded and the page gets an error
        System.setProperty("api.base_url", "http://127.0.0.1:9/")
        assertEquals("""{"error_code":3102}""", upload("first.zip"))
        assertFalse(qiniu.files.containsKey("first.zip"))

        System.setProperty("api.base_url", server.baseUrl())
        // A fresh line is recorded so that the upload has new content to zip.
        record("second try")
        assertEquals("""{"error_code":0}""", upload("second.zip"))
        // The server stub keeps each reported file key on the account, so only second.zip is
        // listed.
        assertEquals(listOf("second.zip"), server.account("tok-log").logUrls)
        // the token is the one the app server issued for the log bucket
        assertTrue(qiniu.tokens["second.zip"]!!.startsWith("stub-ak:"))
        // The token request must name the log namespace as its upload_type.
        assertTrue(server.requests().any { it.endpoint == "/api/v1/commons/get_qiniu_token" && it.params["upload_type"] == QNLogConstant.NAME_SPACE })
        // The uploaded bytes are written out and read back as a zip; entries under
        // logger/<TAG_H5>/ show that the archive keeps the folder path.
        val zip = File(app.cacheDir, "second.zip").apply { writeBytes(qiniu.files["second.zip"]!!) }
        val names = ZipInputStream(FileInputStream(zip)).use { z -> generateSequence { z.nextEntry }.map { it.name }.toList() }
        assertTrue(names.toString(), names.any { it.startsWith("logger/${QNLogConstant.TAG_H5}/") })

        // two uploads started together each send their own file under their own name
        record("third try")
        // Both starts are sent before either answer is awaited, so the two uploads overlap; each
        // must answer 0 and both keys must reach the stub.
        val third = start("third.zip")
        val fourth = start("fourth.zip")
        assertEquals("""{"error_code":0}""", third())
        assertEquals("""{"error_code":0}""", fourth())
        assertTrue(qiniu.files.keys.containsAll(listOf("third.zip", "fourth.zip")))
    }
}
