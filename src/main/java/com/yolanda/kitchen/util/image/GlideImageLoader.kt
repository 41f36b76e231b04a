/*
 * Adapts Glide to the image picker's ImageLoader interface. Both display methods log the path
 * first, then load it scaled to fit the given size, showing a default drawable while loading and
 * on error. A null activity or imageView throws a NullPointerException at the !! operators.
 */
package com.yolanda.kitchen.util.image

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lzy.imagepicker.loader.ImageLoader
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.kitchen.R

/**
 * 图片资源加载器
 */
class GlideImageLoader : ImageLoader {
    override fun displayImage(activity: Activity?, path: String?, imageView: ImageView?, width: Int, height: Int) {
        val options = RequestOptions()
                .placeholder(R.drawable.ic_default_image)
                .error(R.drawable.ic_default_image)
                .override(width, height)
                .centerInside()
        QNLoggerUtils.d("displayImage", "加载地址-----------------$path")
        Glide.with(activity!!)
                .applyDefaultRequestOptions(options)
                .load(path)
                .into(imageView!!);
    }

    /**
     * This behaves the same as displayImage, except for its log tag.
     */
    override fun displayImagePreview(activity: Activity?, path: String?, imageView: ImageView?, width: Int, height: Int) {
        val options = RequestOptions()
                .placeholder(R.drawable.ic_default_image)
                .error(R.drawable.ic_default_image)
                .override(width, height)
                .centerInside()
        QNLoggerUtils.d("displayImagePreview", "加载地址-----------------$path")
        Glide.with(activity!!)
                .applyDefaultRequestOptions(options)
                .load(path)
                .into(imageView!!);
    }

    override fun clearMemoryCache() {

    }
}
