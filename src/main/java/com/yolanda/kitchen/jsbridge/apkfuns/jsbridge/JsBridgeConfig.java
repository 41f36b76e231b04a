package com.yolanda.kitchen.jsbridge.apkfuns.jsbridge;

import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsModule;

/**
 * 配置信息
 */

public abstract class JsBridgeConfig {

    /**
     * 设置js协议
     *
     * @param schema 协议名
     * @return 当前配置
     */
    public abstract JsBridgeConfig setProtocol(String schema);

    /**
     * 获取当前JS协议名
     *
     * @return 当前js协议
     */
    public abstract String getProtocol();

    /**
     * 设置调试模式
     *
     * @param isDebug 是否为调试模式
     * @return 当前配置
     */
    public abstract JsBridgeConfig debugMode(boolean isDebug);

    /**
     * 配置默认加载模块
     *
     * @param modules 要被加载的模块
     * @return 当前配置
     */
    public abstract JsBridgeConfig registerDefaultModule(Class<? extends JsModule>... modules);

    /**
     * 设置loadReady方法的名称
     *
     * @param method 方法名称
     * @return 当前配置
     */
    public abstract JsBridgeConfig setLoadReadyMethod(String method);

    /**
     * 获取当前的Jsbridge配置
     *
     * @return 配置实体
     */
    public static JsBridgeConfig getSetting() {
        // Every call returns the shared JsBridgeConfigImpl instance, so settings made through any
        // caller apply to all bridge users.
        return JsBridgeConfigImpl.getInstance();
    }
}
