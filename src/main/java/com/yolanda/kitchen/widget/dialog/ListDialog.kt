/*
 * Builds its whole view in code while it is constructed: a white vertical list with one centered
 * row of height dp2px(50f) per builder text plus a cancel row, laid out full width at the window's
 * bottom. Every row dismisses the dialog, and only the text rows reach the builder's listener with
 * their index and text. build() needs setContext first, since the constructor unwraps the Activity
 * with !!.
 */
package com.yolanda.kitchen.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.yolanda.kitchen.R
import com.yolanda.kitchen.util.adapter.OnItemClickListener
import com.yolanda.health.qnbaselibrary.utils.QNSizeUtils

/**
 * A chooser at the bottom of the screen: one row per text and a cancel row.
 */
class ListDialog private constructor(builder: Builder) : Dialog(builder.context!!, R.style.pickerDialog) {

    init {
        val context = builder.context!!
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(android.R.color.white)
        }
        // The texts are copied before the cancel row is added, so the builder's array keeps its
        // size; texts [A, B] give rows A, B and cancel at indices 0, 1 and 2.
        val rows = builder.texts.toMutableList<String>().apply { add(context.getString(R.string.common_cancel)) }
        rows.forEachIndexed { index, text ->
            list.addView(TextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                textSize = 16f
                setTextColor(context.resources.getColor(R.color.color1, null))
                setOnClickListener {
                    dismiss()
                    // In that example, index 2 is not below the two texts, so cancel reaches no
                    // listener.
                    if (index < builder.texts.size) builder.listener?.onItemClick(index, text)
                }
            }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QNSizeUtils.dp2px(50f)))
        }
        setContentView(list)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    class Builder {
        internal var texts: Array<String> = arrayOf()
        internal var listener: OnItemClickListener<String>? = null
        internal var context: Activity? = null

        fun texts(texts: Array<String>) = apply { this.texts = texts }

        fun onItemClickListener(listener: OnItemClickListener<String>) = apply { this.listener = listener }

        fun setContext(context: Activity) = apply { this.context = context }

        fun build() = ListDialog(this)
    }
}
