/*
 * Asks for storage permission and delivers the outcome as a Boolean Observable.
 */
package com.yolanda.kitchen.system.listener

import io.reactivex.Observable

interface StoragePermissionListener {
    fun onStoragePermission(): Observable<Boolean>
}
