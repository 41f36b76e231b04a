package com.yolanda.kitchen.server

import android.content.Intent
import androidx.core.app.JobIntentService
import org.robolectric.Robolectric

/** JobIntentService keeps its enqueuers per process: those of earlier tests' apps are dropped. */
fun forgetEarlierEnqueuers() = (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer")
    .apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

/** The platform's part: runs the work ServerManager.startServer enqueued for LocalServerService. */
fun runServerJob() {
    // Building through Robolectric runs the service's onCreate before its work is handled.
    val service = Robolectric.buildService(LocalServerService::class.java).create().get()
    // The scheduler is bypassed: onHandleWork is called directly with an empty Intent.
    JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
        .apply { isAccessible = true }.invoke(service, Intent())
}
