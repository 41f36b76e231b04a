/*
 * Callbacks the model uses to report an image upload's outcome back to the presenter, which
 * implements them.
 */
package com.yolanda.kitchen.util.image.mvp

import com.yolanda.kitchen.base.mvp.contact.BaseContact

interface UploadImageContact : BaseContact<UploadImageView> {

    /**
     * 上传图片成功
     */
    fun uploadImageSuccess(uploadResult: String, path: String)

    /**
     * 上传图片失败
     */
    fun uploadImageError()
}
