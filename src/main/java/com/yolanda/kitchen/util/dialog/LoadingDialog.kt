/*
 * Shows a modal loading dialog whose image plays a frame animation, and ties that animation to
 * visibility. onCreate fetches the drawable and starts it, show starts it again, and hide or
 * dismiss stop it.
 */
package com.yolanda.kitchen.util.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.widget.ImageView
import com.yolanda.kitchen.R

/**
 * 加载正在获取数据弹框
 */
class LoadingDialog constructor(context: Context) : Dialog(context, R.style.pickerDialog) {
    private var animationDrawable: AnimationDrawable? = null
    

    override fun show() {
        super.show()
        // super.show() runs onCreate on the first call, so the drawable is already set by this
        // point.
        animationDrawable?.run {
            start()
        }
    }

    override fun dismiss() {
        super.dismiss()
        animationDrawable?.run {
            stop()
        }
    }

    override fun hide() {
        super.hide()
        animationDrawable?.run {
            stop()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_loading_dialog)
        val loadingIv = findViewById<ImageView>(R.id.loading_iv)
        // The layout's ImageView must hold an AnimationDrawable, or this cast throws.
        animationDrawable = loadingIv.drawable as AnimationDrawable
        animationDrawable!!.start()
    }
}
