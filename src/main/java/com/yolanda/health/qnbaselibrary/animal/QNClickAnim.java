package com.yolanda.health.qnbaselibrary.animal;

import android.view.View;

/**
 * Press feedback: the view shrinks a little while pressed.
 */
public final class QNClickAnim {

    private QNClickAnim() {
    }

    public static void startAnimDown(View view) {
        // Pair with startAnimUp on release, or the view stays at 95%.
        view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start();
    }

    public static void startAnimUp(View view) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
    }
}
