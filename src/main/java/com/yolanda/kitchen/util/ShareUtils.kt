package com.yolanda.kitchen.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import com.yolanda.kitchen.R

import java.io.File

object ShareUtils {

    /**
     * 处理系统分享
     * @param context 上下文
     * @param url 图片地址
     * @param type 类型
     */
    fun systemShare(
        context: Context,
        url: String,
        type: String
    ) {
        val intent = Intent(Intent.ACTION_SEND)
        val file = File(url)
        intent.type = "*/*"
        val uri = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                // The authority must match the provider declared in the manifest, or getUriForFile
                // throws IllegalArgumentException.
                FileProvider.getUriForFile(context, "com.prinerix.foodiet.provider", file)
            }
            else -> {
                Uri.fromFile(file)
            }
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.putExtra(Intent.EXTRA_TITLE, context.resources.getString(R.string.app_name))
        // The receiver may read the shared file; NEW_TASK, on the chooser that is started, allows a
        // non-Activity context to start it.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        context.startActivity(
            Intent.createChooser(
                intent,
                context.resources.getString(R.string.app_name)
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
