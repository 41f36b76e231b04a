/*
 * Base for models that subscribe to RxJava observables: subc subscribes an observer and keeps it
 * in one lazily created CompositeDisposable, so destroy() disposes every subscription at once;
 * observers added after that are disposed immediately.
 */
package com.yolanda.kitchen.base.mvp.model

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver

/**
 * 基类Model
 */
abstract class BaseModel<C>(private val contact: C) {

    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    open fun destroy() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    fun <T> Observable<T>.subc(observer: DisposableObserver<T>) {
        this.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Both forms compile to subc(Observable, DisposableObserver) on the JVM, so this one needs
     * another JVM name.
     */
    @JvmName("subcOf")
    fun <T> subc(observable: Observable<T>, observer: DisposableObserver<T>) = observable.subc(observer)
}
