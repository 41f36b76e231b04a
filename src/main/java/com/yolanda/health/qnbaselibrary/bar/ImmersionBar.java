/*
 * Builds and applies status and navigation bar settings for one activity. Each builder looks up
 * the activity's settings in a static map keyed by the activity's toString(), so builders from
 * separate with() calls edit the same settings until reset() or destroy() replaces or removes
 * them. The chained setters only record values, and nothing touches the window until init().
 * init() colours the bars, sets the layout flags, pads the title bar and tints registered views. A
 * setter that copies current values, such as addViewSupportTransformColor, must come after the
 * colours it copies.
 */
package com.yolanda.health.qnbaselibrary.bar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.yolanda.health.qnbaselibrary.utils.QNBarUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Status bar helper: with() gives a builder over the activity's BarParams (kept until destroy, so
 * later calls add to earlier ones), init() applies them to the window.
 */
public class ImmersionBar {

    /**
     * One settings entry per activity key; an entry stays until destroy() removes it.
     */
    private static final Map<String, BarParams> sParamsMap = new HashMap<>();

    private final Activity mActivity;
    private final String mKey;
    private BarParams mBarParams;
    private View mTitleBar;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
        // Activity does not override toString(), so the key holds the class name and identity hash
        // and normally differs per activity instance.
        mKey = activity.toString();
        mBarParams = sParamsMap.get(mKey);
        if (mBarParams == null) {
            // This is the first builder for the activity, so it starts from default settings and
            // registers them for later builders to see.
            reset();
        }
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        // requireActivity() throws if the fragment is not attached, so this works only after
        // attachment.
        return new ImmersionBar(fragment.requireActivity());
    }

    public ImmersionBar reset() {
        mBarParams = new BarParams();
        sParamsMap.put(mKey, mBarParams);
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        // The resource is resolved now, so the settings hold a colour value rather than a resource
        // id.
        mBarParams.statusBarColor = ContextCompat.getColor(mActivity, statusBarColor);
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        mBarParams.statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /**
     * statusAlpha darkens the bar where the system cannot draw dark icons (before Android 6).
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mBarParams.statusBarDarkFont = isDarkFont;
        // On Android 6 and later the light status bar flag draws dark icons, so the alpha is
        // forced to 0. Earlier versions blend the bar by statusAlpha toward the transform colour,
        // so dark font with 0.2 blends it 20% there. This overwrites the alpha barAlpha() set, and
        // whichever call comes last wins.
        mBarParams.statusBarAlpha = isDarkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? statusAlpha : 0f;
        return this;
    }

    public ImmersionBar statusBarColorTransform(@ColorRes int color) {
        mBarParams.statusBarFakeColor = ContextCompat.getColor(mActivity, color);
        return this;
    }

    public ImmersionBar navigationBarColorTransform(@ColorRes int color) {
        mBarParams.navigationBarFakeColor = ContextCompat.getColor(mActivity, color);
        return this;
    }

    /**
     * The view's background follows the status bar's colour transform.
     */
    public ImmersionBar addViewSupportTransformColor(View view) {
        Map<Integer, Integer> colors = new HashMap<>();
        // Captures the status colours as they are now, so later changes to them do not reach this
        // view; a second call for the same view replaces its entry.
        colors.put(mBarParams.statusBarColor, mBarParams.statusBarFakeColor);
        mBarParams.viewColorMap.put(view, colors);
        return this;
    }

    /**
     * How far the bars are blended toward their transform colours, 0 to 1.
     */
    public ImmersionBar barAlpha(float barAlpha) {
        // This also overwrites the status alpha set by statusBarDarkFont and sets the alpha used
        // for registered views.
        mBarParams.statusBarAlpha = barAlpha;
        mBarParams.navigationBarAlpha = barAlpha;
        mBarParams.viewAlpha = barAlpha;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mBarParams.fits = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mBarParams.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar titleBar(@IdRes int viewId) {
        return titleBar(mActivity.findViewById(viewId));
    }

    /**
     * The view is moved below the status bar, which is drawn over it.
     */
    public ImmersionBar titleBar(View view) {
        // The view is only recorded here; init() adds the padding.
        mTitleBar = view;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        // setStatusBarColor takes effect only when the status bar is not translucent and the
        // window draws the system bar backgrounds, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // blendARGB with ratio 0 gives the base colour and with ratio 1 the transform colour.
        window.setStatusBarColor(ColorUtils.blendARGB(mBarParams.statusBarColor,
                mBarParams.statusBarFakeColor, mBarParams.statusBarAlpha));
        window.setNavigationBarColor(ColorUtils.blendARGB(mBarParams.navigationBarColor,
                mBarParams.navigationBarFakeColor, mBarParams.navigationBarAlpha));
        // Lays the content out under the status bar, so without fits on the content root, views
        // start at the top of the screen.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mBarParams.statusBarDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            // Only the first child of the content frame gets fitsSystemWindows, which pads it
            // below the bars.
            content.getChildAt(0).setFitsSystemWindows(mBarParams.fits);
        }
        // The tag marks a title bar that is already padded, so calling init() again does not add
        // the status bar height twice; with fits on, the root is already padded and the title bar
        // is left alone.
        if (mTitleBar != null && !mBarParams.fits && mTitleBar.getTag(com.yolanda.health.qnbaselibrary.R.id.immersion_title_bar) == null) {
            mTitleBar.setTag(com.yolanda.health.qnbaselibrary.R.id.immersion_title_bar, true);
            int height = QNBarUtils.getStatusBarHeight();
            ViewGroup.LayoutParams lp = mTitleBar.getLayoutParams();
            // Only a fixed height grows, because wrap_content and match_parent are negative and
            // stay as they are; the extra top padding alone enlarges a wrap_content bar. For
            // example, a 56 px bar with a 24 px status bar becomes 80 px with 24 px more top
            // padding.
            if (lp != null && lp.height > 0) {
                lp.height += height;
            }
            mTitleBar.setPadding(mTitleBar.getPaddingLeft(), mTitleBar.getPaddingTop() + height,
                    mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
        }
        // Each registered view gets its captured status colour blended toward the transform colour
        // by viewAlpha.
        for (Map.Entry<View, Map<Integer, Integer>> entry : mBarParams.viewColorMap.entrySet()) {
            for (Map.Entry<Integer, Integer> colors : entry.getValue().entrySet()) {
                entry.getKey().setBackgroundColor(ColorUtils.blendARGB(colors.getKey(), colors.getValue(),
                        mBarParams.viewAlpha));
            }
        }
        if (mBarParams.keyboardEnable) {
            // Only adjust-resize is set, so turning keyboardEnable off later does not restore an
            // earlier soft input mode.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Forgets the activity's settings; call it when the activity is destroyed.
     */
    public void destroy() {
        // Only the stored settings are removed, so the window keeps what init() applied and a
        // later with() for the same activity starts from defaults.
        sParamsMap.remove(mKey);
    }
}
