/*
 * Supplies Qiniu upload tokens by creating the token service from the shared Retrofit instance.
 */
package com.yolanda.kitchen.util.image

import com.yolanda.kitchen.base.net.ApiManager
import com.yolanda.kitchen.util.image.bean.TokenBean
import io.reactivex.Observable

/**
 * 描述：获取七牛上传的token
 */
class ImageUploaderApiStore : ApiManager<ImageUploaderService>() {

    override fun getCreateService(): () -> ImageUploaderService = {
        getRetrofit().create(ImageUploaderService::class.java)
    }

    /**
     * 获取七牛的token
     */
    fun getQiniuToken(scope: String?): Observable<TokenBean> {
        // The scope is sent as the upload_type query parameter of the token endpoint.
        return standardPreThread(getService().getQiniuToken(scope))
    }


}
