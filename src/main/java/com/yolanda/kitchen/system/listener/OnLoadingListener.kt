package com.yolanda.kitchen.system.listener

/**
 * Loading dialog contract used by UIModule; style is already narrowed to 1 or 2 there.
 */
interface OnLoadingListener {
    //显示loading框  style 1是白色背景，2是透明背景  title文字
    fun onShowLoading(style: Int, title: String)
    //隐藏loading框
    fun onHideLoading()
}
