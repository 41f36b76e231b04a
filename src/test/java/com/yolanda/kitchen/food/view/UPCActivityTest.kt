/*
 * Covers how UPCActivity takes a barcode: from a camera preview frame, or typed into a field that
 * refuses more than 13 digits. Either way the activity opens Html5Activity on the food information
 * page with the code appended and then finishes itself. The last test starts from MainActivity. A
 * long press on its first tab asks, through RxPermissions, for the camera permission alone, and
 * the scanner opens only after that permission is granted.
 */
package com.yolanda.kitchen.food.view

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Camera
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.main.view.acitivty.Html5Activity
import com.yolanda.kitchen.main.view.acitivty.MainActivity
import com.yolanda.kitchen.system.consts.SystemConst
import com.yolanda.kitchen.widget.zxing.QRCodeView
import com.yolanda.kitchen.widget.zxing.QRCodeViewTest.Companion.previewFrame
import com.tbruyelle.rxpermissions2.RxPermissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class UPCActivityTest {

    /** A phone in the hand: in touch mode no view takes the first focus (Android 9+). */
    private fun upc() = ShadowInstrumentation.getInstrumentation().setInTouchMode(true).let { Robolectric.buildActivity(UPCActivity::class.java).setup().get() }

    /** The food information page UPCActivity opened, or null when it opened none. */
    private fun openedPage(activity: UPCActivity): String? = shadowOf(activity).nextStartedActivity?.let {
        // Each opened page must be Html5Activity, and UPCActivity must finish after opening it.
        assertEquals(Html5Activity::class.java.name, it.component!!.className)
        assertTrue(activity.isFinishing)
        it.getStringExtra(SystemConst.EXTRA_H5_URL)
    }

    @Test
    fun aScannedBarcodeOpensTheFoodInformationPage() {
        val activity = upc()
        // QRCodeView keeps its camera in a private field, read here so that a preview frame can be
        // fed to it.
        val camera = ReflectionHelpers.getField<Camera>(activity.findViewById<QRCodeView>(R.id.zx_view), "mCamera")
        // The frame carries the 13-digit code as an image and goes through the real decoding path.
        shadowOf(camera).invokePreviewCallback(previewFrame("4006381333931"))
        // Expected URL: the H5 base, then "/food_information.html?code=", then the digits.
        assertEquals(Api.getH5Url() + "/food_information.html?code=4006381333931", openedPage(activity))
    }

    @Test
    fun aTypedCodeOpensThePageAndOneOverThirteenDigitsIsRefused() {
        val activity = upc()
        val code = activity.findViewById<EditText>(R.id.et_barcode)
        val search = activity.findViewById<Button>(R.id.btn_search_barcode)
        // Fourteen digits: the field shows the length error and no page opens.
        code.setText("40063813339310")
        search.performClick()
        assertEquals(activity.getString(R.string.error_upc_code_length_max), code.error)
        assertNull(openedPage(activity))
        // The same code without the extra digit is accepted.
        code.setText("4006381333931")
        search.performClick()
        assertEquals(Api.getH5Url() + "/food_information.html?code=4006381333931", openedPage(activity))
    }

    @Test
    fun longPressOnTheWeightTabOpensTheScannerOnceTheCameraIsAllowed() {
        // Points the API at a local address before MainActivity starts.
        Api.setCustomUrl("http://localhost:1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.first_btn).performLongClick()
        // the system's permission dialog is asked for, nothing else opens
        val ask = shadowOf(main).nextStartedActivity
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.action)
        // The camera permission is the only one asked for.
        assertEquals(listOf(Manifest.permission.CAMERA), ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.toList())
        assertNull(shadowOf(main).nextStartedActivity)

        shadowOf(main).grantPermissions(Manifest.permission.CAMERA)
        // RxPermissions asks through a headless fragment tagged "RxPermissions"; its result
        // callback is invoked directly.
        val dialog = main.fragmentManager.findFragmentByTag("RxPermissions") as RxPermissions.RequestFragment
        dialog.onRequestPermissionsResult(42, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Once the grant arrives, the scanner is started.
        assertEquals(UPCActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
