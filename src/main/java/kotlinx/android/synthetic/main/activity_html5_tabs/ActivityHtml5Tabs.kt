package kotlinx.android.synthetic.main.activity_html5_tabs

import android.app.Activity
import com.google.android.material.tabs.TabLayout
import com.yolanda.kitchen.R
import com.yolanda.kitchen.system.widget.CustomViewPager

/**
 * The views of activity_html5_tabs by id, as the Kotlin Android Extensions plugin gave them to Html5WithTabsActivity.
 */
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
/**
 * Works only once activity_html5_tabs is the content view.
 */
val Activity.viewPager: CustomViewPager get() = findViewById(R.id.viewPager)
