package com.dravanex.plus.qnlogutils

import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.yolanda.kitchen.util.image.ImageUploaderApiStore
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

object QNLogUploader {

    private val TAG = "UploadUtils"

    /**
     * Emits the key the storage service returns for the stored file. The stream never calls
     * onComplete, and a missing file fails before any token is requested.
     */
    private fun createObservable(name: String, file: File?, path: String): Observable<String> {
        return Observable.create(ObservableOnSubscribe<String> { e ->
            if (file == null || !file.exists()) {
                e.onError(LogUploadException())
                return@ObservableOnSubscribe
            }
            // buildToken runs here, on the io thread of subscribeOn, so the blocking token request
            // never runs on the main thread.
            mUploadManager.put(file, path, buildToken(name), UpCompletionHandler { key, info, response ->
                QNLoggerUtils.d(TAG, "info" + info + "    reaponse" + response)
                if (info == null || response == null) {
                    e.onError(LogUploadException())
                } else {
                    if (info.isOK) {
                        // The emitted value is the "key" field of the JSON response, not the local
                        // path.
                        e.onNext(response.getString("key"))
                    } else {
                        // Any non-OK status, 401 included, ends the stream with the same
                        // LogUploadException.
                        if (info.statusCode == 401) {
                            e.onError(LogUploadException())
                        } else {
                            e.onError(LogUploadException())
                        }
                    }
                }
            }, null)

        })
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    QNLoggerUtils.d(TAG, "上传日志成功")
                }
                .doOnError { LogUploadException() }

    }

    class LogUploadException : RuntimeException()

    /**
     * 上传token: issued by the app's server (get_qiniu_token, scoped to the bucket), which alone
     * holds the storage keys
     *
     * @return 上传token
     */
    fun buildToken(nameSpace: String): String {
        // Called on the upload's io thread; a failed request ends the upload with its error.
        return ImageUploaderApiStore().getQiniuToken(nameSpace).blockingFirst().token ?: ""
    }

    /**
     * Lazy, so one UploadManager is built on first upload and shared by every later call.
     */
    internal val mUploadManager : UploadManager by lazy {
        //重用 uploadManager。一般地，只需要创建一个 uploadManager 对象
        UploadManager(QNLogConstant.uploadConfiguration())

    }

    /**
     *
     * 上传文件
     * @param relativePath 指定的相对压缩路径
     *  @param  nameSpace 七牛分配的info空间名字
     * **/
    fun uploadLogFile(srcPath : String, relativePath: String ,nameSpace : String): Observable<String> {
        // Each upload keeps its own file and key, so uploads started close together do not mix.
        val file = File(relativePath)
        // Only the file name becomes the object key; the directory part of relativePath is
        // dropped.
        val path = file.name
        QNLoggerUtils.d("地址是","压缩前路径    :"+srcPath + "    压缩后路径     :"+relativePath)
        // The zip is deleted only after a successful upload, so a failed upload leaves it on disk
        // for another try.
        return createObservable(nameSpace, file, path).doOnNext { QNLogFileUtils.deleteFile(file) }
    }

}
