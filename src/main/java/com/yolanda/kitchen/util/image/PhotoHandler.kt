/*
 * Lets an Activity get one photo, either from the gallery or from the camera, and hands back the
 * path of a compressed copy. beginSelectPhoto shows a two-entry dialog. The chosen entry first
 * asks for storage or camera permission through an Observable, then launches ImageGridActivity for
 * a result. The host Activity must forward its onActivityResult here; that method reads the first
 * returned ImageItem and passes its path to Luban compression, and the outcome goes to the
 * listener set by setPathListener. Picker options sit on the shared ImagePicker singleton, so init
 * and setNeedCrop affect every later picker launch.
 */
package com.yolanda.kitchen.util.image

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent

import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.CropImageView
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qnbaselibrary.toast.msg.QNMsgUtils
import com.yolanda.kitchen.R
import com.yolanda.kitchen.util.adapter.OnItemClickListener
import com.yolanda.kitchen.util.permission.PermissionTools
import com.yolanda.kitchen.widget.dialog.ListDialog

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.ArrayList

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Holds the Activity used for launching, for resources and for compression, so each instance
 * belongs to one screen.
 */
class PhotoHandler(val acitvity: Activity) {
    private var mListener: ImagePathListener? = null
    /**
     * Entry 0 is the gallery and entry 1 is the camera; beginSelectPhoto matches on this text, so
     * the order here decides which action runs.
     */
    val SELECT_ITEMS = arrayOf(acitvity.resources.getString(R.string.register_fromPhoto), acitvity.resources.getString(R.string.register_camera))
    /**
     * False by default, which sends permission-denial messages to QNMsgUtils instead of the
     * listener.
     */
    private var needCallBack = false
    companion object {
        /**
         * Configures the global picker for a single image with a circular crop: a 600x600 focus
         * box and 1000x1000 output. isShowCamera false hides the camera tile in the grid, since
         * the camera has its own dialog entry.
         */
        fun init() {
            val instance = ImagePicker.getInstance()
            instance.imageLoader = GlideImageLoader()
            instance.isShowCamera = false
            instance.isMultiMode = false
            instance.isCrop = true
            instance.isSaveRectangle = true
            instance.selectLimit =1
            instance.style = CropImageView.Style.CIRCLE
            instance.focusWidth = 600
            instance.focusHeight = 600
            instance.outPutX = 1000
            instance.outPutY = 1000
        }

        /**
         * onActivityResult uses these codes to tell the two launches apart, so they must not clash
         * with other request codes the host Activity uses.
         */
        const val REQUEST_CODE_IMAGE: Int = 10003
        const val REQUEST_CODE_CAMERA: Int = 10004
    }

    @SuppressLint("CheckResult")
    private fun doPickLocalPicture() {
        // The Disposable is never stored, so this subscription cannot be cancelled from here.
        onStoragePermission()
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(isGranted: Boolean) {
                        if (isGranted) {
                            try {
                                //直接打开相册，选择一张照片
                                val intent = Intent(acitvity, ImageGridActivity::class.java)
                                acitvity.startActivityForResult(intent, REQUEST_CODE_IMAGE)
                            } catch (e: Exception) {
                                // A failed launch is only logged; the listener hears nothing.
                                QNLoggerUtils.d("图片获取失败", e.localizedMessage)
                            }
                        } else {

                            // Routing a denial depends on setCallBack: it goes to the listener's
                            // onError when true, and is shown as a message otherwise.
                            if(needCallBack){
                                mListener?.onError(acitvity.resources.getString(R.string.storage_permission_deny))
                            }else{
                                QNMsgUtils.showMsg(R.string.storage_permission_deny, R.color.alert)
                            }

                        }
                    }

                    // An error in the permission stream is reported exactly like a denial.
                    override fun onError(e: Throwable) {
                        if(needCallBack){
                            mListener?.onError(acitvity.resources.getString(R.string.storage_permission_deny))
                        }else{
                            QNMsgUtils.showMsg(R.string.storage_permission_deny, R.color.alert)
                        }

                    }

                    override fun onComplete() {
                    }
                })
    }

    @SuppressLint("CheckResult")
    private fun doTakePhoto() {
        onCameraPermission()
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(isGranted: Boolean) {
                        if (isGranted) {
                            QNLoggerUtils.d("权限申请成功")
                            try {
                                val intent = Intent(acitvity, ImageGridActivity::class.java)
                                // This extra makes the picker open the camera at once, and
                                // onActivityResult then reads the result the same way as a gallery
                                // result.
                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true) // 是否是直接打开相机
                                acitvity.startActivityForResult(intent, REQUEST_CODE_CAMERA)
                            } catch (e: Exception) {
                                QNLoggerUtils.d("拍照保存失败")
                            }

                        } else {
                            if(needCallBack){
                                mListener?.onError(acitvity.resources.getString(R.string.camera_permission_deny))
                            }else{
                                QNMsgUtils.showMsg(R.string.camera_permission_deny, R.color.alert)
                            }
                        }

                    }

                    override fun onError(e: Throwable) {
                        if(needCallBack){
                            mListener?.onError(acitvity.resources.getString(R.string.camera_permission_deny))
                        }else{
                            QNMsgUtils.showMsg(R.string.camera_permission_deny, R.color.alert)
                        }
                    }

                    override fun onComplete() {
                    }
                })
    }


    fun beginSelectPhoto() {
        ListDialog.Builder()
                .texts(SELECT_ITEMS)
                .onItemClickListener(object : OnItemClickListener<String> {
                    override fun onItemClick(index: Int, t: String?) {
                        t?.let {
                            // Matching is by text, not index: if both strings were equal, the
                            // camera entry would open the gallery.
                            if (it == SELECT_ITEMS[0]) {
                                doPickLocalPicture()
                            } else {
                                doTakePhoto()
                            }
                        }
                    }
                }).setContext(acitvity)
                .build()
                .show()
    }

    fun compressImage(pathSrc: String) {
        QNLoggerUtils.d("返回数据", "图片路径:-----------" + pathSrc)
        // Luban writes the result into the disk cache directory; the 100 passed to ignoreBy is its
        // size threshold below which it keeps the image unchanged.
        Luban.with(acitvity)
                .load(File(pathSrc))                                   // 传入要压缩的图片
                .ignoreBy(100)         // 忽略不压缩图片的大小
                .setTargetDir(FileUtils.getDiskCacheDir(acitvity)) // 设置压缩后文件存储位置
                .filter { path -> path.isNotEmpty() }  // 过滤空路径
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                        // 压缩开始前调用
                    }

                    // The compressed path, or a compression failure's message, reaches the listener.
                    override fun onSuccess(file: File?) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        QNLoggerUtils.d("压缩图片成功", "file---------" + file?.path)
                        // A null file produces no callback, so the listener then receives neither
                        // success nor error.
                        file?.let {
                            mListener?.onNext(it.path)
                        }

                    }

                    override fun onError(e: Throwable?) {
                        // 当压缩过程出现问题时调用
                        QNLoggerUtils.d("压缩图片失败", "e    " + e?.localizedMessage)
                        // A null Throwable or a null message becomes an empty string.
                        mListener?.onError(e?.localizedMessage ?: "")
                    }
                }).launch()    //启动压缩
    }


    /**
     * The host must call this from its own onActivityResult. Any result code other than
     * RESULT_CODE_ITEMS, such as a cancel, is ignored without a callback.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        QNLoggerUtils.d("返回数据", "requestCode-------" + requestCode + "     resultCode-------" + resultCode + "      ")
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == REQUEST_CODE_IMAGE) {
                // The safe cast yields null when the extra is missing or has another type. Only
                // the first item is used, which matches the selectLimit of 1 set in init.
                val images = data?.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as? ArrayList<ImageItem>
                if (images != null && images.size > 0) {
                    compressImage(images[0].path)
                }
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                val images = data?.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as? ArrayList<ImageItem>
                if (images != null && images.size > 0) {
                    compressImage(images[0].path)
                }
            }
        }
    }


    /**
     * When CAMERA is already granted, this emits true at once without prompting. Otherwise the
     * emission from PermissionTools.rxPermissions reaches the observer.
     */
    fun onCameraPermission(): Observable<Boolean> {
        return if (PermissionTools.rxGranted(acitvity, Manifest.permission.CAMERA)) {
            Observable.just(true)
        } else {
            PermissionTools.rxPermissions(acitvity, Manifest.permission.CAMERA)
                    .doOnNext { Observable.just(it) }

        }
    }

    fun onStoragePermission(): Observable<Boolean> {
        // Both storage permissions must already be held to skip the prompt. If either one is
        // missing, both are requested together.
        return if (PermissionTools.rxGranted(acitvity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionTools.rxGranted(acitvity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Observable.just(true)
        } else {
            PermissionTools.rxPermissions(acitvity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .doOnNext { Observable.just(it) }
        }
    }


    /**
     * Without a listener, compressed paths and errors are dropped.
     */
    fun setPathListener(listener: ImagePathListener) {
        this.mListener = listener
    }

    fun setCallBack(needCallBack: Boolean){
        this.needCallBack = needCallBack
    }

    /**
     * This changes the singleton, so the crop setting stays in effect for later launches and for
     * other PhotoHandler instances until it is set again.
     */
    fun setNeedCrop(needCrop: Boolean) {
        ImagePicker.getInstance().isCrop = needCrop
    }
}
