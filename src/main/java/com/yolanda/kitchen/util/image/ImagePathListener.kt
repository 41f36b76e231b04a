/*
 * A callback pair that delivers either an image path or an error message.
 */
package com.yolanda.kitchen.util.image

interface ImagePathListener {
    fun onNext(path: String)

    fun onError(msg: String)
}
