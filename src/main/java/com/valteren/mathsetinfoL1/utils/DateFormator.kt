/*
 * Turns a Date into a label for how long ago it was, measured against the current clock. Most
 * labels are in Arabic, while month and year labels are in English.
 */
package com.valteren.mathsetinfoL1.utils

import java.util.Calendar
import java.util.Date

object DateFormator {
    private const val SECOND_MILLIS = 1000
    private const val MINUTE_MILLIS = 60 * SECOND_MILLIS
    private const val HOUR_MILLIS = 60 * MINUTE_MILLIS
    private const val DAY_MILLIS = 24 * HOUR_MILLIS
    // Long arithmetic, 30 days no longer fits in an Int
    private const val MONTH:Long=30L * DAY_MILLIS
    /**
     * YEAR is 12 thirty-day months, so 360 days.
     */
    private const val YEAR:Long=12 * MONTH

    private  fun currentDate():Date {
        val calendar = Calendar.getInstance()
        return calendar.time
    }

    fun getTimeAgo(date:Date):String? {
        var time = date!!.time
        // Values below 10^12 are taken as seconds, e.g. 1,700,000,000 becomes 1,700,000,000,000
        // ms.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= SECOND_MILLIS
        }
        val now = currentDate().time
        // Any time after now gets a fixed future label instead of a negative diff.
        if (time > now) {
            return "in the future inchallah"
        }
        // TODO: localize
        val diff = now - time
        // Buckets are checked in increasing order, and the first match wins. E.g. a 3-hour diff
        // (10,800,000 ms) passes the minute and one-hour cases and yields 3 in the hours label.
        // Diffs from YEAR up to just under 2 * YEAR reach the final else.
        return if (diff < MINUTE_MILLIS) {
            "قبل لحضـات"
        } else if (diff < 2 * MINUTE_MILLIS) {
            "قبل دقيقة"
        } else if (diff < HOUR_MILLIS) {
            " قبل " + diff / MINUTE_MILLIS + " دقائق "
        } else if (diff < 2 * HOUR_MILLIS) {
            "قبل ساعة"
        } else if (diff < 24 * HOUR_MILLIS) {
            " قبل " + diff / HOUR_MILLIS + " ساعة "
        } else if (diff < 48 * HOUR_MILLIS) {
            "البارحــة"
        } else if (diff < MONTH) {
            " قبل " + diff / DAY_MILLIS + " أيام "
        } else if (diff < 2 * MONTH) {
            "قبل شهر"
        } else if (diff < YEAR) {
            (diff / MONTH).toString() + " months ago"
        } else if (diff >= 2 *YEAR) {
            (diff / YEAR).toString() + " years ago"
        } else {
            "a year ago"
        }
    }
}
