package com.yolanda.kitchen.system.listener

import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMap
import com.yolanda.kitchen.system.module.ToolbarModule

/**
 * Tab-page host hooks called from the H5 side: loading dialog, toolbar menus, status and
 * navigation bar styling.
 */
interface Html5TabsListener {
    //显示loading框  style 1是白色背景，2是透明背景  title文字
    fun onShowLoading(style: Int, title: String)

    //隐藏loading框
    fun onHideLoading()

    /**
     * 设置左侧标题栏
     * @param menuObj JsMap 标题栏按钮数据对象
     * @param menuObj.color String 按钮的颜色
     * @param menuObj.text String 按钮的文本
     * @param menuObj.url String 按钮点击跳转的h5内容
     * @param menuObj.iconUrl String 按钮的图标地址
     * @param menuObj.fontSize Number 按钮的文本大小
     * @param menuObj.width Number 按钮的宽度 默认auto
     */
    fun setLeftMenu(menuObj: ToolbarModule.MenuBean)

    /**
     * 设置右侧标题栏
     * @param menuObj JsMap 标题栏按钮数据对象
     * @param menuObj.color String 按钮的颜色
     * @param menuObj.text String 按钮的文本
     * @param menuObj.url String 按钮点击跳转的h5内容
     * @param menuObj.iconUrl String 按钮的图标地址
     * @param menuObj.fontSize Number 按钮的文本大小
     * @param menuObj.width Number 按钮的宽度 默认auto
     */
    fun setRightMenu(menuObj: ToolbarModule.MenuBean)

    /**
     * 设置状态栏颜色 true黑色 false 灰色
     * @param isDark
     */
    fun setStatusBarDarkFont(isDark: Boolean)

    //显示APP市场
    fun onShowAppMarket()

    /**
     * 同步历史数据
     */
    fun onSynchronizeHistoricalData(jbMap: JBMap, resolve: JBCallback, reject: JBCallback)

    /**
     * 设置底部虚拟按键背景颜色
     * transparent: number,//1 透明 其他不透明
     */
    fun setNavigationBarImmersion(transparent: Int)
}
