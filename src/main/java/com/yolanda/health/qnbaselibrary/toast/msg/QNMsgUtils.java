/*
 * Shows a short toast from the application context and tints its background when the toast has a
 * default view. Only the last toast is held, so each new message or cancelAll() cancels it at once
 * instead of letting it queue behind it.
 */
package com.yolanda.health.qnbaselibrary.toast.msg;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.yolanda.health.qnbaselibrary.QNUtils;

/**
 * Short messages as toasts on the given background colour; a new one replaces the one showing.
 */
public final class QNMsgUtils {

    private static Toast sToast;

    private QNMsgUtils() {
    }

    public static void showMsg(String msg, @ColorRes int bgColor) {
        cancelAll();
        sToast = Toast.makeText(QNUtils.getInstance().getApp(), msg, Toast.LENGTH_SHORT);
        View view = sToast.getView();
        // getView() can return null, as it does for plain text toasts on newer Android, and then
        // the tint is skipped and the system style shows.
        if (view != null && view.getBackground() != null) {
            view.getBackground().setTint(ContextCompat.getColor(QNUtils.getInstance().getApp(), bgColor));
        }
        sToast.show();
    }

    public static void showMsg(@StringRes int msgRes, @ColorRes int bgColor) {
        showMsg(QNUtils.getInstance().getApp().getString(msgRes), bgColor);
    }

    public static void cancelAll() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
