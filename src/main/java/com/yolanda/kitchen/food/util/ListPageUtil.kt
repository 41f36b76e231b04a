/*
 * Splits a non-empty list into fixed-size pages numbered from 1, where the last page may be
 * shorter.
 */
package com.yolanda.kitchen.food.util

class ListPageUtil<T>(private val data: List<T>, private val pageSize: Int) {

    private var pageCount = 0

    init {
        if (data.isEmpty()) throw IllegalArgumentException("data must be not empty!")
        pageCount = data.size / pageSize
        if (data.size % pageSize != 0) pageCount++
    }

    fun getPagedList(pageNum: Int): List<T> {
        // For 25 items and a page size of 10, page 3 takes indices 20 to 25 after clamping, and
        // page 4 returns an empty list.
        var fromIndex = (pageNum - 1) * pageSize
        if (fromIndex >= data.size) {
            return emptyList()
        }

        var toIndex = pageNum * pageSize
        if (toIndex >= data.size) toIndex = data.size
        return data.subList(fromIndex, toIndex)
    }
}
