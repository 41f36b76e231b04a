/*
 * Copies a parsed JSON object into a JSONObject subclass that also serves as a JBMap, so its
 * toString is valid JSON for passing back to JS. Nested values are wrapped recursively at
 * construction. Function markers stay strings and become callbacks only when read through
 * getCallback, which uses the stored WebView and protocol.
 */
package com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * JS object；嵌套的object/array转为JBMap/JBArray，"[Function]::name"取为JBCallback。
 * toString()为JSON文本。
 */
public class JBMapImpl extends JSONObject implements JBMap {

    private final WebView webView;
    private final String protocol;

    public JBMapImpl(JSONObject source, WebView webView, String protocol) {
        this.webView = webView;
        this.protocol = protocol;
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                put(key, wrap(source.opt(key), webView, protocol));
            } catch (JSONException e) {
                // JSON解析出的值不会是NaN
            }
        }
    }

    static Object wrap(Object value, WebView webView, String protocol) {
        // Already wrapped values are returned as they are instead of being copied again.
        if (value instanceof JSONObject && !(value instanceof JBMapImpl)) {
            return new JBMapImpl((JSONObject) value, webView, protocol);
        }
        if (value instanceof JSONArray && !(value instanceof JBArrayImpl)) {
            return new JBArrayImpl((JSONArray) value, webView, protocol);
        }
        return value;
    }

    public static JBCallback callback(Object value, WebView webView, String protocol) {
        // For example "[Function]::f_5_a0" yields a callback for the _cb entry "f_5_a0"; any other
        // value gives null.
        if (value instanceof String && ((String) value).startsWith(JBCallbackImpl.PREFIX)) {
            return new JBCallbackImpl(webView, protocol, ((String) value).substring(JBCallbackImpl.PREFIX.length()));
        }
        return null;
    }

    @Override
    public String getString(String key) {
        Object value = get(key);
        // Non-string values are rendered as text, e.g. 3 becomes "3"; a missing key or JSON null
        // gives null.
        return value == null ? null : value.toString();
    }

    @Override
    public int getInt(String key) {
        // optInt returns 0 for a missing key or a value it cannot coerce, while numeric strings
        // such as "12" are coerced.
        return optInt(key);
    }

    @Override
    public boolean getBoolean(String key) {
        return optBoolean(key);
    }

    @Override
    public double getDouble(String key) {
        // Default 0 instead of optDouble's NaN for a missing key.
        return optDouble(key, 0);
    }

    @Override
    public JBCallback getCallback(String key) {
        return callback(opt(key), webView, protocol);
    }

    @Override
    public JBMap getJBMap(String key) {
        Object value = opt(key);
        return value instanceof JBMap ? (JBMap) value : null;
    }

    @Override
    public JBArray getJBArray(String key) {
        Object value = opt(key);
        return value instanceof JBArray ? (JBArray) value : null;
    }

    @Override
    public boolean hasKey(String key) {
        return has(key);
    }

    @Override
    public Object get(String key) {
        // Unlike JSONObject.get, a missing key returns null instead of throwing.
        Object value = opt(key);
        return value == JSONObject.NULL ? null : value;
    }

    @Override
    public String convertJS() {
        return toString();
    }
}
