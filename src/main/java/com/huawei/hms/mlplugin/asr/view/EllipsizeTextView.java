package com.huawei.hms.mlplugin.asr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the state message or the recognized text; the layout's maxLines and ellipsize cut a long
 * text.
 */
public class EllipsizeTextView extends TextView {

    /**
     * Only the layout constructor exists, so the view is made from XML.
     */
    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEllipsizeText(String text) {
        setText(text);
    }
}
