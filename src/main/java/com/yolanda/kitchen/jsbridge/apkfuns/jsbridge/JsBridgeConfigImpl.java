/*
 * Holds the process-wide bridge settings in one eagerly created instance whose setters return it
 * for chaining. The bridge reads the protocol name and the default module list when it is
 * constructed, and the ready-function name when it injects its script. So the protocol and default
 * modules must be set before loadModule, while the ready name may still change until injectJs.
 */
package com.yolanda.kitchen.jsbridge.apkfuns.jsbridge;

import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 全局配置（单例）
 */
public class JsBridgeConfigImpl extends JsBridgeConfig {

    private static final JsBridgeConfigImpl INSTANCE = new JsBridgeConfigImpl();

    private String protocol = "JsBridge";
    private String readyMethod;
    private boolean debug;
    /**
     * Insertion-ordered set: repeated registrations collapse to one entry, and modules are
     * instantiated in first-registration order.
     */
    private final Set<Class<? extends JsModule>> defaultModules = new LinkedHashSet<>();

    private JsBridgeConfigImpl() {
    }

    public static JsBridgeConfigImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public JsBridgeConfig setProtocol(String schema) {
        this.protocol = schema;
        return this;
    }

    @Override
    public String getProtocol() {
        return protocol;
    }

    @Override
    public JsBridgeConfig debugMode(boolean isDebug) {
        this.debug = isDebug;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * 重复注册同一个模块只保留一个
     */
    @Override
    public JsBridgeConfig registerDefaultModule(Class<? extends JsModule>... modules) {
        defaultModules.addAll(Arrays.asList(modules));
        return this;
    }

    public List<Class<? extends JsModule>> getDefaultModule() {
        return new ArrayList<>(defaultModules);
    }

    @Override
    public JsBridgeConfig setLoadReadyMethod(String method) {
        this.readyMethod = method;
        return this;
    }

    /**
     * @return 注入完成后调用的页面函数名，默认为 on+协议名+Ready
     */
    public String getReadyFuncName() {
        // With no explicit method and protocol "JsBridge", this yields "onJsBridgeReady".
        return readyMethod != null ? readyMethod : "on" + protocol + "Ready";
    }
}
