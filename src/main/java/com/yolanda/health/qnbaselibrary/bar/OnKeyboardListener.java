/*
 * Reports soft keyboard shown or hidden, with its height.
 */
package com.yolanda.health.qnbaselibrary.bar;

/**
 * 监听键盘弹出和隐藏
 */
public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
