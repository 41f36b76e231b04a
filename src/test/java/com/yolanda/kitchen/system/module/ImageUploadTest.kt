/*
 * Checks image upload from the web page through StorageModule to QiniuUploadStub, with upload
 * tokens from AppServerStub. setUp starts both servers, points "api.base_url" and
 * "qiniu.upload_host" at them and logs a user in. The host side is a dynamic proxy for
 * Html5Listener and StoragePermissionListener. It answers onPickImage by uploading a fixed photo
 * through UploadImagePresenterImpl. The presenter's view passes each result into
 * PickImageManager.listener, which reaches the page's callbacks. Later steps call the presenter
 * directly to download an image from a URL and to run two uploads back to back.
 */
package com.yolanda.kitchen.system.module

import android.app.Activity
import android.content.Context
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import com.yolanda.kitchen.base.waitFor
import com.yolanda.kitchen.jsbridge.awaitReply
import com.yolanda.kitchen.jsbridge.bridge
import com.yolanda.kitchen.jsbridge.fn
import com.yolanda.kitchen.jsbridge.prompt
import com.yolanda.kitchen.system.listener.Html5Listener
import com.yolanda.kitchen.system.listener.StoragePermissionListener
import com.yolanda.kitchen.system.util.PickImageManager
import com.yolanda.kitchen.user.manager.UserManager
import com.yolanda.kitchen.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.kitchen.util.image.mvp.UploadImagePresenterImpl
import com.yolanda.kitchen.util.image.mvp.UploadImageView
import io.reactivex.Observable
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import qiniuserver.QiniuUploadStub
import stubserver.AppServerStub
import java.io.File
import java.lang.reflect.Proxy
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ImageUploadTest {

    private lateinit var server: AppServerStub
    private lateinit var qiniu: QiniuUploadStub

    @Before
    fun setUp() {
        server = AppServerStub.start()
        System.setProperty("api.base_url", server.baseUrl())
        qiniu = QiniuUploadStub.start()
        System.setProperty("qiniu.upload_host", qiniu.host())
        // Saves a user with a cloud id and token, and init reloads it, so curUser is online before
        // any upload.
        UserInfoRepositoryImpl.saveUserInfo(UserManager.curUser.apply { cloudId = "acc-img"; token = "tok-img" })
        UserManager.init()
    }

    @After
    fun tearDown() {
        System.clearProperty("qiniu.upload_host")
        System.clearProperty("api.base_url")
        qiniu.stop()
        server.stop()
    }

    @Test
    fun pickedImageIsUploadedAndTheKeyAnswered() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Writes 3000 bytes that repeat 0 to 250, so a truncated or altered upload fails the byte
        // comparison.
        val photo = File(activity.cacheDir, "meal.jpg").apply { writeBytes(ByteArray(3000) { (it % 251).toByte() }) }
        // the host's part, as Html5Activity joins it: the upload result goes to PickImageManager's listener
        var errors = 0
        val view = object : UploadImageView {
            override fun getMContext(): Context = activity
            override fun uploadImageSuccess(uploadResult: String, path: String) {
                PickImageManager.listener?.onNext(Observable.just(JsonObject().apply { addProperty("uploadResult", uploadResult) }))
            }
            override fun uploadImageError() {
                errors++
                PickImageManager.listener?.onNext(Observable.error(Throwable("upload failed")))
            }
        }
        val presenter = UploadImagePresenterImpl(view)
        // The proxy answers every method with null, and only onPickImage does anything.
        val host = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(Html5Listener::class.java, StoragePermissionListener::class.java)) { _, m, args ->
            // onPickImage: the picker hands back the photo's path (PhotoHandler's ImagePathListener)
            if (m.name == "onPickImage") { presenter.setNamespace(args[0] as String); presenter.uploadImage(photo.absolutePath) }
            null
        }
        val web = bridge(activity, StorageModule(activity, host as Html5Listener, host as StoragePermissionListener))

        // no bucket: the server's token has no scope, the upload fails and the page is told
        web.prompt("pickImage", 5 to JSONObject().put("bucket", ""), 4 to fn("bad"), 4 to fn("badFail"))
        assertEquals("bad" to """{"error_code":3102}""", web.awaitReply("bad"))

        web.prompt("pickImage", 5 to JSONObject().put("bucket", "food-images"), 4 to fn("ok"), 4 to fn("fail"))
        // The success reply names the key under which QiniuUploadStub stored the file. The stored
        // bytes must equal the photo's bytes.
        val key = JSONObject(web.awaitReply("ok").also { assertEquals("ok", it.first) }.second).getString("key")
        assertArrayEquals(photo.readBytes(), qiniu.files[key])
        assertTrue(server.requests().any { it.endpoint == "/api/v1/commons/get_qiniu_token" && it.params["upload_type"] == "food-images" })

        // the download path: an image from a URL is fetched and uploaded again, with no local path
        val bytes = ByteArray(500) { 7 }
        val files = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/a.png") { ex -> ex.sendResponseHeaders(200, bytes.size.toLong()); ex.responseBody.use { it.write(bytes) } }
            start()
        }
        // The size is taken first, so the wait ends only when this download's upload has arrived.
        val before = qiniu.files.size
        presenter.downloadImage("http://127.0.0.1:${files.address.port}/a.png")
        waitFor { qiniu.files.size > before }
        assertArrayEquals(bytes, qiniu.files.values.last())
        // an image that cannot be fetched is reported as an error
        val failed = errors
        presenter.downloadImage("http://127.0.0.1:${files.address.port}/missing.png")
        // /missing.png has no context on the file server, so the download fails and
        // uploadImageError runs once.
        waitFor { errors == failed + 1 }
        files.stop(0)

        // two uploads started back to back each send their own file
        val meals = listOf(ByteArray(300) { 5 }, ByteArray(200) { 3 })
        val count = qiniu.files.size
        // The two uploads start with no wait between them, and each must still send its own file.
        for ((i, meal) in meals.withIndex()) presenter.uploadImage(File(activity.cacheDir, "meal$i.jpg").apply { writeBytes(meal) }.absolutePath)
        waitFor { qiniu.files.size == count + 2 }
        // Files are matched by contents rather than by key or order, so either upload may finish
        // first.
        assertTrue(meals.all { meal -> qiniu.files.values.any { it.contentEquals(meal) } })
    }
}
