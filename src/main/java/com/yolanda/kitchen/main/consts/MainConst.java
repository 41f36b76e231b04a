/*
 * Shared string constants: route-style paths naming each bottom tab, plus broadcast names and an
 * extra key used to signal tab-status changes and scale disconnection.
 */
package com.yolanda.kitchen.main.consts;

/**
 * 主模块相关常量
 */
public interface MainConst {
    /**
     * 首页tab
     */
    String TAB_MAIN = "/main";
    /**
     * 食谱tab
     */
    String TAB_RECIPE = "/recipe";
    /**
     * 称重tab
     */
    String TAB_WEIGHING = "/weighing";
    /**
     * Like every constant here, it is implicitly public static final because it is declared in an
     * interface.
     */
    String TAB_FOOD_PACKAGE = "/food_package";
    /**
     * 我的tab
     */
    String TAB_MINE = "/mine";
    /**
     * 追踪tab
     */
    String TAB_TRACK = "/track";


    /**
     * 切tab广播
     */
    String BROADCAST_BOTTOM_TAB_STATUS = "broadcast_bottom_tab_status";
    /**
     * 底部Tab状态 key
     */
    String EXTRA_BOTTOM_TAB_STATUS = "extra_bottom_tab_status";


    /**
     * 蓝牙断开广播
     */
    String BROADCAST_DISCONNECT_SCALE = "broadcast_disconnect_scale";
}
