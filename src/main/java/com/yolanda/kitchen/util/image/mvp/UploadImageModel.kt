/*
 * Sends images to the upload service along two paths. A local file path goes straight to
 * uploadImage. For a remote URL, downloadImage first saves the image to a random .png in the disk
 * cache and then hands that file to uploadNetImage. Every outcome is reported back through
 * mContact, so the presenter alone decides what reaches the view. Local uploads keep their path in
 * the success callback, while a downloaded file is deleted once its upload ends.
 */
package com.yolanda.kitchen.util.image.mvp

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.kitchen.base.mvp.model.BaseModel
import com.yolanda.kitchen.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.kitchen.base.net.subscribers.ProgressSubscriber
import com.yolanda.kitchen.util.image.FileUtils
import com.yolanda.kitchen.util.image.ImageUploader
import java.io.File
import java.util.UUID

class UploadImageModel(val mContact: UploadImageContact) : BaseModel<UploadImageContact>(mContact) {

    private val mImageUploader by lazy { ImageUploader() }

    fun downloadImage(url: String) {
        // If the view has already been released there is no context, so nothing is downloaded and
        // no callback fires.
        val context = mContact.mViewRef.get()?.mContext ?: return
        // A random UUID name gives each download its own cache file.
        val path = "${FileUtils.getDiskCacheDir(context)}/${UUID.randomUUID()}.png"
        // An empty URL is dropped silently, and no error callback is sent.
        if (url.isNotEmpty()) {
            FileUtils.downloadFile(url, path, object : ProgressResponseListener {
                // A download failure reaches the view as uploadImageError.
                override fun onFailure(error: Throwable?) {
                    QNLoggerUtils.d("UploadImageModel", "下载图片失败  error::${error?.localizedMessage}")
                    mContact.uploadImageError()
                }

                override fun onResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                    // Progress may arrive many times; the upload starts only when done is true,
                    // after the whole file has been written to path.
                    if (done) {
                        QNLoggerUtils.d("UploadImageModel", "下载图片成功 前")

                        uploadNetImage(File(path))

                        QNLoggerUtils.d("UploadImageModel", "下载图片成功 后")
                    }
                }
            })
        }
    }

    fun uploadImage(path: String) {
        mImageUploader.uploadImage(path, object : ProgressSubscriber<UploadImageView, String>(mContact.mViewRef, true) {
            override fun onError(e: Throwable) {
                super.onError(e)
                mContact.uploadImageError()
            }

            override fun onNext(t: String) {
                super.onNext(t)
                // The original local path travels back with the upload result.
                mContact.uploadImageSuccess(t, path)
            }
        })
    }

    fun uploadNetImage(file: File) {
        mImageUploader.uploadNetImage(file, object : DefaultSingleSubscriber<String>() {
            override fun onError(e: Throwable?) {
                super.onError(e)
                // The temporary download is removed on failure as well as on success.
                file.delete()
                mContact.uploadImageError()
            }

            override fun onNext(t: String) {
                super.onNext(t)
                file.delete()
                // The path is empty here because the source was a downloaded cache file that has
                // just been deleted.
                mContact.uploadImageSuccess(t, "")
            }
        })
    }
}
