/*
 * Hosts five bottom tabs, each backed by one fragment in frame_layout that is created the first
 * time its tab opens. To switch tabs, it hides every existing fragment and then shows or adds the
 * chosen one, all in a single transaction. Tab changes come from button clicks and from deep-link
 * paths in the launch or new intent. Local broadcasts also trigger logout on an invalid token,
 * version checks, FitBitUtils consent and hiding the bottom bar. Presenter callbacks (checkArea,
 * onFetchNewVersion) feed results back into the views. The package tab is shown on start and after
 * a language change, and destroying the activity kills the app's process.
 */
package com.yolanda.kitchen.main.view.acitivty

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qnbaselibrary.dialog.QNDialog
import com.yolanda.health.qnbaselibrary.toast.msg.QNMsgUtils
import com.yolanda.health.qnbaselibrary.utils.QNActivityUtils
import com.yolanda.kitchen.R
import com.yolanda.kitchen.BaseApplication
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.base.net.H5Api
import com.yolanda.kitchen.base.view.BaseActivity
import com.yolanda.kitchen.food.service.SyncFoodDataService
import com.yolanda.kitchen.main.mvp.presenter.MainPresenterImpl
import com.yolanda.kitchen.main.mvp.view.MainView
import com.yolanda.kitchen.main.view.fragment.Html5Fragment
import com.yolanda.kitchen.server.ServerManager
import com.yolanda.kitchen.system.bean.OnCheckNewVersionBean
import com.yolanda.kitchen.system.consts.SystemConst
import com.yolanda.kitchen.system.dialog.UpdateDialog
import com.yolanda.kitchen.system.util.FitBitUtils
import com.yolanda.kitchen.system.util.LanguageUtils
import com.yolanda.kitchen.third.ThirdPartUtils
import com.yolanda.kitchen.user.ui.MineFragment

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity(), View.OnClickListener, MainView {
    companion object {
        /**
         * Boolean extra read in onNewIntent; when true, the activity goes back to the package tab
         * and relabels the bottom bar.
         */
        const val EXTRA_CHANGE_LANGUAGE = "extra_change_language"

        /**
         * TAB_* values are the indices passed to changeTabSelector and stored in mCurrentIndex; an
         * index outside 0..4 selects no tab.
         */
        private const val TAB_MAIN = 0
        private const val TAB_MEASURE = 1
        private const val TAB_PACKAGE = 2
        private const val TAB_RECIPE = 3
        private const val TAB_MINE = 4

        /**
         * Fragment tags used when each tab's fragment is first added to frame_layout.
         */
        private const val ALIAS_MAIN = "healthFragment"
        private const val ALIAS_MEASURE = "measureFragment"
        private const val ALIAS_PACKAGE = "packageFragment"
        private const val ALIAS_RECIPE = "recipeFragment"
        private const val ALIAS_MINE = "mineFragment"

        fun getCallIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }

    }

    // Created on first use; onDestroy detaches it from this view.
    private val presenter by lazy { MainPresenterImpl(this) }
    // True between onResume and onPause.
    private var isResume = false
    // Index of the tab last chosen by onClick or handleH5Data; showMainTab leaves it unchanged.
    private var mCurrentIndex = 0
    // Null whenever no token dialog is pending; the receiver builds one only while this is null,
    // so repeated invalid-token broadcasts never stack dialogs.
    private var mTokenDialog: QNDialog? = null
    // Most recent update dialog; once it is set, initData skips its version fetch, and
    // onFetchNewVersion ignores results while it is showing.
    private var mUpdateDialog: UpdateDialog? = null

    // One fragment per tab, null until that tab is first opened; every tab switch hides all
    // non-null ones before showing its target.
    private var mMainFragment: Fragment? = null
    private var mMeasureFragment: Fragment? = null
    private var mPackageFragment: Fragment? = null
    private var mRecipeFragment: Fragment? = null
    private var mMineFragment: Fragment? = null

    // Clears the field before logging out so that a later invalid-token broadcast can build a
    // fresh dialog, then switches to the mine tab.
    private val mDialogClickListener = View.OnClickListener {
        mTokenDialog?.dismiss()
        mTokenDialog = null
        BaseApplication.doLogout()
        handleH5Data("/mine")
    }

    // Registered in initData for the five actions below and unregistered in onDestroy; any other
    // action falls through the when without effect.
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "broadcast_google_logout" -> {
                    ThirdPartUtils.logoutGoogle(this@MainActivity)
                }
                "broadcast_check_version" -> {
                    presenter.fetchNewVersion()
                }
                "broadcast_token_invalid" -> {
                    if (mTokenDialog == null) {
                        // Built on the top activity so it appears over whichever screen is in
                        // front; taps outside it do not cancel it.
                        mTokenDialog = QNDialog.Builder(QNActivityUtils.getTopActivity())
                            .setOutSideCancelable(false)
                            .setMsg(R.string.login_on_other_device)
                            .setPositiveButton(getString(R.string.common_sure), mDialogClickListener)
                            .build()

                        if (mTokenDialog?.isShowing == false) {
                            mTokenDialog?.show()
                        }
                    }
                }
                SystemConst.BROADCAST_CONNECT_FIT_BIT -> {
                    FitBitUtils.obtainConsent(this@MainActivity)
                }
                "broadcast_bottom_tab_status" -> {
                    // A missing extra reads as 0, which hides the bar; any non-zero value shows
                    // it.
                    val status = intent.getIntExtra("extra_bottom_tab_status", 0)
                    if (status == 0) {
                        bottom_layout.visibility = View.GONE
                    } else {
                        bottom_layout.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    // Tab labels and icons, in the order health, change, community, recipe, mine; refilled by
    // initView.
    private val mTextViews = ArrayList<TextView?>()
    private val mImageViews = ArrayList<ImageView?>()
    // Each listener is told of every activity result, in the order it was added; nothing in this
    // class removes listeners.
    private var mOnActivityResultListeners = ArrayList<OnActivityResultListener>()

    override fun getLayoutId() = R.layout.activity_main

    // Skipping super writes nothing from the super chain into the bundle, including fragment
    // state, so a recreated activity does not reattach old tab fragments and matches its null
    // fragment fields.
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        //忽略异常恢复
    }

    // Registers the receiver and shows the package tab. A path in the launch intent then overrides
    // that tab. After that it starts a full food sync, asks for a version check unless an update
    // dialog exists, and relabels the tabs.
    override fun initData() {
        val intentFilter = IntentFilter(SystemConst.BROADCAST_CONNECT_FIT_BIT).apply {
            // 注册广播
            addAction("broadcast_token_invalid")
            addAction("broadcast_check_version")
            addAction("broadcast_bottom_tab_status")
            addAction("broadcast_google_logout")
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter)

        showMainTab()
        // A launch URI with path /recipe, for example, switches from the default package tab to
        // the recipe tab in a second transaction.
        intent.data?.let { handleH5Data(it.path) }

        SyncFoodDataService.startSyn(this, "type_sync_all_food")

        // The elvis operator calls fetchNewVersion only when mUpdateDialog is null.
        mUpdateDialog ?: presenter.fetchNewVersion()
        applyLanguageChange()
    }

    // Labels come from LanguageUtils rather than plain resources, so onNewIntent can relabel the
    // bar in place after a language change.
    private fun applyLanguageChange() {
        // update bottom text according to current locale
        tab_community_tv.text = LanguageUtils.getString(this, R.string.tabbar_weight)
        tab_health_tv.text = LanguageUtils.getString(this, R.string.tabbar_diary)
        tab_change_tv.text = LanguageUtils.getString(this, R.string.tabbar_track)
        tab_recipe_tv.text = LanguageUtils.getString(this, R.string.tabbar_recipe)
        tab_mine_tv.text = LanguageUtils.getString(this, R.string.tabbar_me)
    }

    // MainView callback: the fourth (recipe) button is shown only when isUs is true; otherwise it
    // is GONE and takes no space.
    override fun checkArea(isUs: Boolean) {
        if (isUs) {
            fourth_btn.visibility = View.VISIBLE
        } else {
            fourth_btn.visibility = View.GONE
        }
    }

    // Both lists are cleared before filling, so a repeated call adds no duplicates. Clicks on all
    // five buttons go to onClick. Long presses differ: on first_btn it asks for the camera
    // permission before opening the UPC screen, and on five_btn it opens the H5 URL setting
    // screen.
    override fun initView() {
        mTextViews.clear()
        mTextViews.apply {
            add(tab_health_tv)
            add(tab_change_tv)
            add(tab_community_tv)
            add(tab_recipe_tv)
            add(tab_mine_tv)
        }

        mImageViews.clear()
        mImageViews.apply {
            add(tab_health_iv)
            add(tab_change_iv)
            add(tab_community_iv)
            add(tab_recipe_iv)
            add(tab_mine_iv)
        }

        second_btn.setOnClickListener(this)
        third_btn.setOnClickListener(this)
        first_btn.setOnClickListener(this)
        fourth_btn.setOnClickListener(this)
        five_btn.setOnClickListener(this)
        first_btn.setOnLongClickListener(CameraPermissionLongClickListener(this))
        five_btn.setOnLongClickListener(SettingH5UrlLongClickListener(this))
    }

    // Maps a deep-link path to a tab: /main, /track, /food_package or /weighing, /recipe and
    // /mine. Because every existing fragment is hidden first, an unrecognized path commits a
    // transaction that leaves no tab fragment visible and leaves the tab highlighting unchanged.
    private fun handleH5Data(path: String?) {
        if (path == null) return
        //展示指定的fragment
        QNLoggerUtils.d("path", path)
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        when (path) {
            "/main" -> {
                mCurrentIndex = TAB_MAIN
                // show() returns the transaction itself, not null, so the add runs only when the
                // field is null; otherwise the existing fragment is just shown. A new fragment is
                // stored in the field by also before it is added under its tag.
                if (mMainFragment == null || transaction.show(mMainFragment!!) == null)
                    transaction.add(
                        R.id.frame_layout, Html5Fragment.getInstance(H5Api.TAB_MAIN, true)
                            .also {
                                mMainFragment = it
                            }, ALIAS_MAIN
                    )
                changeTabSelector(TAB_MAIN)
            }
            "/track" -> {
                mCurrentIndex = TAB_MEASURE
                if (mMeasureFragment == null || transaction.show(mMeasureFragment!!) == null)
                    transaction.add(
                        R.id.frame_layout, Html5Fragment.getInstance(H5Api.TAB_TRACK, true)
                            .also {
                                mMeasureFragment = it
                            }, ALIAS_MEASURE
                    )
                changeTabSelector(TAB_MEASURE)
            }
            "/food_package", "/weighing" -> {
                mCurrentIndex = TAB_PACKAGE
                if (mPackageFragment == null || transaction.show(mPackageFragment!!) == null)
                    transaction.add(
                        R.id.frame_layout, Html5Fragment.getInstance(H5Api.TAB_MEASURE, true)
                            .also {
                                mPackageFragment = it
                            }, ALIAS_PACKAGE
                    )
                changeTabSelector(TAB_PACKAGE)
            }
            "/recipe" -> {
                mCurrentIndex = TAB_RECIPE
                if (mRecipeFragment == null || transaction.show(mRecipeFragment!!) == null)
                    transaction.add(
                        R.id.frame_layout,
                        MineFragment.getInstance(H5Api.TAB_RECIPE, true, H5Api.TYPE_RECIPES)
                            .also {
                                mRecipeFragment = it
                            }, ALIAS_RECIPE
                    )
                changeTabSelector(TAB_RECIPE)
            }
            "/mine" -> {
                mCurrentIndex = TAB_MINE
                if (mMineFragment == null || transaction.show(mMineFragment!!) == null)
                    transaction.add(
                        R.id.frame_layout, MineFragment.getInstance(H5Api.TAB_MINE, true)
                            .also {
                                mMineFragment = it
                            }, ALIAS_MINE
                    )
                changeTabSelector(TAB_MINE)
            }
        }
        transaction.commitAllowingStateLoss()
    }

    // Handles two kinds of intent: a language-change flag, and a URI whose path selects a tab or
    // whose query carries an authorization code.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val changeLanguage = intent.getBooleanExtra(EXTRA_CHANGE_LANGUAGE, false)
            if (changeLanguage) {
                showMainTab()
                applyLanguageChange()
            }
            // An intent without data stops here, after any language handling, and sends no failure
            // broadcast.
            val uri = intent.data ?: return
            QNLoggerUtils.d(TAG, "onNewIntent uri:$uri")
            val path = uri.path
            if (!TextUtils.isEmpty(path)) {
                handleH5Data(path)
            } else {
                val query = uri.encodedQuery
                // The first five characters are dropped to strip a prefix such as code=. For
                // example, query code=abc123 has length 11, so subSequence(5, 11) gives abc123,
                // which goes to the presenter.
                if (query != null && query.startsWith("code")) {
                    val code = query.subSequence(5, query.length)
                    QNLoggerUtils.d("code", code)
                    presenter.getFitBitAuthorizationHeader(code.toString())
                } else {
                    // A URI with neither a path nor a code query sends the same failure broadcast
                    // as a null intent below.
                    LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(Intent("broadcast_auth_failure"))
                }
            }
        } else {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_auth_failure"))
        }

    }

    // Buttons map to tabs as follows: first_btn opens the package tab (community views),
    // second_btn main (health), third_btn measure (change), fourth_btn recipe and five_btn mine.
    // Every branch except second_btn also calls QNMsgUtils.cancelAll. A null view or any other id
    // only hides all fragments.
    override fun onClick(v: View?) {
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        when (v?.id) {
            R.id.first_btn -> {
                mCurrentIndex = TAB_PACKAGE
                if (mPackageFragment == null || transaction.show(mPackageFragment!!) == null)
                    transaction.add(
                        R.id.frame_layout, Html5Fragment.getInstance(H5Api.TAB_MEASURE, true)
                            .also {
                                mPackageFragment = it
                            }, ALIAS_PACKAGE
                    )
                changeTabSelector(TAB_PACKAGE)
                QNMsgUtils.cancelAll()
            }
            R.id.second_btn -> {
                mCurrentIndex = TAB_MAIN
                if (mMainFragment == null || transaction.show(mMainFragment!!) == null)
                    transaction.add(
                        R.id.frame_layout, Html5Fragment.getInstance(H5Api.TAB_MAIN, true)
                            .also {
                                mMainFragment = it
                            }, ALIAS_MAIN
                    )
                changeTabSelector(TAB_MAIN)
            }
            R.id.third_btn -> {
                mCurrentIndex = TAB_MEASURE
                if (mMeasureFragment == null || transaction.show(mMeasureFragment!!) == null)
                    transaction.add(
                        R.id.frame_layout, Html5Fragment.getInstance(H5Api.TAB_TRACK, true)
                            .also {
                                mMeasureFragment = it
                            }, ALIAS_MEASURE
                    )
                changeTabSelector(TAB_MEASURE)
                QNMsgUtils.cancelAll()
            }
            R.id.fourth_btn -> {
                mCurrentIndex = TAB_RECIPE
                if (mRecipeFragment == null || transaction.show(mRecipeFragment!!) == null)
                    transaction.add(
                        R.id.frame_layout,
                        MineFragment.getInstance(H5Api.TAB_RECIPE, true, H5Api.TYPE_RECIPES)
                            .also {
                                mRecipeFragment = it
                            }, ALIAS_RECIPE
                    )
                changeTabSelector(TAB_RECIPE)
                QNMsgUtils.cancelAll()
            }
            R.id.five_btn -> {
                mCurrentIndex = TAB_MINE
                if (mMineFragment == null || transaction.show(mMineFragment!!) == null)
                    transaction.add(
                        R.id.frame_layout, MineFragment.getInstance(H5Api.TAB_MINE, true)
                            .also {
                                mMineFragment = it
                            }, ALIAS_MINE
                    )
                changeTabSelector(TAB_MINE)
                QNMsgUtils.cancelAll()
            }
        }

        transaction.commit()
    }

    // Opens the default package tab without updating mCurrentIndex; used at start and after a
    // language change.
    private fun showMainTab() {
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        if (mPackageFragment == null || transaction.show(mPackageFragment!!) == null)
            transaction.add(
                R.id.frame_layout, Html5Fragment.getInstance(H5Api.TAB_MEASURE, true)
                    .also {
                        mPackageFragment = it
                    }, ALIAS_PACKAGE
            )
        changeTabSelector(TAB_PACKAGE)
        transaction.commitAllowingStateLoss()
    }

    // Only fragments already created are hidden; callers then show or add their target in the same
    // transaction, so one tab fragment ends up visible.
    private fun hideFragments(transaction: FragmentTransaction) {
        mMainFragment?.let { transaction.hide(it) }
        mMeasureFragment?.let { transaction.hide(it) }
        mPackageFragment?.let { transaction.hide(it) }
        mMineFragment?.let { transaction.hide(it) }
        mRecipeFragment?.let { transaction.hide(it) }
    }

    // Cleanup runs before super and the process kill: stopping the server, unregistering the
    // receiver and detaching the presenter. Killing its own process ends the whole app, so nothing
    // scheduled after this point runs.
    override fun onDestroy() {
        ServerManager.stopServer(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        presenter.detachView()
        super.onDestroy()
        Process.killProcess(Process.myPid())
    }

    override fun getMContext() = this

    // Runs each time the activity comes back to the foreground, so the migration check and the
    // area check repeat on every resume.
    override fun onResume() {
        super.onResume()
        isResume = true
        presenter.checkMigrateOldData()
        presenter.checkArea()
    }

    // Results go to registered listeners; super hands a screen's result to the fragment that
    // started it (the speech recognizer's capture screen).
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (listener in mOnActivityResultListeners) {
            listener.onResult(requestCode, resultCode, data)
        }
    }

    // Resets all five tabs to their unchecked icon and Kb2 color, then gives only the chosen tab
    // its checked icon and themeColor; an index outside 0..4 leaves every tab unchecked.
    private fun changeTabSelector(tab: Int) {
        tab_health_iv.setImageResource(R.drawable.tab_diary_uncheck)
        tab_health_iv.setColorFilter(resources.getColor(R.color.Kb2))
        tab_health_tv.setTextColor(resources.getColor(R.color.Kb2))


        tab_change_iv.setImageResource(R.drawable.tab_main_track_uncheck)
        tab_change_iv.setColorFilter(resources.getColor(R.color.Kb2))
        tab_change_tv.setTextColor(resources.getColor(R.color.Kb2))

        tab_community_iv.setImageResource(R.drawable.tab_weight_uncheck)
        tab_community_iv.setColorFilter(resources.getColor(R.color.Kb2))
        tab_community_tv.setTextColor(resources.getColor(R.color.Kb2))

        tab_recipe_iv.setImageResource(R.drawable.tab_recipe_uncheck)
        tab_recipe_iv.setColorFilter(resources.getColor(R.color.Kb2))
        tab_recipe_tv.setTextColor(resources.getColor(R.color.Kb2))


        tab_mine_iv.setImageResource(R.drawable.tab_mine_uncheck)
        tab_mine_iv.setColorFilter(resources.getColor(R.color.Kb2))
        tab_mine_tv.setTextColor(resources.getColor(R.color.Kb2))

        when (tab) {
            TAB_MAIN -> {
                tab_health_iv.setImageResource(R.drawable.tab_diary_check)
                tab_health_iv.setColorFilter(themeColor)
                tab_health_tv.setTextColor(themeColor)
            }
            TAB_MEASURE -> {
                tab_change_iv.setImageResource(R.drawable.tab_main_track_check)
                tab_change_iv.setColorFilter(themeColor)
                tab_change_tv.setTextColor(themeColor)
            }
            TAB_PACKAGE -> {
                tab_community_iv.setImageResource(R.drawable.tab_weight_check)
                tab_community_iv.setColorFilter(themeColor)
                tab_community_tv.setTextColor(themeColor)
            }
            TAB_RECIPE -> {
                tab_recipe_iv.setImageResource(R.drawable.tab_recipe_check)
                tab_recipe_iv.setColorFilter(themeColor)
                tab_recipe_tv.setTextColor(themeColor)
            }
            TAB_MINE -> {
                tab_mine_iv.setImageResource(R.drawable.tab_mine_check)
                tab_mine_iv.setColorFilter(themeColor)
                tab_mine_tv.setTextColor(themeColor)
            }
        }
    }

    // A result that arrives while an update dialog is showing is dropped; otherwise a new dialog
    // replaces the reference, including any earlier one that was dismissed.
    override fun onFetchNewVersion(t: OnCheckNewVersionBean) {
        mUpdateDialog?.let {
            if (it.isShowing)
                return
        }
        mUpdateDialog = UpdateDialog(this, t, themeColor)
        mUpdateDialog?.show()
    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    // Lets code outside the activity receive onActivityResult calls; listeners are registered
    // through addResultListener.
    interface OnActivityResultListener {
        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    fun addResultListener(listener: OnActivityResultListener) {
        mOnActivityResultListeners.add(listener)
    }
}
