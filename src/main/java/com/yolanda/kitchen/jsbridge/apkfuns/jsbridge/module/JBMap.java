/*
 * Read access to an object argument received from page JavaScript, with typed getters and lookups
 * of nested maps, arrays and callbacks.
 */
package com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module;

/**
 * JS传入的object；取不存在的key时返回null、0或false
 */
public interface JBMap extends JsObject {
    String getString(String key);

    int getInt(String key);

    boolean getBoolean(String key);

    double getDouble(String key);

    JBCallback getCallback(String key);

    JBMap getJBMap(String key);

    JBArray getJBArray(String key);

    boolean hasKey(String key);

    Object get(String key);
}
