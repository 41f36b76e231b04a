// Stand-in for com.lzy.widget:imagepicker (view.CropImageView), which no registry here serves:
// only its crop styles.
package com.lzy.imagepicker.view;

/**
 * Unlike the library's CropImageView, this is no view, only the styles.
 */
public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
