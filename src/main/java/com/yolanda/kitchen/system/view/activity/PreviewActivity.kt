/*
 * Reuses the image picker's preview-and-delete screen as a view-only preview by hiding its delete
 * button once the parent has built the layout.
 */
package com.yolanda.kitchen.system.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.lzy.imagepicker.ui.ImagePreviewDelActivity
import com.yolanda.kitchen.R

class PreviewActivity : ImagePreviewDelActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.btn_del).visibility = View.GONE

    }
}
