/*
 * Lets page scripts send events to each other through app-local broadcasts. addListener keeps one
 * callback per event name, and emitEvent broadcasts a name with optional data. The receiver looks
 * up the callback by that name and calls it with the parsed data. Because the broadcast reaches
 * every registered receiver in the app, an event emitted in one web view reaches listeners in
 * every EventModule whose receiver is registered, the sender included. registerReceiver must run
 * before events can arrive, and unregisterReceiver ends delivery.
 */
package com.yolanda.kitchen.jsbridge.dravanex.jsbridge.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMap;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JSBridgeMethod;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsObject;
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsStaticModule;
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.H5ErrorConst;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 事件消息
 */
public class EventModule extends JsStaticModule {
    private Context context;

    public EventModule(Context context) {
        this.context = context;
    }

    public static final String ACTION_JSBRIDGE_EVENT = "com.dravanex.qnlus.action_jsbridge_event";
    public static final String EXTRA_JSBRIDGE_EVENT_NAME = "com.dravanex.qnlus.extra_jsbridge_event_name";
    public static final String EXTRA_JSBRIDGE_EVENT_DATA = "com.dravanex.qnlus.extra_jsbridge_event_data";

    /**
     * Holds one callback per event name; adding a listener again for the same name replaces the
     * earlier one.
     */
    private Map<String, JBCallback> eventListeners = new HashMap<>();

    @JSBridgeMethod
    public void addListener(JBMap params, JBCallback callback, JBCallback progress) {
        try {
            String eventName = params.getString("eventName");
            JBCallback listener = params.getCallback("fn");
            // If the name is null, isEmpty throws, and the catch answers with the same error as
            // for an empty name.
            if (eventName.isEmpty() || listener == null) {
                responseError(callback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
                return;
            }
            eventListeners.put(eventName, listener);
            responseOK(callback);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(callback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }

    private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String eventName = intent.getStringExtra(EXTRA_JSBRIDGE_EVENT_NAME);
                // An event with no listener for its name is dropped silently.
                JBCallback callback = eventListeners.get(eventName);
                if (callback == null) {
                    return;
                }
                String data = intent.getStringExtra(EXTRA_JSBRIDGE_EVENT_DATA);
                if (data == null) {
                    responseOK(callback);
                } else {
                    // The data must parse as a JSON object; otherwise the exception is logged and
                    // the listener is not called.
                    JSONObject jsObject = new JSONObject(data);
                    responseOK(callback, jsObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("EventModule", e.toString());
            }
        }
    };

    @JSBridgeMethod
    public void emitEvent(JBMap params, JBCallback callback, JBCallback progress) {
        String eventName = params.getString("eventName");
        // Optional; when it is absent, no data extra is set and listeners are answered without
        // data.
        JsObject data = params.getJBMap("data");
        if (TextUtils.isEmpty(eventName)) {
            responseError(callback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
            return;
        }
        Intent intent = new Intent();
        intent.setAction(ACTION_JSBRIDGE_EVENT);
        intent.putExtra(EXTRA_JSBRIDGE_EVENT_NAME, eventName);
        if (data != null) {
            intent.putExtra(EXTRA_JSBRIDGE_EVENT_DATA, data.convertJS());
        }
        // LocalBroadcastManager delivers asynchronously on the main thread, so the emitter is
        // answered OK before any listener runs.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        responseOK(callback);
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_JSBRIDGE_EVENT);
        // The action must match the one emitEvent sets; QNJsbridge calls this method during setup.
        LocalBroadcastManager.getInstance(context).registerReceiver(eventReceiver, intentFilter);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(eventReceiver);
    }

    @JSBridgeMethod
    public void removeListener(JBMap params, JBCallback callback, JBCallback progress) {
        String eventName = params.getString("eventName");
        if (TextUtils.isEmpty(eventName)) {
            responseError(callback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
            return;
        }
        // Removing a name that has no listener still answers OK.
        eventListeners.remove(eventName);
        responseOK(callback);
    }

    @JSBridgeMethod
    public void requestEvent(JBMap jsMap, final JBCallback callback, JBCallback progress) {
        try {
            // If reading the flag throws, the catch answers with an argument error and nothing is
            // broadcast.
            boolean isForbid = jsMap.getBoolean("isForbid");
            // Uses a separate action that this module's own receiver does not listen for, so only
            // other receivers of that action get the flag.
            Intent intent = new Intent("action_request_event");
            intent.putExtra("extra_is_forbid", isForbid);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            responseOK(callback);
        } catch (Exception e) {
            responseError(callback, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL);
        }
    }
}
