package com.dravanex.plus.qnlogutils

import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.LinkedHashMap
import org.json.JSONException
import org.json.JSONObject

object QNLogUploader {

    private val TAG = "UploadUtils"
    private var mPath: String = ""
    private var mFile : File? = null

    private fun createObservable(name: String): Observable<String> {
        return Observable.create(ObservableOnSubscribe<String> { e ->
            if (mFile == null || !mFile!!.exists()) {
                e.onError(LogUploadException())
                return@ObservableOnSubscribe
            }
            mUploadManager.put(mFile, mPath, buildToken(name), UpCompletionHandler { key, info, response ->
                QNLoggerUtils.d(TAG, "info" + info + "    reaponse" + response)
                if (info == null || response == null) {
                    e.onError(LogUploadException())
                } else {
                    if (info.isOK) {
                        e.onNext(response.getString("key"))
                    } else {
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
     * 构建上传token ，这里涉及到七牛上传的具体细节，在这里置于客户端，在实际项目中token应该置于服务器端
     *
     * @return 上传token
     */
    fun buildToken(nameSpace: String): String {
        var token: String = ""
        val putPolicy: JSONObject
        try {
            putPolicy = JSONObject(LinkedHashMap<String, Any>())
            putPolicy.put("scope", nameSpace)
            val t = System.currentTimeMillis() / 1000
            putPolicy.put("deadline", t + 7 * ONE_DAY_SECOND)//token 七天后过期
            val json = putPolicy.toString().trim { it <= ' ' }
            QNLoggerUtils.d(TAG, "json:$json")
            val b64str = QNLogStringUtils.buildBase64Str(json)
            QNLoggerUtils.d(TAG, "encodedPutPolicy:$b64str")
            val hmacValue = QNLogStringUtils.genHMAC(b64str, QNLogConstant.SECRET_KEY)
            token = "${QNLogConstant.ACCESS_KEY}:${hmacValue!!}:$b64str"
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return token

    }

    private const val ONE_DAY_SECOND = 24 * 60 * 60L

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
        mFile = File(relativePath)
        mPath = if (mFile != null && mFile!!.name != null) {
            mFile!!.name
        } else {
            ""
        }
        QNLoggerUtils.d("地址是","压缩前路径    :"+srcPath + "    压缩后路径     :"+relativePath)
        return createObservable(nameSpace).doOnNext { mFile?.let {   QNLogFileUtils.deleteFile(it) }  }
    }

}
