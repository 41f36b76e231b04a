/*
 * Looks up views of the main layout by id as Activity extension properties. Each read calls
 * findViewById again. Because the declared types are non-null, reading one on an Activity whose
 * layout lacks that id throws instead of returning null.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yolanda.kitchen.R

/**
 * The views of activity_main by id, as the Kotlin Android Extensions plugin gave them to MainActivity.
 */
val Activity.bottom_layout: View get() = findViewById(R.id.bottom_layout)
/**
 * first_btn through five_btn are typed as plain View, so callers get only View methods such as
 * click listeners.
 */
val Activity.first_btn: View get() = findViewById(R.id.first_btn)
val Activity.second_btn: View get() = findViewById(R.id.second_btn)
val Activity.third_btn: View get() = findViewById(R.id.third_btn)
val Activity.fourth_btn: View get() = findViewById(R.id.fourth_btn)
val Activity.five_btn: View get() = findViewById(R.id.five_btn)
/**
 * Icons and labels come in ImageView and TextView pairs that share a prefix.
 */
val Activity.tab_community_iv: ImageView get() = findViewById(R.id.tab_community_iv)
val Activity.tab_community_tv: TextView get() = findViewById(R.id.tab_community_tv)
val Activity.tab_health_iv: ImageView get() = findViewById(R.id.tab_health_iv)
val Activity.tab_health_tv: TextView get() = findViewById(R.id.tab_health_tv)
val Activity.tab_change_iv: ImageView get() = findViewById(R.id.tab_change_iv)
val Activity.tab_change_tv: TextView get() = findViewById(R.id.tab_change_tv)
val Activity.tab_recipe_iv: ImageView get() = findViewById(R.id.tab_recipe_iv)
val Activity.tab_recipe_tv: TextView get() = findViewById(R.id.tab_recipe_tv)
val Activity.tab_mine_iv: ImageView get() = findViewById(R.id.tab_mine_iv)
val Activity.tab_mine_tv: TextView get() = findViewById(R.id.tab_mine_tv)
