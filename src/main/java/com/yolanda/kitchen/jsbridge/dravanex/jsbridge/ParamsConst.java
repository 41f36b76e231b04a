/*
 * Shared key names for values passed when opening a web page: whether native code opened it, the
 * opening animation, the URL, the first URL's index and a default title.
 */
package com.yolanda.kitchen.jsbridge.dravanex.jsbridge;

public interface ParamsConst {
    /**
     * 是否是native打开的
     */
    String IS_NATIVE = "is_native";
    /**
     * 打开页面动画类型
     */
    String NAVIGATE_ANIMATION_TYPE = "navigate_animation_type";
    /**
     * 当前url
     */
    String URL = "url";
    /**
     * 首次打开URL的索引
     */
    String NAVIGATE_INDEX = "navigate_index";
    /**
     * 默认页面标题
     */
    String NAVIGATE_DEFAULT_TITLE = "navigate_default_title";
}
