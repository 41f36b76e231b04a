/*
 * Uploads a local file to Qiniu storage and returns the key Qiniu assigns to it, as an RxJava
 * Observable. Each upload needs a token for the namespace. Tokens live in a process-wide table
 * keyed by mNameSpace, seeded at construction from persisted settings and refilled through the
 * token API. A missing token or a 401 response raises TokenInvalidateException, which retryWhen
 * turns into a token request, and each token it emits resubscribes the upload. Set mNameSpace
 * before constructing the uploader, since init and every request read it.
 */
package com.yolanda.kitchen.util.image

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.qiniu.android.http.ResponseInfo
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.yolanda.kitchen.base.net.errors.ServerException
import com.yolanda.kitchen.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.kitchen.base.net.subscribers.ProgressSubscriber
import com.yolanda.kitchen.system.consts.SystemConst
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.kitchen.util.image.bean.TokenBean
import com.yolanda.kitchen.util.image.mvp.UploadImageView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.Serializable
import java.util.Hashtable
import org.json.JSONObject

/**
 * 描述：上传的模板
 */
class ImageUploader {

    /**
     * 图片上传失败时抛出的异常
     */
    inner class ImageUploadException : ServerException(501, "服务器返回错误")


    /**
     * 七牛 表单上传的客户端
     */
    private val mUploadManager: UploadManager by lazy {
        /**
         * The Qiniu client is built on first use with the configuration from QNLogConstant.
         */
        UploadManager(QNLogConstant.uploadConfiguration())
    }

    /**
     * 获取七牛token的接口
     */
    private val mApi: ImageUploaderApiStore by lazy { ImageUploaderApiStore() }

    /**
     * Companion state is shared by every ImageUploader instance, so a token fetched by one
     * instance is reused by the others.
     */
    companion object {
        /**
         * 保存上传token的SP key前缀
         */
        const val UPLOAD_TOKEN_NAMESPACE_PREFIX = "sp_key_upload_token_namespace_prefix_"

        /**
         * 各空间名对应的七牛token
         */
        private val qiniuTokens = Hashtable<String, String>()

        /**
         * 上传用的nameSpace
         */
        var mNameSpace: String = ""
    }


    /***
     * 上传文件
     */
    private var mFile: File? = null

    /**
     * 上传结果 七牛返回的key
     */
    var mUploadResult: String = ""


    /**
     * 获取token
     */
    fun getQiniuToken(): Observable<TokenBean> {
        // mNameSpace is read when this is called, so the token is scoped to the namespace current
        // at that moment.
        return mApi.getQiniuToken(mNameSpace)
    }


    /**
     * 获取上传的token并缓存
     */
    private val tokenRequest: Observable<String> by lazy {
        // Turns the token API into an Observable that stores the token in memory and in persistent
        // settings before emitting it. A null or empty token becomes ImageUploadException. Because
        // it is lazy, each retry of this instance reuses the same Observable.
        Observable.create<String> {
            getQiniuToken().subscribe(object : DefaultSingleSubscriber<TokenBean>() {
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    it.onError(e)
                }

                override fun onNext(t: TokenBean) {
                    super.onNext(t)
                    val token = t.token
                    if (token?.isNotEmpty() == true) {
                        qiniuTokens.put(mNameSpace, token)
                        SystemConfigRepositoryImpl.saveValue(
                            UPLOAD_TOKEN_NAMESPACE_PREFIX + mNameSpace,
                            token, "", SystemConst.USER_SYSTEM_PERSISTENT
                        )
                        it.onNext(token)
                    } else {
                        QNLoggerUtils.d("ImageUploader", "获取token失败")
                        it.onError(ImageUploadException())
                    }
                }
            })
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 读取SP中缓存的token
     */
    init {
        // Loads the token persisted under prefix plus namespace; for namespace "avatar" the key is
        // "sp_key_upload_token_namespace_prefix_avatar". An empty result leaves the table
        // unchanged.
        val token = SystemConfigRepositoryImpl.getStringValue(
            UPLOAD_TOKEN_NAMESPACE_PREFIX + mNameSpace, ""
        )
        if (token.isNotEmpty()) {
            qiniuTokens[mNameSpace] = token
        }
    }

    /**
     * Each subscription reads the token table again, so a retry picks up the token that
     * tokenRequest just stored.
     */
    private fun createObservable(file: File?): Observable<String> {
        return Observable.create<String> { emitter ->
            val token = qiniuTokens[mNameSpace]
            QNLoggerUtils.d("ImageUploader", "空间名是:        $mNameSpace")
            //token为空时触发重新获取token
            if (token.isNullOrEmpty()) {
                // Fails before uploading so that retryWhen below fetches a token first.
                emitter.onError(TokenInvalidateException())
                return@create
            }

            //调用七牛的上传给API,第一个参数可以是字节，也可以是文件
            file?.let {
                // Passing a null key lets Qiniu choose the stored name, which is read back from
                // the response's "key" field.
                mUploadManager.put(
                    it,
                    null,
                    token,
                    UpCompletionHandler { _, info: ResponseInfo?, response: JSONObject? ->
                        QNLoggerUtils.d("ImageUploader", "info" + info + "    reaponse" + response)
                        if (info != null && response != null) {
                            if (info.isOK) {
                                emitter.onNext(response.getString("key"))
                            } else {
                                // A 401 marks the token as rejected and routes it to a refresh.
                                // Any other failure, or a missing info or response, ends the
                                // stream with ImageUploadException.
                                if (info.statusCode == 401) {
                                    emitter.onError(TokenInvalidateException())
                                } else {
                                    emitter.onError(ImageUploadException())
                                }
                            }
                        } else {
                            emitter.onError(ImageUploadException())
                        }
                    },
                    null)
            }

        }
            .retryWhen(Function { throwableObservable: Observable<Throwable> ->
                throwableObservable.flatMap(Function<Throwable, ObservableSource<out Serializable>> { throwable: Throwable ->
                    if (throwable is ImageUploader.TokenInvalidateException) {
                        // Each token emission resubscribes the upload source. A failed token
                        // request ends the chain with its own error.
                        return@Function tokenRequest
                    } else {
                        // Any other error passes straight through and ends the retry loop.
                        return@Function Observable.error(throwable)
                    }
                }) as Observable<*>
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Consumer { key: String -> mUploadResult = key })
            .doOnError(Consumer { ImageUploadException() })
    }

    /**
     * token无效时抛出，触发重新获取token
     */
    inner class TokenInvalidateException : RuntimeException()

    /**
     * 上传本地路径的图片
     * @param path       本地图片的路径, 或者从相册选择的路径
     */
    fun uploadImage(path: String, subscriber: ProgressSubscriber<UploadImageView, String>) {
        /**
         * The observable keeps the file it was created with, so a later upload does not replace it.
         */
        mFile = File(path)
        QNLoggerUtils.d("地址是", "最终路径    :" + path)
        /**
         * Results reach the subscriber on the main thread, after doOnNext has stored the key in
         * mUploadResult.
         */
        createObservable(mFile).subscribe(subscriber)
    }

    /**
     * 上传文件
     * @param file       待上传的文件
     */
    fun uploadNetImage(file: File, subscriber: DefaultSingleSubscriber<String>) {
        // Same upload path as uploadImage, taking a File directly.
        mFile = file
        createObservable(mFile).subscribe(subscriber)
    }
}
