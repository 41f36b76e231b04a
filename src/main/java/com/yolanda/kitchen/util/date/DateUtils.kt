package com.yolanda.kitchen.util.date

import java.util.Calendar
import java.util.Date

object DateUtils {

    /**
     * The date as epoch seconds, the unit the server and the food tables keep times in.
     */
    fun getTimeStampToSec(date: Date): Long = date.time / 1000

    /**
     * Epoch seconds of the start (00:00 local time) of the date's day.
     */
    fun getZeroTimeStamp(date: Date): Long {
        // Uses the device's default time zone, so the same date can give a different start of day
        // on another phone.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return getTimeStampToSec(calendar.time)
    }
}
