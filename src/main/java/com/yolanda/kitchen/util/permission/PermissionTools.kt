/*
 * Thin wrappers over RxPermissions for checking and requesting Android runtime permissions. Each
 * call builds a fresh RxPermissions for the given activity. The rxPermission extensions request a
 * single permission and write the grant result and a rationale flag into a PermissionState. They
 * then emit that same object once and complete.
 */
package com.yolanda.kitchen.util.permission

import android.app.Activity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable

object PermissionTools {

    fun isGranted(activity: Activity, permission: String): Boolean {
        return rxGranted(activity, permission)
    }

    /**
     * Emits one Boolean, which is true only if every listed permission was granted.
     */
    fun requestPermissions(activity: Activity, vararg permissions: String): Observable<Boolean> {
        return rxPermissions(activity, *permissions)
    }

    fun rxGranted(activity: Activity, permission: String): Boolean {
        return RxPermissions(activity).isGranted(permission)
    }

    fun Activity.rxPermission(permission: String): Observable<PermissionState> {
        return this.rxPermission(PermissionState(permission))
    }

    fun rxPermissions(activity: Activity, vararg permissions: String): Observable<Boolean> {
        return RxPermissions(activity).request(*permissions)
    }

    fun Activity.rxPermission(permission: PermissionState): Observable<PermissionState> {
        val rxPermissions = RxPermissions(this)
        return rxPermissions
                .request(permission.name)
                .flatMap { permissionGranted ->
                    permission.isGranted = permissionGranted
                    // On denial, the next step receives whether the system would show a rationale;
                    // on a grant, it receives true.
                    if (!permissionGranted) {
                        return@flatMap rxPermissions.shouldShowRequestPermissionRationale(this@rxPermission, permission.name)
                    }
                    return@flatMap Observable.create<Boolean> { emitter ->
                        emitter.onNext(true)
                        emitter.onComplete()
                    }
                }
                .flatMap { needRationale ->
                    permission.needRationale = !needRationale
                    return@flatMap Observable.create<PermissionState> { emitter ->
                        emitter.onNext(permission)
                        emitter.onComplete()
                    }
                }
    }
}
