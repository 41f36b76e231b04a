package com.yolanda.kitchen.util.recyclerview.drag;

/**
 * 描述：item 移动、侧滑 接口
 */
public interface ItemDragListener {

    /**
     * <p>描述：item拖拽时回调</p>
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * <p>描述：item侧滑时回调</p>
     */
    void onItemSwiped(int position);
}
