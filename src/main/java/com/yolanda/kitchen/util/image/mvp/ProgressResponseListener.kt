package com.yolanda.kitchen.util.image.mvp

/**
 * Progress of a download; done is true once, when the whole file is written.
 */
interface ProgressResponseListener {
    fun onFailure(error: Throwable?)

    /**
     * bytesRead is the running total so far, not the size of the last chunk.
     */
    fun onResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean)
}
