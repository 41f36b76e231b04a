/*
 * Declares the presenter contract for the H5 screen: a single call that takes an HTTP method, path
 * and optional params and yields the parsed JSON reply.
 */
package com.yolanda.kitchen.system.mvp.contact

import com.google.gson.JsonObject
import com.yolanda.kitchen.base.mvp.contact.BaseContact
import com.yolanda.kitchen.system.mvp.view.H5View

import io.reactivex.Observable

interface H5Contact : BaseContact<H5View> {
    fun sendHttpReq(method:String,resource:String,path:String,params:Any?):Observable<JsonObject>
}
