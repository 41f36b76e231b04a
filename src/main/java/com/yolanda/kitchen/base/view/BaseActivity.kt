/*
 * Base class for the app's activities: onCreate sets the layout from getLayoutId, then calls
 * onContentViewSet, initStatusBar, initView and initData in that order, so subclasses can rely on
 * their views existing by the time initView runs. The navigation helpers wrap starting and
 * finishing screens with an optional transition taken from an ActivityAnimType. onDestroy releases
 * the ImmersionBar setup and hides the soft keyboard.
 */
package com.yolanda.kitchen.base.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.appcompat.app.AppCompatActivity
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qnbaselibrary.bar.ImmersionBar
import com.yolanda.health.qnbaselibrary.utils.QNKeyboardUtils
import com.yolanda.kitchen.BaseApplication
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.anim.ActivityAnimType
import java.lang.ref.WeakReference

abstract class BaseActivity : AppCompatActivity() {

    /**
     * javaClass resolves on the concrete instance, so the tag is the subclass's simple name; for
     * example, a subclass named HomeActivity logs as "HomeActivity".
     */
    val TAG = javaClass.simpleName


    /**
     * Read from the application on first access and cached after that. The cast throws
     * ClassCastException if the Application is not a BaseApplication.
     */
    val themeColor by lazy {
        (application as BaseApplication).getThemeColor()
    }

    /** The same colour, for subclasses that ask for it in getter form. */
    @JvmName("themeColorOf")
    fun getThemeColor(): Int = themeColor

    /**
     * Returning 0 means there is no layout; onCreate then logs an error and calls finish().
     */
    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()


    /**
     * 设置布局之后调用
     */
    open fun onContentViewSet() {
    }

    /**
     * 初始化沉浸式状态栏
     */
    open fun initStatusBar() {
        // The first builder sets the status bar colour and dark font.
        ImmersionBar.with(this)
            .statusBarColor(R.color.color9)
            .statusBarDarkFont(true, 0.2f)
            .init()
        // A second with(this) chain applies fitsSystemWindows in its own init pass, after the
        // colour settings.
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .init()
    }

    val logTag: String get() {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
            // Runs before initStatusBar and initView, so overrides can reach the inflated views
            // but not the status bar setup.
            this.onContentViewSet();
        } else {
            QNLoggerUtils.e(TAG, "没有设置布局资源")
            finish()
        }
        initStatusBar()
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the framework teardown: the ImmersionBar state for this activity is released,
        // then the keyboard is hidden.
        ImmersionBar.with(this).destroy()
        QNKeyboardUtils.hideSoftInput(this)
    }


    /**
     * Holds the activity through a WeakReference, so a pending message or delayed runnable does
     * not keep it strongly reachable.
     */
    class MyHandler(activity: BaseActivity) : Handler() {

        private val mActivity: WeakReference<BaseActivity>

        init {
            mActivity = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            val activity = mActivity.get()
            if (activity == null) {
                return
            }
        }
    }

    /**
     * The transition is applied after startActivity and before finish, so it governs the switch
     * into the new screen.
     */
    fun navigateAndFinish(intent: Intent, activityAnimType: ActivityAnimType? = null) {
        startActivity(intent)
        activityAnimType?.let {
            overridePendingTransition(activityAnimType.enterAnim, activityAnimType.exitAnim)
        }
        finish()
    }

    fun navigateForResult(intent: Intent, requestCode: Int, activityAnimType: ActivityAnimType? = null) {
        startActivityForResult(intent, requestCode)
        activityAnimType?.let {
            overridePendingTransition(activityAnimType.enterAnim, activityAnimType.exitAnim)
        }
    }

    fun navigate(intent: Intent, activityAnimType: ActivityAnimType? = null) {
        startActivity(intent)
        activityAnimType?.let {
            overridePendingTransition(activityAnimType.enterAnim, activityAnimType.exitAnim)
        }
    }

    /**
     * Here finish comes first and the transition second, so the animation accompanies this
     * activity closing.
     */
    fun finishView(activityAnimType: ActivityAnimType? = null) {
        finish()
        activityAnimType?.let {
            overridePendingTransition(activityAnimType.enterAnim, activityAnimType.exitAnim)
        }
    }

    /**
     * Posts through a new MyHandler bound to the calling thread's looper and shows the keyboard
     * after 300 ms.
     */
    fun showKeyBoard(context: Context) {
        MyHandler(this).postDelayed(Runnable {
            QNKeyboardUtils.showSoftInput(this)
        }, 300)
    }
}
