/*
 * Forwards GET and POST requests to H5ApiStore and returns the raw response bodies, leaving body
 * building and parsing to the presenter.
 */
package com.yolanda.kitchen.system.mvp.model

import com.google.gson.JsonArray
import com.yolanda.kitchen.base.mvp.model.BaseModel
import com.yolanda.kitchen.system.api.impl.H5ApiStore
import com.yolanda.kitchen.system.mvp.presenter.H5PresenterImpl

import io.reactivex.Observable

import okhttp3.RequestBody
import okhttp3.ResponseBody

class H5Model(contact: H5PresenterImpl) : BaseModel<H5PresenterImpl>(contact) {
    /**
     * The store is built on first use, so a model that never sends a request never creates one.
     */
    private val api by lazy { H5ApiStore() }
    fun get(path:String,options:Map<String,String>?,arrayOptions:Map<String,JsonArray>?): Observable<ResponseBody> {
        return api.get(path,options,arrayOptions)
    }

    fun post(path:String,body:RequestBody): Observable<ResponseBody> {
        return api.post(path,body)
    }
}
