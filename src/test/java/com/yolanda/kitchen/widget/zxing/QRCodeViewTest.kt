/*
 * Feeds hand-built camera preview frames to QRCodeView and checks which ones reach its delegate.
 * The companion draws an EAN-13 barcode into an NV21 buffer. The test starts scanning for
 * one-dimensional codes, pushes a blank frame and then a barcode frame, and stops the camera. It
 * reaches Robolectric's camera shadow by reading the private mCamera field through reflection.
 */
package com.yolanda.kitchen.widget.zxing

import android.hardware.Camera
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class QRCodeViewTest {

    companion object {
        /** An NV21 frame of ShadowCamera's 640x480 preview; [code] is drawn upright as the portrait screen shows it. */
        fun previewFrame(code: String?): ByteArray {
            val w = 640
            val h = 480
            // NV21 holds a full-size luma plane and then a half-size chroma plane: 640*480*3/2 =
            // 460800 bytes, all 0xff for a white image.
            val data = ByteArray(w * h * 3 / 2) { 0xff.toByte() }
            if (code != null) {
                // Encoded 480 wide and 640 tall, the portrait size; the loop turns it into the
                // landscape frame.
                val bars = MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, h, w)
                // Only luma is written, with a set bar becoming 0 (black). Frame pixel (x, y)
                // takes matrix column h-1-y, row x, a quarter turn; frame (0, 0) reads column 479,
                // row 0.
                for (y in 0 until h) for (x in 0 until w) if (bars.get(h - 1 - y, x)) data[y * w + x] = 0
            }
            return data
        }
    }

    @Test
    fun aPreviewFrameHoldingABarcodeIsDecodedAndABlankOneWaitsForTheNext() {
        val view = QRCodeView(RuntimeEnvironment.getApplication(), null)
        val results = mutableListOf<String>()
        view.setDelegate(object : QRCodeView.Delegate {
            override fun onScanQRCodeSuccess(result: String) { results.add(result) }
            override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {}
            override fun onScanQRCodeOpenCameraError() {}
        })
        view.setType(BarcodeType.ONE_DIMENSION, null)
        view.startSpotAndShowRect()
        val camera = shadowOf(ReflectionHelpers.getField<Camera>(view, "mCamera"))
        assertEquals(true, camera.isPreviewing)

        camera.invokePreviewCallback(previewFrame(null))
        // A white frame gives no delegate call, and scanning goes on, as the next frame still
        // decodes.
        assertEquals(emptyList<String>(), results)
        camera.invokePreviewCallback(previewFrame("4006381333931"))
        // The 13 digits come back exactly as encoded, in one call.
        assertEquals(listOf("4006381333931"), results)

        view.stopCamera()
        // After stopCamera the field is null.
        assertNull(ReflectionHelpers.getField<Camera>(view, "mCamera"))
    }
}
