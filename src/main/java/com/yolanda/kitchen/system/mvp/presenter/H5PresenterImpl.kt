/*
 * Turns a web-page request (method, path, params) into a call on H5Model and parses each reply
 * into a Gson JsonObject. GET params are parsed as JSON and split into plain and array query maps.
 * Any other method sends params as a JSON body. The presenter also maps icon names to drawables,
 * and it destroys its model when the view detaches.
 */
package com.yolanda.kitchen.system.mvp.presenter

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.mvp.presenter.BasePresenter
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.system.mvp.contact.H5Contact
import com.yolanda.kitchen.system.mvp.model.H5Model
import com.yolanda.kitchen.system.mvp.view.H5View

import io.reactivex.Observable

import java.lang.ref.WeakReference

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody

class H5PresenterImpl(view: H5View) : BasePresenter<H5View>(view), H5Contact {
    private val model: H5Model by lazy { H5Model(this) }

    /**
     * string() reads the whole body. A null body yields an empty JsonObject, and a reply that does
     * not parse as a JSON object throws inside map, which reaches the subscriber as an error.
     */
    private fun decoderData(responseBody: ResponseBody?): JsonObject {
        return if (responseBody != null) {
            mJsonParser.parse(responseBody.string()).asJsonObject
        } else JsonObject()
    }

    override fun detachView() {
        super.detachView()
        // Runs after the base class detaches the view, so the model is released last.
        model.destroy()
    }

    /**
     * For example, method "get" with path "user/info" and params {"a":1} takes the GET branch,
     * because the method is matched ignoring case, and calls Api.BASE_URL + "user/info". Any
     * method that is not GET, such as "PUT", is sent through model.post.
     */
    override fun sendHttpReq(method: String, resource: String, path: String, params: Any?): Observable<JsonObject> {

        val absolutePath = Api.BASE_URL + path
        return if (method.equals("GET", ignoreCase = true)) {
            var options: Map<String, String>? = null
            var arrayOptions: Map<String,JsonArray>? = null
            if (params != null) {
                // The params object's toString() must be JSON object text. Both query maps are
                // built from this one parsed object.
                val jsonObject = mJsonParser.parse(params.toString()).asJsonObject
                options = Api.constructHttpParams(jsonObject)
                arrayOptions = Api.constructHttpArrayParams(jsonObject)
            }
            model.get(absolutePath,options,arrayOptions).map {
                decoderData(it)
            }
        } else {
            // A null params value sends an empty body, still labelled as JSON.
            var json = if (params != null) params.toString() else ""
            val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
            model.post(absolutePath, body).map {
                decoderData(it)
            }
        }
    }

    override fun getMViewRef(): WeakReference<H5View> {
        return getViewRef()
    }

    private val mJsonParser: JsonParser by lazy {JsonParser()}

    /**
     * Returns -1 for any name not listed, for example "back", so callers must check for it before
     * using the value as a resource id. "arrow" maps to icon_back and "close" maps to icon_back_x.
     */
    fun matchIcon(icon: String): Int {
        return  when(icon){
            "delete" -> R.drawable.icon_delete
            "finish" -> R.drawable.icon_finish
            "add" -> R.drawable.icon_add
            "help" -> R.drawable.icon_help
            "menu" -> R.drawable.icon_menu
            "arrow" -> R.drawable.icon_back
            "close" -> R.drawable.icon_back_x
            "share" -> R.drawable.icon_share
            "history" -> R.drawable.icon_history
            "setting" -> R.drawable.icon_system_setting
            else -> -1
        }
    }

}
