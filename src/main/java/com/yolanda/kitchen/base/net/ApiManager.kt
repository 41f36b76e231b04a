/*
 * Creates Retrofit instances over the shared OkHttp clients and offers RxJava pipelines that
 * unwrap response envelopes, turn failures into the ExceptionEngine's errors and pick threads. A
 * subclass supplies a factory through getCreateService, and the lazy `service` calls it once, on
 * first access. In the envelope pipelines, ResultFunc maps first, so its ServerException also
 * passes through onErrorResumeNext before reaching the subscriber. The default `retrofit` is built
 * once per instance. `otherRetrofit` and `getUpdateRetrofit` build a new Retrofit on every access,
 * over the third-party and update clients.
 */
package com.yolanda.kitchen.base.net

import com.google.gson.Gson
import com.yolanda.kitchen.BaseApplication
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.net.entry.BaseRespondResult
import com.yolanda.kitchen.base.net.entry.BaseStateResult
import com.yolanda.kitchen.base.net.errors.ExceptionEngine
import com.yolanda.kitchen.base.net.errors.ServerException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

abstract class ApiManager<S> {
    private val baseUrl: String = Api.BASE_URL
    // setting update_api_url (system property update.api_url): the version-check server
    private val updateUrl = System.getProperty("update.api_url") ?: BaseApplication.getInstance().getString(R.string.update_api_url)
    /**
     * getCreateService() returns a factory function, and the trailing () calls it; the lazy
     * delegate makes that happen at most once.
     */
    val service: S by lazy { getCreateService()() }

    /**
     * The property `service` already compiles to a JVM getter named getService, so this explicit
     * function needs another JVM name to avoid a signature clash.
     */
    @JvmName("serviceOf")
    fun getService(): S = service


    /**
     * 初始化默认接口回调类
     */
    open val retrofit: Retrofit by lazy {
        // Open, so a subclass may supply its own; the lazy default builds one Retrofit per
        // ApiManager on first read.
        Retrofit.Builder()
            .client(OkHttpClientManager.instance.okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * Renamed on the JVM for the same clash with the `retrofit` property's generated getter.
     */
    @JvmName("retrofitOf")
    fun getRetrofit(): Retrofit = retrofit

    /**
     * The returned function runs once, on the first read of `service`.
     */
    abstract fun getCreateService(): () -> S

    /**默认线程及返回结果处理*/
    fun <T> currentThread(observable: Observable<BaseRespondResult<T>>): Observable<T> {
        // Trampoline schedulers keep all work on the subscribing thread, so a caller gets the
        // unwrapped data synchronously in its own thread.
        return observable.map(ResultFunc<T>())
            .onErrorResumeNext(HttpResultFunc<T>())
            .observeOn(Schedulers.trampoline())
            .subscribeOn(Schedulers.trampoline())
            .unsubscribeOn(Schedulers.trampoline())

    }

    /**需运行在子线程的接口处理*/
    fun <T> Observable<T>.preThread(): Observable<T> {
        // No envelope unwrapping here; the error conversion comes before observeOn, so the
        // converted error is also delivered on the main thread.
        return this.subscribeOn(Schedulers.io())
            .onErrorResumeNext(HttpResultFunc<T>())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
    }

    /**
     * A getter with no backing field, so each read builds a fresh Retrofit.
     */
    @get:JvmName("otherRetrofitOf")
    val otherRetrofit: Retrofit get() = getOtherRetrofit()

    /**
     * Same base URL as `retrofit`, but its client has no public interceptors and rewrites scheme,
     * host and port per request.
     */
    fun getOtherRetrofit(): Retrofit {
        return Retrofit.Builder()
            .client(OkHttpClientManager.instance.otherOkClient)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /** The thread helpers in the form the stores call them: the observable as argument. */
    @JvmName("preThreadOf")
    fun <T> preThread(observable: Observable<T>): Observable<T> = observable.preThread()

    /**
     * Unlike standardPreThread, this passes the whole BaseStateResult on, not a data part.
     */
    @JvmName("preStateThreadOf")
    fun preStateThread(observable: Observable<BaseStateResult>) = observable.preStateThread()

    @JvmName("h5ThreadOf")
    fun <T> h5Thread(observable: Observable<T>): Observable<T> = observable.h5Thread()

    @JvmName("standardPreThreadOf")
    fun <T> standardPreThread(observable: Observable<BaseRespondResult<T>>): Observable<T> = observable.standardPreThread()

    /**
     * Retrofit.Builder.baseUrl throws IllegalArgumentException when updateUrl can't be parsed as
     * an HTTP URL.
     */
    fun getUpdateRetrofit(): Retrofit {
        return Retrofit.Builder()
            .client(OkHttpClientManager.instance.updateOkClient)
            .baseUrl(updateUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }


    /**
     * 用来统一处理Http的resultCode,并将HttpResult的Data部分剥离出来返回给subscriber
     */
    inner class ResultFunc<T> : Function<BaseRespondResult<T>, T> {
        @Throws(Exception::class)
        override fun apply(httpResult: BaseRespondResult<T>): T {
            // A code of 401, for example, becomes ServerException(401, msg); only exactly 200
            // counts as success.
            return if (httpResult.code != 200) {
                throw ServerException(httpResult.code, httpResult.msg)
            } else {
                // With code 200 and null data, !! throws NullPointerException, which the following
                // onErrorResumeNext hands to ExceptionEngine like any other error.
                httpResult.data!!
            }
        }


    }

    /**
     * Passes each item through unchanged; no code check is made for these responses.
     */
    inner class H5ResultFunc<T> : Function<T, T> {
        @Throws(Exception::class)
        override fun apply(httpResult: T): T {
            return httpResult
        }

    }

    /**错误包装后提供给后续处理*/
    inner class HttpResultFunc<T> : Function<Throwable, Observable<T>> {
        /**
         * Never recovers: every throwable is replaced by the engine's converted error, which the
         * stream then re-emits.
         */
        override fun apply(throwable: Throwable?): Observable<T> {
            return Observable.error(
                ExceptionEngine.handleException(
                    throwable
                )
            )
        }
    }

    /**错误包装后提供给后续处理*/
    inner class H5HttpResultFunc<T> : Function<Throwable, Observable<T>> {
        /**
         * Same as HttpResultFunc, but uses the engine's H5 conversion.
         */
        override fun apply(throwable: Throwable?): Observable<T> {
            return Observable.error(
                ExceptionEngine.h5HandleException(
                    throwable
                )
            )
        }
    }


    /**
     * 接口的状态回调需要判断状态
     */
    fun Observable<BaseStateResult>.preStateThread(): Observable<BaseStateResult> {

        // A non-200 code turns the item into an error; a 200 item passes on unchanged.
        return this
            .subscribeOn(Schedulers.io())
            .doOnNext { baseResBean ->
                if (baseResBean.code != 200) throw ServerException(
                    baseResBean.code,
                    baseResBean.msg
                )
            }
            .onErrorResumeNext(HttpResultFunc())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
    }

    fun <T> Observable<T>.h5Thread(): Observable<T> {

        // Errors go to the H5 converter, not HttpResultFunc.
        return this.map(H5ResultFunc<T>())
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(H5HttpResultFunc())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())

    }

    /**
     * The same unwrapping as currentThread, but it runs on the io scheduler and delivers on the
     * main thread.
     */
    fun <T> Observable<BaseRespondResult<T>>.standardPreThread(): Observable<T> {
        return this
            .map(ResultFunc<T>())
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(HttpResultFunc<T>())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())

    }

}
