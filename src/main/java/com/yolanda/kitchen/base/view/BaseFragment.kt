/*
 * Base class for the app's fragments: onCreateView inflates getLayoutId into rootView and calls
 * onRootViewInflated, then onViewCreated runs initView and initData. The navigation helpers mirror
 * the activity versions but act through the host activity, which may be null. getContext falls
 * back to the application so that it never returns null.
 */
package com.yolanda.kitchen.base.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qnbaselibrary.utils.QNKeyboardUtils
import com.yolanda.kitchen.BaseApplication
import com.yolanda.kitchen.base.anim.ActivityAnimType

abstract class BaseFragment : Fragment() {
    /**
     * Stays null when getLayoutId returns 0, and onCreateView then returns null.
     */
    var rootView: View? = null

    /**
     * Declared as var, so a subclass may replace the tag; logTag reads its current value.
     */
    var TAG = javaClass.simpleName
    val logTag: String get() {
        return TAG
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()


    open fun onRootViewInflated(view: View) {

    }

    /**
     * Returns the host context while attached and the BaseApplication instance otherwise. The
     * result is non-null, but it is not always an Activity context.
     */
    override fun getContext(): Context {
        return if (super.getContext() != null) {
            super.getContext()!!
        } else {
            BaseApplication.getInstance()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (getLayoutId() != 0) {
            rootView = inflater.inflate(getLayoutId(), null)
            this.onRootViewInflated(rootView!!)
        } else {
            QNLoggerUtils.e(TAG, "没有设置布局资源")
            // With no layout, the host activity is finished if there is one, and the fragment gets
            // no view.
            if (activity != null) {
                activity!!.finish()
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The keyboard is hidden through the host activity as the fragment's view goes away.
        QNKeyboardUtils.hideSoftInput(activity)
    }

    /**
     * AndroidX calls this only when onCreateView returned a view, so initView and initData are
     * skipped on the no-layout path.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }


    fun navigateAndFinish(intent: Intent, activityAnimType: ActivityAnimType? = null) {
        startActivity(intent)
        activityAnimType?.let {
            activity?.overridePendingTransition(activityAnimType.enterAnim, activityAnimType.exitAnim)
        }
        // Finishes the whole host activity, not just this fragment; when detached, nothing
        // happens.
        activity?.finish()
    }

    fun navigateForResult(intent: Intent, requestCode: Int, activityAnimType: ActivityAnimType? = null) {
        startActivityForResult(intent, requestCode)
        activityAnimType?.let {
            activity?.overridePendingTransition(activityAnimType.enterAnim, activityAnimType.exitAnim)
        }
    }

    fun navigate(intent: Intent, activityAnimType: ActivityAnimType? = null) {
        startActivity(intent)
        activityAnimType?.let {
            activity?.overridePendingTransition(activityAnimType.enterAnim, activityAnimType.exitAnim)
        }
    }

    /**
     * As in the activity version, finish comes before the transition override.
     */
    fun finishView(activityAnimType: ActivityAnimType? = null) {
        activity?.finish()
        activityAnimType?.let {
            activity?.overridePendingTransition(activityAnimType.enterAnim, activityAnimType.exitAnim)
        }
    }


}
