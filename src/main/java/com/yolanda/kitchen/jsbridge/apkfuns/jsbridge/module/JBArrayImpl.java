/*
 * Copies a parsed JSON array, wrapping nested objects and arrays through JBMapImpl.wrap. Its own
 * JSON text then serves as a JS literal when passed back through callbacks.
 */
package com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JS array；toString()为JSON文本
 */
public class JBArrayImpl extends JSONArray implements JBArray {

    public JBArrayImpl(JSONArray source, WebView webView, String protocol) {
        // A null source gives an empty array.
        for (int i = 0; source != null && i < source.length(); i++) {
            put(JBMapImpl.wrap(source.opt(i), webView, protocol));
        }
    }

    @Override
    public int size() {
        return length();
    }

    @Override
    public String getString(int index) {
        Object value = opt(index);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    @Override
    public JBMap getMap(int index) {
        Object value = opt(index);
        // Only wrapped objects count; strings, numbers and null give null.
        return value instanceof JBMap ? (JBMap) value : null;
    }

    @Override
    public String convertJS() {
        return toString();
    }
}
