package com.yolanda.kitchen.util

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLogZipUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.ui.ImageGridActivity
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.waitFor
import com.yolanda.kitchen.util.image.ImagePathListener
import com.yolanda.kitchen.util.image.PhotoHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhotoAndLogTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun albumPickThroughThePickerHandsThePathToTheListener() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var picked: String? = null
        val handler = PhotoHandler(activity).apply {
            setPathListener(object : ImagePathListener {
                override fun onNext(path: String) { picked = path }
                override fun onError(msg: String) {}
            })
        }
        handler.beginSelectPhoto()
        val rows = ArrayList<View>()
        ShadowDialog.getLatestDialog().window!!.decorView
            .findViewsWithText(rows, app.getString(R.string.register_fromPhoto), View.FIND_VIEWS_WITH_TEXT)
        rows.single().performClick()

        val toPicker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ImageGridActivity::class.java.name, toPicker.intent.component!!.className)
        assertEquals(PhotoHandler.REQUEST_CODE_IMAGE, toPicker.requestCode)

        // the picker asks the system for an image and hands back a copy
        val photo = File(app.cacheDir, "meal.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val picker = Robolectric.buildActivity(ImageGridActivity::class.java, toPicker.intent).setup()
        val system = shadowOf(picker.get()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.action)
        shadowOf(picker.get()).receiveResult(system.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val result = shadowOf(picker.get())
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, result.resultCode)

        handler.onActivityResult(toPicker.requestCode, result.resultCode, result.resultIntent)
        waitFor { picked != null }
        assertTrue(File(picked!!).readBytes().contentEquals(photo.readBytes()))
    }

    @Test
    fun logLinesGoToTheirFilesAndZipRoundTrips() {
        QNLoggerUtils.recordLog("test", "weighed", "120g")
        QNLogUtils.logAndWrite("scale", "connected")
        val logger = File(app.filesDir, "logger")
        waitFor { File(logger, "test").listFiles()?.isNotEmpty() == true && File(logger, QNLogConstant.TAG_BLE).exists() }
        val testLog = File(logger, "test").listFiles()!!.single()
        waitFor { testLog.readText().contains("weighed 120g") }
        waitFor { File(logger, QNLogConstant.TAG_BLE).listFiles()!!.single().readText().contains("scale connected") }

        val zip = File(app.cacheDir, "logs.zip")
        var zipped = false
        QNLoggerUtils.moveZipToPath(zip.absolutePath, "test") { zipped = it }
        assertTrue(zipped)
        val out = File(app.cacheDir, "unzipped")
        QNLogZipUtils.unzip(zip.absolutePath, out.absolutePath)
        assertEquals(testLog.readText(), File(out, "test/" + testLog.name).readText())
    }
}
