package com.yolanda.kitchen.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

object GradientDrawableUtils {

    /**
     * White fill with a 1px border in the given color and a corner radius of 80, which makes a
     * pill shape at normal heights.
     */
    fun getBgDrawable(color: Int): GradientDrawable {
        val normal = GradientDrawable()
        normal.setColor(Color.WHITE)
        normal.setStroke(1, color)
        normal.cornerRadius = 80f
        return normal
    }

    /**
     * 根据指定颜色，指定资源ID，获取对应的带颜色的drawable
     * @param context 上下文
     * @param themeColor 需要设置的颜色
     * @param resId 资源ID
     * @return [Drawable] 修改颜色后的drawable
     */
    fun getColorDrawable(context: Context, themeColor: Int, resId: Int): Drawable {
        // decodeResource returns null for resources that are not bitmaps such as vector XML: those
        // are tinted as drawables.
        var bitmap= BitmapFactory.decodeResource(context.resources, resId)
            ?: return context.getDrawable(resId)!!.mutate().apply { colorFilter = PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_IN) }
        var tintedBitmap=tintBitmap(bitmap, themeColor)
        return BitmapDrawable(tintedBitmap)
    }

    /**
     * 修改drawable的color
     * @param inBitmap bitmap
     * @param tintColor 需要设置的颜色
     * @return [Bitmap] 修改后的bitmap
     */
    fun tintBitmap(inBitmap: Bitmap, tintColor: Int): Bitmap {
        // A new bitmap of the same size and config is drawn into, so the source bitmap is left
        // unchanged.
        val outBitmap =
            Bitmap.createBitmap(inBitmap.width, inBitmap.height, inBitmap.config)
        val canvas = Canvas(outBitmap)
        val paint = Paint()
        // SRC_IN keeps the source alpha and replaces every visible pixel with tintColor, so the
        // icon shape stays and its colors are replaced.
        paint.colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(inBitmap, 0f, 0f, paint)
        return outBitmap
    }

    /**
     * 生成Shape的GradientDrawable对象
     * @param solidColor 颜色
     * @param topLeftRadius 左上角半径
     * @param topRightRadius 右上角半径
     * @param bottomRightRadius 右下角半径
     * @param bottomLeftRadius 左下角半径
     *
     * @return [GradientDrawable]
     */
    fun getShapeDrawable(solidColor: Int, topLeftRadius:Float, topRightRadius:Float, bottomRightRadius:Float, bottomLeftRadius:Float): GradientDrawable {
        val shape = GradientDrawable()
        shape.setColor(solidColor)
        // cornerRadii takes x and y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so each radius appears twice to give circular corners.
        shape.cornerRadii =
            floatArrayOf(topLeftRadius,topLeftRadius,
                topRightRadius,topRightRadius,
                bottomRightRadius,bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius)
        return shape
    }

    /**
     * 设置drawable得到的左边，上边，右边，下边的icon
     * @param context 上下文
     * @param drawableId 资源ID
     * @return [Drawable] drawable的icon
     */
    fun getCompoundDrawable(context: Context, drawableId: Int): Drawable {
        val drawable = context.resources.getDrawable(drawableId)
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        return drawable
    }
    
    /**
     * 生成矩形带圆角的GradientDrawable对象
     * @param color 颜色
     *
     * @return [GradientDrawable]
     */
    fun getDrawable(color: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(color)
        drawable.setStroke(1, color)
        drawable.cornerRadius = 80F
        return drawable
    }
    /**
     * 生成矩形带圆角的GradientDrawable对象
     * @param color 颜色
     *
     * @return [GradientDrawable]
     */
    fun getDrawable(color: Int,radius: Float): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(color)
        // This overload always uses a fixed dark gray border, whatever the fill color is.
        drawable.setStroke(1, Color.parseColor("#4d4d4d"))
        drawable.cornerRadius = radius
        return drawable
    }
    /**
     * 生成矩形带圆角的GradientDrawable对象
     * @param solidColor 颜色
     * @param alpha 透明度
     *
     * @return [GradientDrawable]
     */
    fun getDrawable(solidColor: Int, alpha: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(solidColor)
        drawable.setStroke(1, solidColor)
        // alpha ranges from 0, fully transparent, to 255, fully opaque, and applies to both the
        // fill and the border.
        drawable.alpha = alpha
        drawable.cornerRadius = 80f
        return drawable
    }
    /**
     * 生成矩形带圆角的GradientDrawable对象
     * @param solidColor 颜色
     * @param strokeColor 边框颜色
     * @param strokeWidth 边框宽度
     * @param radius 圆角半径(默认80F)
     *
     * @return [GradientDrawable]
     */
    fun getDrawable(solidColor: Int, strokeColor:Int, strokeWidth:Int, radius:Float=80F): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(solidColor)
        drawable.setStroke(strokeWidth, strokeColor)
        drawable.cornerRadius = radius
        return drawable
    }
    /**
     * 生成矩形带圆角的GradientDrawable对象
     * @param solidColor 颜色
     * @param strokeColor 边框颜色
     * @param strokeWidth 边框宽度
     * @param radius 圆角半径
     *
     * @return [GradientDrawable]
     */
    fun getDrawable(radius: Float, solidColor: Int, strokeColor:Int, strokeWidth:Int): GradientDrawable {
        //创建 Drawable
        val drawable = GradientDrawable()
        drawable.setColor(solidColor)
        //边框
        drawable.setStroke(strokeWidth, strokeColor)
        drawable.cornerRadius = radius
        return drawable
    }
    /**
     * 生成矩形带圆角的GradientDrawable对象
     * @param radius 圆角半径
     * @param strokeColor 空心边框颜色
     * @param strokeWidth 空心边框大小
     * @return [GradientDrawable]
     */
    fun getDrawable(radius: Float, strokeColor:Int, strokeWidth:Int): GradientDrawable {
        //创建 Drawable
        val drawable = GradientDrawable()
        //边框
        drawable.setStroke(strokeWidth, strokeColor)
        drawable.cornerRadius = radius
        return drawable
    }

    /**
     * 生成角幅可不同的GradientDrawable对象
     * @param solidColor 颜色
     * @param radiusX 圆角半径
     * @param radiusY 圆角半径
     *
     * @return [GradientDrawable]
     */
    fun getDrawable(solidColor: Int, radiusX:Float, radiusY:Float): GradientDrawable {

        val drawable = GradientDrawable()
        drawable.setColor(solidColor)
        // radiusX goes on the top-left and bottom-right corners and radiusY on the other two,
        // which gives diagonal corner pairs.
        drawable.cornerRadii =
            floatArrayOf(radiusX,radiusX,
                            radiusY,radiusY,
                            radiusX,radiusX,
                            radiusY, radiusY)
        return drawable
    }

    /**
     * 得到渐变色的GradientDrawable对象
     * @param orientation 渐变方向
     * @param colors 颜色数组
     *
     * @return [GradientDrawable]
     */
    fun getDrawable(orientation: GradientDrawable.Orientation, colors:IntArray): GradientDrawable {
        return GradientDrawable(orientation,colors)
    }

    /**
     * 得到渐变色的GradientDrawable对象
     * @param orientation 渐变方向
     * @param colors 颜色数组
     * @param radius 圆角半径
     *
     * @return [GradientDrawable]
     */
    fun getDrawable(orientation: GradientDrawable.Orientation, colors:IntArray,radius: Float): GradientDrawable {
        val drawable = GradientDrawable(orientation,colors)
        drawable.cornerRadius = radius
        return drawable
    }
}
