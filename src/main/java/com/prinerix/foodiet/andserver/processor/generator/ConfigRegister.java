/*
 * Picks a WebConfig by name and lets it configure a new Delegate. It then copies the delegate's
 * websites and multipart setting into the Register. Names without their own entry fall back to the
 * one under "default", which is an AppConfig.
 */
package com.prinerix.foodiet.andserver.processor.generator;

import android.content.Context;

import com.yanzhenjie.andserver.framework.config.Delegate;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.Website;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;
import com.yolanda.kitchen.server.controller.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigRegister implements OnRegister {

    private Map<String, WebConfig> mMap = new HashMap<>();

    public ConfigRegister() {
        mMap.put("default", new AppConfig());
    }

    @Override
    public void onRegister(Context context, String name, Register register) {
        WebConfig config = mMap.get(name);
        if (config == null) {
            // Any unknown name ends up here. For example, "admin" is not in the map, so it is
            // served by the default AppConfig.
            config = mMap.get("default");
        }

        if (config != null) {
            Delegate delegate = Delegate.newInstance();
            config.onConfig(context, delegate);

            List<Website> websites = delegate.getWebsites();
            if (websites != null && !websites.isEmpty()) {
                for (Website website : websites) {
                    // Each website is added as its own adapter, in the order the delegate returns
                    // them.
                    register.addAdapter(website);
                }
            }

            // The multipart setting is applied even when no websites were added.
            register.setMultipart(delegate.getMultipart());
        }
    }
}
