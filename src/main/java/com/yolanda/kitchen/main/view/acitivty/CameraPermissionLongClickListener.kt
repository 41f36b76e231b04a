/*
 * Long-press handler that asks for the camera permission and opens the UPC screen through the main
 * activity only if it is granted; returning true consumes the press, so no click follows.
 */
package com.yolanda.kitchen.main.view.acitivty

import android.Manifest
import android.view.View
import com.yolanda.kitchen.food.view.UPCActivity
import com.yolanda.kitchen.util.permission.PermissionTools

class CameraPermissionLongClickListener(val activity: MainActivity) :
    View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        PermissionTools.requestPermissions(
            activity,
            Manifest.permission.CAMERA
        ).subscribe { isGranted ->
            if (isGranted) {
                activity.navigate(UPCActivity.getCallIntent(activity))
            }
        }
        return true
    }
}
