package com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module;

/**
 * 可直接转换为JS对象的数据
 */
public interface JsObject {
    /**
     * @return JSON文本
     */
    String convertJS();
}
