/*
 * Screen side of image upload: it receives the result string and source path, or a failure.
 */
package com.yolanda.kitchen.util.image.mvp

import com.yolanda.kitchen.base.mvp.view.BaseView

interface UploadImageView : BaseView {

    /**
     * 上传图片成功
     */
    fun uploadImageSuccess(uploadResult: String, path: String)

    /**
     * 上传图片失败
     */
    fun uploadImageError()
}
