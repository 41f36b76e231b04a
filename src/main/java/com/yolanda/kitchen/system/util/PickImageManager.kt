package com.yolanda.kitchen.system.util

/**
 * Holds one shared, nullable PickImageListener slot; any assignment replaces the previous
 * listener.
 */
object PickImageManager {

    var listener: PickImageListener? = null
}
