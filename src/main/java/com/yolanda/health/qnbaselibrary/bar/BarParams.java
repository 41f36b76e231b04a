/*
 * Mutable set of public fields describing status bar, navigation bar, per-view tint and soft
 * keyboard settings, each starting from its declared default. clone produces a shallow copy, so
 * the copy shares viewColorMap, keyboardListener and both bar views with the original.
 */
package com.yolanda.health.qnbaselibrary.bar;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements Cloneable so that super.clone in clone succeeds instead of throwing.
 */
public class BarParams implements Cloneable {
    /**
     * 状态栏颜色值
     */
    @ColorInt
    public int statusBarColor = Color.TRANSPARENT;

    /**
     * 隐藏状态栏
     */
    public BarHide barHide = BarHide.FLAG_SHOW_BAR;

    /**
     * 状态栏深色字体
     */
    public boolean statusBarDarkFont = false;


    /**
     * Has no initializer, so it starts at 0 unless assigned.
     */
    @ColorInt
    public int statusBarDarkColor;

    /**
     * 用于强制设置状态栏深色字体
     */
    public boolean statusBarDarkFontForced = false;

    /**
     * 状态栏透明度
     */
    @FloatRange(from = 0.0f, to = 1.0f)
    public float statusBarAlpha = 0.0f;

    /**
     * 是否开启状态栏
     */
    public boolean statusBarEnabled = true;

    /**
     * 导航栏颜色值
     */
    @ColorInt
    public int navigationBarColor = Color.BLACK;

    /**
     * 导航栏颜色的备用值，初始为导航栏颜色值
     */
    public int barColorFallback = navigationBarColor;

    /**
     * 导航栏透明度
     */
    @FloatRange(from = 0.0f, to = 1.0f)
    public float navigationBarAlpha = 0.0f;

    /**
     * 导航栏深色图标
     */
    public boolean navigationBarDarkIcon = false;

    /**
     * 导航栏深色字体
     */
    public boolean navigationBarDarkFont = false;

    /**
     * 设置了深色状态栏时是否自动改变导航栏的颜色
     */
    public boolean autoStatusBarDarkModeEnable = true;

    /**
     * 深色导航栏底色
     */
    public int navigationBarDarkColor = Color.BLACK;

    /**
     * 是否开启导航栏
     */
    public boolean navigationBarEnabled = true;

    /**
     * 是否使用fitsSystemWindows属性
     */
    public boolean fits = false;

    /**
     * 是否为全面屏
     */
    public boolean fullScreen = false;


    @Deprecated
    public boolean fitsSystemWindowsLegacy = false;


    /**
     * 状态栏假色值
     */
    @ColorInt
    public int statusBarFakeColor = Color.BLACK;

    /**
     * 导航栏假色值
     */
    @ColorInt
    public int navigationBarFakeColor = Color.BLACK;

    /**
     * 保存指定view指定状态的颜色
     */
    public Map<View, Map<Integer, Integer>> viewColorMap = new HashMap<>();

    /**
     * 指定view的透明度
     */
    @FloatRange(from = 0.0f, to = 1.0f)
    public float viewAlpha = 0.0f;

    /**
     * 兼容模式下指定view的颜色
     */
    @ColorInt
    public int viewColorCompat = Color.TRANSPARENT;

    /**
     * 指定view对应的深色色值
     */
    @ColorInt
    public int viewDarkColor = Color.BLACK;

    /**
     * 兼容模式下指定view的透明度
     */
    @FloatRange(from = 0.0f, to = 1.0f)
    public float viewAlphaCompat = 0.0f;

    /**
     * 解决软键盘与底部输入框冲突的问题
     */
    public boolean keyboardEnable = false;

    /**
     * 监听软键盘弹出与隐藏的回调
     */
    public OnKeyboardListener keyboardListener;

    /**
     * 软键盘弹出时窗口的调整方式（SOFT_INPUT_ADJUST_RESIZE | SOFT_INPUT_STATE_HIDDEN）
     */
    public int softInputMode = 18;

    /**
     * 状态栏对应的View
     */
    public View statusBarView;

    /**
     * 导航栏对应的View
     */
    public View navigationBarView;

    /**
     * All defaults come from field initializers, which run in declaration order; barColorFallback
     * therefore copies navigationBarColor's initial black and does not follow later changes to
     * navigationBarColor.
     */
    public BarParams() {
    }

    @Override
    public BarParams clone() {
        BarParams barParams = null;
        try {
            // Object.clone copies field values only: changing entries of the clone's viewColorMap
            // also changes the original's, unless a new map is assigned to the clone.
            barParams = (BarParams) super.clone();
        } catch (CloneNotSupportedException e) {
            // Reached only if cloning is refused; the method then returns null rather than
            // throwing.
            e.printStackTrace();
        }
        return barParams;
    }
}
