/*
 * Long-press handler that opens the H5 URL setting screen through the main activity and returns
 * true to consume the press.
 */
package com.yolanda.kitchen.main.view.acitivty

import android.view.View
import com.yolanda.kitchen.system.view.activity.SettingH5UrlActivity

class SettingH5UrlLongClickListener(val activity: MainActivity) :
    View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        activity.navigate(SettingH5UrlActivity.getCallIntent(activity))
        return true
    }
}
