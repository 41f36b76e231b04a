/*
 * Rounding helpers for doubles: truncate, ceil or round to whole numbers, or round half-up to a
 * given number of decimals and optionally format the result.
 */
package com.yolanda.kitchen.system.util

import android.annotation.SuppressLint
import java.math.BigDecimal
import kotlin.math.ceil

object NumberUtils {

    /**
     * Truncates toward zero: -2.7 gives -2.
     */
    fun getDownInt(f: Double): Int {
        return f.toInt()
    }

    /**
     * 2.1 gives 3, and -2.7 gives -2.
     */
    fun getUpInt(d: Double): Int {
        return ceil(d).toInt()
    }

    /**
     * 四舍五入
     */
    fun getRoundInt(d: Double): Int {
        // Ties go toward positive infinity: 2.5 gives 3, but -2.5 gives -2.
        return Math.round(d).toInt()
    }

    fun getOnePrecision(f: Double): Double {
        return getPrecision(f, 1)
    }

    fun getTwoPrecision(d: Double): Double {
        return getPrecision(d, 2)
    }

    @SuppressLint("DefaultLocale")
    fun getPrecisionShow(d: Double, scale: Int): String {
        val rounded = getPrecision(d, scale)
        // The format always shows exactly scale digits, so 2.0 with scale 2 gives "2.00". The
        // decimal separator follows the default locale.
        return String.format("%." + scale + "f", rounded)
    }

    /**
     * 取小数点精度
     */
    @SuppressLint("DefaultLocale")
    fun getPrecision(d: Double, scale: Int): Double {
        // Rounded once, from the double's shortest decimal form
        val b = BigDecimal.valueOf(d)
        // HALF_UP rounds ties away from zero: 2.675 with scale 2 gives 2.68, and -1.25 with scale
        // 1 gives -1.3.
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }
}
