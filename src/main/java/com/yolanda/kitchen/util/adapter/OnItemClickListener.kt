/*
 * Callback for a tapped item: its position and its value, possibly null.
 */
package com.yolanda.kitchen.util.adapter

interface OnItemClickListener<T> {
    fun onItemClick(index: Int, t: T?)
}
