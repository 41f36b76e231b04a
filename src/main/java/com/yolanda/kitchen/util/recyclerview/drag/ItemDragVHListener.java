package com.yolanda.kitchen.util.recyclerview.drag;

/**
 * <p>描述：拖拽和侧滑过程中改变背景色等动作</p>
 */
public interface ItemDragVHListener {

    /**
     * <p>描述：拖拽或侧滑选中时调用</p>
     */
    void onItemSelected();

    /**
     * <p>描述：拖拽或侧滑结束时调用</p>
     */
    void onItemFinished();
}
