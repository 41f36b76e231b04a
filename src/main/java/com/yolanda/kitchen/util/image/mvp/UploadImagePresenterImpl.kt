/*
 * Sits between UploadImageView and UploadImageModel. Calls from the view are forwarded to a lazily
 * created model. The model's callbacks come back here through UploadImageContact and are relayed
 * to the view while it is still attached.
 */
package com.yolanda.kitchen.util.image.mvp

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.kitchen.base.mvp.presenter.BasePresenter
import com.yolanda.kitchen.util.image.ImageUploader
import java.lang.ref.WeakReference

class UploadImagePresenterImpl(val mView: UploadImageView) : BasePresenter<UploadImageView>(mView), UploadImageContact {

    /**
     * The model reaches the view only through this weak reference.
     */
    override fun getMViewRef(): WeakReference<UploadImageView> {
        return viewRef
    }

    private val mModel by lazy { UploadImageModel(this) }


    /**
     * 设置上传的空间 namespace
     */
    fun setNamespace(nameSpace: String) {
        // The value is set on ImageUploader itself rather than on one instance, so it applies to
        // every uploader.
        ImageUploader.mNameSpace = nameSpace
    }

    /**
     * 上传图片
     */
    fun uploadImage(path: String) {
        mModel.uploadImage(path)
    }

    override fun uploadImageSuccess(uploadResult: String, path: String) {
        QNLoggerUtils.d("上传头像成功", "uploadResult   :${uploadResult}")
        // An empty result counts as neither success nor error, so the view hears nothing.
        if (uploadResult.isNotEmpty()) {
            view?.uploadImageSuccess(uploadResult, path)
        }
    }

    override fun uploadImageError() {
        view?.uploadImageError()
    }

    fun downloadImage(url: String) {
        mModel.downloadImage(url)
    }

    override fun detachView() {
        // The model is destroyed before the base class releases the view.
        mModel.destroy()
        super.detachView()
    }
}
