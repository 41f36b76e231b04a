package com.yolanda.kitchen.base.mvp.model

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver

/**
 * 基类Model
 */
abstract class BaseModel<C>(private val contact: C) {

    private val cmSub: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Once disposed, a CompositeDisposable disposes anything added later at once, so this model
     * cannot start new subscriptions.
     */
    open fun destroy() {
        if (!cmSub.isDisposed) {
            cmSub.dispose()
        }
    }

    /**
     * The observer is added after subscribing, so a stream that finishes synchronously is already
     * disposed when it is added.
     */
    fun <T> Observable<T>.subc(s: DisposableObserver<T>) {
        this.subscribe(s)
        cmSub.add(s)
    }

    @JvmName("subcOf")
    fun <T> subc(observable: Observable<T>, s: DisposableObserver<T>) = observable.subc(s)
}
