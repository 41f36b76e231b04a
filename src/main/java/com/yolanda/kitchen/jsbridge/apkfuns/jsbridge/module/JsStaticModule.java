/*
 * Base for modules whose methods sit directly on the protocol object. Its helpers answer a
 * JBCallback with one JSON text string, which the page receives as a string and must parse itself.
 */
package com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * 方法直接挂在协议对象上（QNBridge.method）的模块。
 * 应答为JSON文本：{"error_code":0 或错误码, "error_msg":错误信息, 数据字段...}，
 * 数据不是对象时放在"data"中。
 */
public abstract class JsStaticModule extends JsModule {

    /**
     * JsBridgeImpl compares against this value to put methods at top level; every static module
     * shares it, so their method names share one key space.
     */
    public static final String MODULE_NAME = "@static";

    private static final Gson GSON = new Gson();

    @Override
    public final String getModuleName() {
        return MODULE_NAME;
    }

    public void responseOK(JBCallback callback) {
        response(callback, 0, null, null);
    }

    public void responseOK(JBCallback callback, Object data) {
        response(callback, 0, null, data);
    }

    public void responseError(JBCallback callback, int code) {
        response(callback, code, null, null);
    }

    public void responseError(JBCallback callback, int code, String msg) {
        response(callback, code, msg, null);
    }

    private void response(JBCallback callback, int code, String msg, Object data) {
        if (callback == null) {
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("error_code", code);
        if (msg != null) {
            result.addProperty("error_msg", msg);
        }
        if (data != null) {
            // org.json values are reparsed from their JSON text instead of going through Gson's
            // reflective serializer; other objects are converted by Gson.
            JsonElement element = data instanceof JSONObject || data instanceof JSONArray
                    ? JsonParser.parseString(data.toString()) : GSON.toJsonTree(data);
            if (element.isJsonObject()) {
                // Object fields are merged after error_code, so a field named error_code or
                // error_msg replaces it. For example, responseError(cb, 3, "x") sends
                // {"error_code":3,"error_msg":"x"}, and data [1,2] gives
                // {"error_code":0,"data":[1,2]}.
                for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                    result.add(entry.getKey(), entry.getValue());
                }
            } else {
                result.add("data", element);
            }
        }
        callback.apply(result.toString());
    }
}
