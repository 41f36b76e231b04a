/*
 * Shows a list of web pages as swipeable tabs and serves as the H5View whose callbacks change the
 * toolbar, the system bars and the loading state. initData builds one Html5TabFragment per
 * H5TabItem from the launching intent and gives them to a ViewPager linked to the TabLayout. The
 * other overrides handle page requests: showing and hiding one shared progress dialog, opening the
 * app market, setting the toolbar's left and right menus, and fading the immersive bars. The
 * fading uses two reusable alpha animators that drive one shared ImmersionBar.
 */
package com.yolanda.kitchen.main.view.acitivty

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qnbaselibrary.bar.ImmersionBar
import com.yolanda.health.qnbaselibrary.toast.msg.QNMsgUtils
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.view.BaseTopBarActivity
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMap
import com.yolanda.kitchen.main.view.fragment.Html5TabFragment
import com.yolanda.kitchen.system.adapter.TabPagerAdapter
import com.yolanda.kitchen.system.bean.H5TabItem
import com.yolanda.kitchen.system.consts.SystemConst
import com.yolanda.kitchen.system.listener.Html5TabsListener
import com.yolanda.kitchen.system.module.ToolbarModule
import com.yolanda.kitchen.system.mvp.presenter.H5PresenterImpl
import com.yolanda.kitchen.system.mvp.view.H5View
import com.yolanda.kitchen.system.util.TabIndicatorLineUtil
import com.yolanda.kitchen.util.dialog.ProgressDialog

import kotlinx.android.synthetic.main.activity_html5_tabs.*

open class Html5WithTabsActivity : BaseTopBarActivity(),H5View,TabLayout.OnTabSelectedListener,Html5TabsListener{
    // Created on first access and reused, so every show and hide call acts on the same dialog;
    // clickClose true is passed to setCancelable.
    private val mPd by lazy { initProgressDialog(true)}
    // Here the presenter is used only to map a menu icon name to a drawable resource id.
    private val mPresenter by lazy { H5PresenterImpl(this) }
    private fun initProgressDialog(clickClose: Boolean): ProgressDialog {
        return ProgressDialog(this).apply {
            setCancelable(clickClose)
        }
    }
    companion object {
        /**
         * The caller must launch the activity this way, because initData reads the same extra and
         * fails when it is missing.
         */
        fun getCallIntent(context: Context, list: ArrayList<H5TabItem>): Intent {
            return Intent(context, Html5WithTabsActivity::class.java).apply {
                putParcelableArrayListExtra(SystemConst.EXTRA_H5_ITEM_LIST, list)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_html5_tabs
    }

    override fun getMContext(): Context = this

    override fun initView() {
    }

    override fun initData() {
        // The !! throws if the activity was started without the list extra.
        val  h5Items = intent.getParcelableArrayListExtra<H5TabItem>(SystemConst.EXTRA_H5_ITEM_LIST)!!
        val fragments = ArrayList<Html5TabFragment>()
        val listTitle = ArrayList<String>()
        // Each item adds one fragment, one tab and one title in the same order, so index i in each
        // list refers to the same page.
        for(data in h5Items){
            val h5UrlFragment = Html5TabFragment.getInstance(data)
            fragments.add(h5UrlFragment)
            val title = data.title
            tabLayout.addTab(tabLayout.newTab().setText(title))
            listTitle.add(title)
        }
        TabIndicatorLineUtil.setTabWidth(tabLayout,40)
        val adapter = TabPagerAdapter(supportFragmentManager,fragments,listTitle)
        viewPager.adapter = adapter
        // TabLayout.setupWithViewPager clears the existing tabs and rebuilds them from the
        // adapter's page titles, and from then on it keeps tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager)
    }

    // Picks and sign-ins are started on this activity by the tab in view: their results go back to it.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (viewPager.adapter as TabPagerAdapter).getItem(viewPager.currentItem).onActivityResult(requestCode, resultCode, data)
    }

    override fun onHideLoading() {
        QNLoggerUtils.d(logTag, "onHideLoading")
        mPd?.let { progress ->
            progress.dismiss()
        }
    }

    override fun onShowAppMarket() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=" + packageName)
            startActivity(intent)
        } catch (e: Exception) {
            QNMsgUtils.showMsg("您的手机上没有安装Android应用市场", R.color.alert)
            e.printStackTrace()
        }
    }

    override fun onShowLoading(style: Int, title: String) {
        QNLoggerUtils.d(logTag, "onShowLoading")
        // Only style 1 replaces the message; other styles show the dialog with whatever message it
        // already has.
        if (style == 1) {
            mPd?.setMessage(title)
        }
        mPd?.show()
    }

    override fun onSynchronizeHistoricalData(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        // The receiver is only created here; it is not registered
        val broadcastReceiver = object : BroadcastReceiver() {
            // On receipt, this resolves the page's callback with SystemConst.RESULT_OK parsed as a
            // JSON object and then unregisters itself, so it answers at most once.
            override fun onReceive(context: Context, intent: Intent?) {
                val jsonParser = JsonParser()
                val jsonObject = jsonParser.parse(SystemConst.RESULT_OK).asJsonObject
                resolve.apply(jsonObject)
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Moves the pager to the chosen tab's index, which matches the page index because both
        // were built in the same order.
        viewPager.currentItem = tab.position
    }

    override fun setLeftMenu(menuObj: ToolbarModule.MenuBean) {
        // Example: icon "back" with a matching resource id greater than 0 shows an image; a null
        // or empty icon, or an unmatched one (id 0 or less), falls back to text in the menu's
        // title and color; every branch runs menuObj.invoke() on click.
        if(menuObj.icon !=null && menuObj.icon?.length!!>0){
            val resourceId = mPresenter.matchIcon(menuObj.icon!!)
            if(resourceId >0){
                setBackImage(resourceId,View.OnClickListener { menuObj.invoke() })
            }else{
                setBackTextWithAction(menuObj.title,menuObj.color,View.OnClickListener { menuObj.invoke() })
            }
        }else{
            setBackTextWithAction(menuObj.title,menuObj.color,View.OnClickListener { menuObj.invoke() })
        }
    }

    override fun setNavigationBarImmersion(transparent: Int) {
        QNLoggerUtils.d("transparent     " + transparent)
        // A value of 0 runs the fade-out (alpha 1 to 0), and any other value runs the fade-in
        // (alpha 0 to 1), each over 250 ms.
        if (transparent == 0) {
            // Listeners are removed before one is added, so repeated calls don't stack listeners
            // that would each re-apply the bar on every frame.
            mTransparencyAnim.removeAllUpdateListeners()
            mTransparencyAnim.addUpdateListener { animation ->
                (animation.animatedValue as? Float)?.let {
                    // Each animation frame applies the current alpha to the shared bar and
                    // re-inits it.
                    mImmersionBar
                            .barAlpha(it)
                            .init()
                }
            }
            mTransparencyAnim.start()

        } else {
            mOpacityAnim.removeAllUpdateListeners()
            mOpacityAnim.addUpdateListener { animation ->
                (animation.animatedValue as? Float)?.let {
                    mImmersionBar
                            .barAlpha(it)
                            .init()
                }
            }
            mOpacityAnim.start()
        }
    }

    override fun setRightMenu(menuObj: ToolbarModule.MenuBean) {
        if(menuObj.icon !=null && menuObj.icon?.length!!>0){
            val resourceId = mPresenter.matchIcon(menuObj.icon!!)
            if(resourceId >0){
                setActionImage(resourceId,View.OnClickListener { menuObj.invoke() })
            }else{
                // A title of "NONE" clears the action to empty text with a listener that does
                // nothing; any other title shows that text and invokes the menu on click.
                if(menuObj.title =="NONE"){
                    setActionText("",null,View.OnClickListener {  })
                }else{
                    setActionText(menuObj.title,menuObj.color,View.OnClickListener { menuObj.invoke() })
                }
            }
        }else{
            if(menuObj.title =="NONE"){
                setActionText("",null,View.OnClickListener { })
            }else{
                setActionText(menuObj.title,menuObj.color,View.OnClickListener { menuObj.invoke() })
            }
        }

    }

    override fun setStatusBarDarkFont(isDark: Boolean) {
        if (isDark) {
           // Each call builds a fresh ImmersionBar rather than using mImmersionBar, so font color
           // changes do not use the toolbar color transform.
           ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        } else {
            ImmersionBar.with(this).statusBarDarkFont(false).init()
        }
    }

    /**
     * 透明度渐显动画
     */
    private val mOpacityAnim by lazy {
        // Created lazily once and reused on every fade-in call.
        val anim = ValueAnimator.ofFloat(0f,1.0f)
        anim.duration = 250
        anim
    }
    /**
     * 透明度渐隐动画
     */
    private val mTransparencyAnim by lazy {
        // The reverse of mOpacityAnim, also reused on every fade-out call.
        val anim = ValueAnimator.ofFloat(1.0f,0f)
        anim.duration = 250
        anim
    }

    private val mImmersionBar: ImmersionBar by lazy {
        // It is lazy so that toolbar is resolved only when an animation first runs, after the
        // layout exists; barAlpha then blends the status bar, navigation bar and toolbar toward
        // color9.
        ImmersionBar.with(this)
                .statusBarColorTransform(R.color.color9)
                .navigationBarColorTransform(R.color.color9)
                .addViewSupportTransformColor(toolbar)
    }
}
