/*
 * Read access to an array argument received from page JavaScript.
 */
package com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module;

/**
 * JS传入的array
 */
public interface JBArray extends JsObject {
    int size();

    String getString(int index);

    JBMap getMap(int index);
}
