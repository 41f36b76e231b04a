/*
 * Turns the application's theme color into an uppercase "#RRGGBB" string and drops the alpha
 * channel.
 */
package com.yolanda.kitchen.util

import android.graphics.Color

import com.yolanda.kitchen.BaseApplication

object ColorUtils {

    fun getThemeColorHex(): String{
        val color = BaseApplication.getInstance().themeColor

        var red = Integer.toHexString(Color.red(color))
        var green = Integer.toHexString(Color.green(color))
        var blue = Integer.toHexString(Color.blue(color))

        // Single-digit channels are padded so each one takes two characters: red 10 becomes "a",
        // then "0a", then "0A".
        if (red.length == 1) {
            red = "0$red";
        }

        if (green.length == 1) {
            green = "0$green";
        }

        if (blue.length == 1) {
            blue = "0$blue";
        }
        return  "#" + red.uppercase() + green.uppercase() + blue.uppercase()
    }
}
