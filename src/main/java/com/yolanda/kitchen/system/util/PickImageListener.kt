/*
 * Callback that receives an Observable stream of JSON results for a picked image.
 */
package com.yolanda.kitchen.system.util

import com.google.gson.JsonObject
import io.reactivex.Observable

interface PickImageListener {

    fun onNext(observable: Observable<JsonObject>)

}
