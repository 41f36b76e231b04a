/*
 * A JavaScript function passed to native code, callable with any arguments.
 */
package com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module;

/**
 * JS传入的function，可多次调用
 */
public interface JBCallback {
    void apply(Object... args);
}
