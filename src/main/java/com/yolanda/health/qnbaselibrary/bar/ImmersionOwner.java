package com.yolanda.health.qnbaselibrary.bar;

/**
 * Contract for a screen that owns immersive bars and reports its visibility.
 */
public interface ImmersionOwner {
    /**
     * 是否启用沉浸式
     *
     * @return true: 启用；false: 不启用
     */
    boolean immersionBarEnabled();

    /**
     * 初始化沉浸式
     */
    void initImmersionBar();

    /**
     * 可见时调用
     */
    void onVisible();

    /**
     * 不可见时调用
     */
    void onInvisible();
}
