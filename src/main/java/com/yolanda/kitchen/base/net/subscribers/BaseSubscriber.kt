/*
 * RxJava observer base whose cancel disposes only if the observer is not already disposed.
 */
package com.yolanda.kitchen.base.net.subscribers

import io.reactivex.observers.DisposableObserver

abstract class BaseSubscriber<T> : DisposableObserver<T>() {

    fun cancel() {
        if (!isDisposed) {
            dispose()
        }
    }
}
