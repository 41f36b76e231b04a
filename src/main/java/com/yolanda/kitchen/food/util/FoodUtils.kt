/*
 * Builds random identifiers from a UUID with its hyphens removed, giving 32 hex characters.
 */
package com.yolanda.kitchen.food.util

import java.util.UUID

/**
 * 通用类
 */
object FoodUtils {
    fun initFoodId(): String {
        var uuid = UUID.randomUUID().toString()
        /*去掉“-”符号 */
        return uuid.replace("-", "")
    }
}
