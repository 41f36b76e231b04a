package com.yolanda.kitchen.util.image

import com.yolanda.kitchen.base.net.entry.BaseRespondResult
import com.yolanda.kitchen.util.image.bean.TokenBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 描述：获取七牛上传的token
 */
interface ImageUploaderService {

    /**
     * 描述 获取七牛上传的token
     */
    @GET("api/servlets?endpoint=/api/v1/commons/get_qiniu_token")
    fun getQiniuToken(
        @Query("upload_type") upload_type: String?
    ): Observable<BaseRespondResult<TokenBean>>

}
