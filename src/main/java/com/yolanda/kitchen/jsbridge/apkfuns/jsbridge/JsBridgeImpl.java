/*
 * Exposes annotated methods of JsModule instances to page JavaScript through a synchronous prompt
 * round trip. The constructor indexes each @JSBridgeMethod under a "module.method" key. injectJs
 * turns that index into stub functions on window.<protocol>, and each stub's prompt reaches
 * callJsPrompt. callJsPrompt looks the key up, converts the JSON arguments to the Java parameter
 * types with convert and invokes the method. The return value goes back as the prompt result,
 * while JBCallback arguments let modules answer later by running script in the WebView recorded by
 * injectJs.
 */
package com.yolanda.kitchen.jsbridge.apkfuns.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBArray;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBArrayImpl;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallbackImpl;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMap;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMapImpl;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JSBridgeMethod;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsModule;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsStaticModule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 页面调用 协议名.方法(参数...) 时，注入的脚本把function参数（含对象中的function）存入 协议对象._cb，
 * 以"[Function]::name"代替，再以 prompt(JSON.stringify({id, module, method, parameters:[{name, type, value}]}))
 * 调用Native（type：1 string，2 number，3 bool，4 function，5 object，6 array）。
 * 所有@static模块的方法都挂在协议对象上，按方法名查找；其他模块为 协议对象.模块名。
 */
class JsBridgeImpl extends JsBridge {

    /**
     * Handed to methods whose JBCallback argument is missing or not a function marker, so modules
     * can call apply without a null check; it does nothing.
     */
    private static final JBCallback NO_CALLBACK = args -> {
    };

    /**
     * Copied from the configuration once, so later setProtocol calls do not affect this bridge.
     */
    private final String protocol;
    private final List<JsModule> modules = new ArrayList<>();
    /**
     * owners and methods share keys such as "device.getInfo": one holds the module instance to
     * invoke on, the other the method to invoke.
     */
    private final Map<String, JsModule> owners = new LinkedHashMap<>();
    private final Map<String, Method> methods = new LinkedHashMap<>();
    private WebView webView;

    JsBridgeImpl(JsModule... jsModules) {
        JsBridgeConfigImpl config = JsBridgeConfigImpl.getInstance();
        protocol = config.getProtocol();
        // Explicit modules come first, so when a default module yields the same key the explicit
        // one wins in the duplicate check below.
        Collections.addAll(modules, jsModules);
        for (Class<? extends JsModule> moduleClass : config.getDefaultModule()) {
            try {
                // Defaults need a public no-argument constructor; one that fails to instantiate is
                // logged and left out instead of failing the bridge.
                modules.add(moduleClass.newInstance());
            } catch (Exception e) {
                JBLog.e("default module " + moduleClass, e);
            }
        }
        for (JsModule module : modules) {
            for (Method method : module.getClass().getMethods()) {
                JSBridgeMethod annotation = method.getAnnotation(JSBridgeMethod.class);
                if (annotation == null) {
                    continue;
                }
                String name = annotation.methodName().isEmpty() ? method.getName() : annotation.methodName();
                String key = module.getModuleName() + "." + name;
                // The first registration of a key wins; overloads sharing one JS name keep
                // whichever method getMethods returned first.
                if (!methods.containsKey(key)) {
                    methods.put(key, method);
                    owners.put(key, module);
                }
            }
        }
    }

    @Override
    public void injectJs(WebView webView) {
        this.webView = webView;
        Set<String> objects = new LinkedHashSet<>();
        for (JsModule module : modules) {
            // Modules get their Context only here, so getContext returns null until the first
            // injection.
            module.mContext = webView.getContext();
            // Every JsStaticModule shares the name "@static" and its methods go directly on the
            // protocol object, so no sub-object is created for it.
            if (!JsStaticModule.MODULE_NAME.equals(module.getModuleName())) {
                objects.add(module.getModuleName());
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String object : objects) {
            sb.append("this.").append(object).append("={};");
        }
        for (String key : methods.keySet()) {
            String module = owners.get(key).getModuleName();
            // Strips the "module." prefix by length, e.g. "device.getInfo" becomes "getInfo".
            String name = key.substring(module.length() + 1);
            sb.append(JsStaticModule.MODULE_NAME.equals(module) ? "this." : "this." + module + ".")
                    .append(name).append("=function(){return c('").append(module).append("','")
                    .append(name).append("',arguments)};");
        }
        String ready = JsBridgeConfigImpl.getInstance().getReadyFuncName();
        // The script reuses the existing _cb store, so callbacks saved before a reinjection stay
        // callable. The protocol object and its module sub-objects are replaced, so functions a
        // page assigned on them must be set again. seq starts at the current time and increments
        // per call, giving keys like getInfo_<id>_a0, and a function nested in an object argument
        // gets its property path appended. null reports as type 5. Afterwards the script calls
        // window.<ready>() if it is a function, else dispatches a DOM event of that name.
        String js = "(function(){var P=window." + protocol + ",cb=(P&&P._cb)||{},seq=new Date().getTime();"
                + "function w(v,k){if(typeof v==='function'){cb[k]=v;return '" + JBCallbackImpl.PREFIX + "'+k}"
                + "if(v&&typeof v==='object'){var o=Array.isArray(v)?[]:{};"
                + "for(var i in v){if(v.hasOwnProperty(i))o[i]=w(v[i],k+'_'+i)}return o}return v}"
                + "function c(m,n,a){var id=++seq,ps=[];for(var i=0;i<a.length;i++){var v=a[i],t=typeof v;"
                + "ps.push({name:n+'_'+id+'_a'+i,type:t==='string'?1:t==='number'?2:t==='boolean'?3:"
                + "t==='function'?4:Array.isArray(v)?6:5,value:w(v,n+'_'+id+'_a'+i)})}"
                + "var r=prompt(JSON.stringify({id:id,module:m,method:n,parameters:ps}));"
                + "try{r=JSON.parse(r)}catch(e){return}if(r&&!r.success){console.error(r.msg)}return r?r.msg:undefined}"
                + "var B=function(){this._cb=cb;" + sb + "};window." + protocol + "=new B();"
                + "if(typeof window." + ready + "==='function'){window." + ready + "()}else{"
                + "var e=document.createEvent('Events');e.initEvent('" + ready + "',false,false);document.dispatchEvent(e)}})()";
        JBCallbackImpl.evaluate(webView, js);
    }

    @Override
    public boolean callJsPrompt(String message, JsPromptResult result) {
        JSONObject request;
        try {
            request = new JSONObject(message);
        } catch (Exception e) {
            // Text that is not JSON is not a bridge request; returning false leaves the prompt to
            // the caller.
            return false;
        }
        if (!request.has("module") || !request.has("method")) {
            return false;
        }
        JBLog.d("callJsPrompt: " + message);
        String key = request.optString("module") + "." + request.optString("method");
        Method method = methods.get(key);
        if (method == null) {
            // A well-formed request for an unknown key is still consumed, and the page receives
            // success false with this message.
            confirm(result, false, "method not found: " + key);
            return true;
        }
        JSONArray parameters = request.optJSONArray("parameters");
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        // Arguments are matched by position to the Java parameters: extra JS arguments are ignored
        // and missing ones are converted from null.
        for (int i = 0; i < types.length; i++) {
            JSONObject parameter = parameters == null ? null : parameters.optJSONObject(i);
            args[i] = convert(types[i], parameter == null ? null : parameter.opt("value"));
        }
        try {
            // A void or null return omits msg, since JSONObject.put with a null value stores
            // nothing, so the stub returns undefined.
            confirm(result, true, method.invoke(owners.get(key), args));
        } catch (InvocationTargetException e) {
            JBLog.e("call " + key, e.getCause());
            confirm(result, false, String.valueOf(e.getCause()));
        } catch (Exception e) {
            JBLog.e("call " + key, e);
            confirm(result, false, String.valueOf(e));
        }
        return true;
    }

    /**
     * 按Java参数类型转换；缺少的JBMap为空对象，缺少的JBCallback为空回调，缺少的基本类型为0/false
     */
    private Object convert(Class<?> type, Object value) {
        if (value == JSONObject.NULL) {
            value = null;
        }
        if (type == JBMap.class) {
            return new JBMapImpl(value instanceof JSONObject ? (JSONObject) value : null, webView, protocol);
        }
        if (type == JBCallback.class) {
            JBCallback callback = JBMapImpl.callback(value, webView, protocol);
            return callback != null ? callback : NO_CALLBACK;
        }
        if (type == JBArray.class) {
            return value instanceof JSONArray ? new JBArrayImpl((JSONArray) value, webView, protocol) : null;
        }
        if (type == String.class) {
            return value == null ? null : value.toString();
        }
        if (type == boolean.class || type == Boolean.class) {
            // A missing primitive boolean becomes false; any other value passes through unchanged,
            // so a non-boolean makes invoke throw and the call reports failure.
            return value == null && type.isPrimitive() ? Boolean.FALSE : value;
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            // JSON numbers arrive as Integer, Long or Double and are narrowed by Number's
            // accessors, e.g. 3.7 for an int parameter becomes 3; a missing primitive becomes 0.
            Number number = value instanceof Number ? (Number) value : (value == null && type.isPrimitive() ? 0 : null);
            if (number == null) {
                return value;
            } else if (type == int.class || type == Integer.class) {
                return number.intValue();
            } else if (type == long.class || type == Long.class) {
                return number.longValue();
            } else if (type == float.class || type == Float.class) {
                return number.floatValue();
            }
            return number.doubleValue();
        }
        if (value instanceof JSONObject) {
            return new JBMapImpl((JSONObject) value, webView, protocol);
        }
        return value instanceof JSONArray ? new JBArrayImpl((JSONArray) value, webView, protocol) : value;
    }

    private void confirm(JsPromptResult result, boolean success, Object msg) {
        try {
            result.confirm(new JSONObject().put("success", success).put("msg", msg).toString());
        } catch (JSONException e) {
            // put rejects NaN or infinite numbers; the page then sees a bare failure with no
            // message.
            result.confirm("{\"success\":false}");
        }
    }
}
