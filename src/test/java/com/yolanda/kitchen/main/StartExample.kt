package com.yolanda.kitchen.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import com.yolanda.kitchen.R
import com.yolanda.kitchen.main.MainScreensTest.Companion.httpCode
import com.yolanda.kitchen.main.MainScreensTest.Companion.launch
import com.yolanda.kitchen.main.MainScreensTest.Companion.loadedUrl
import com.yolanda.kitchen.main.MainScreensTest.Companion.shownTab
import com.yolanda.kitchen.main.view.acitivty.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start command (README): the app from its launcher to the main screen, printed and saved as target/start.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
    @Test
    fun start() {
        val intent = launch()
        println("opened: LauncherActivity -> ${intent.component!!.shortClassName}")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().visible().get()
        val tabs = listOf(R.id.tab_community_tv, R.id.tab_health_tv, R.id.tab_change_tv, R.id.tab_recipe_tv, R.id.tab_mine_tv)
            .map { main.findViewById<TextView>(it) }
        println("selected tab: ${tabs.first { it.currentTextColor == main.themeColor }.text}")
        val url = loadedUrl(shownTab(main).webView)
        println("tab page: $url answers HTTP ${httpCode(url)}")
        val root = main.window.decorView
        val png = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(png))
        File("target/start.png").outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: target/start.png (${root.width}x${root.height})")
    }
}
