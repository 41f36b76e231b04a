/*
 * Consumes every long press without acting, so no click follows it.
 */
package com.yolanda.kitchen.main.view.acitivty

import android.view.View

object ConsumingLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        return true
    }
}
