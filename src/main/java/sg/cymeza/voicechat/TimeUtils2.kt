/*
 * Builds day keys and countdown or duration text from Calendar, so results follow the device's
 * default time zone. Each unit string is read from NewResourceUtils, with ResourceUtils as the
 * fallback when that call throws.
 */
package sg.cymeza.voicechat

import java.util.Calendar
import kotlin.math.ceil

object TimeUtils2 {
    /**
     * Returns year times 1000 plus day of year, so day 45 of year Y gives Y*1000+45 and keys sort
     * by date; an offset of -1 gives the previous day's key, even across a year boundary.
     */
    fun getDayKeyWithOffset(dayOffset: Int, nowMs: Long): Int {
        val calendar = Calendar.getInstance()
        // The product is Long arithmetic, so it stays in range for any Int dayOffset.
        calendar.timeInMillis = nowMs + dayOffset * 24L * 60 * 60 * 1000
        val year = calendar[Calendar.YEAR] * 1000
        val day = calendar[Calendar.DAY_OF_YEAR]
        return year + day
    }

    fun getDayKey(nowMs: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = nowMs
        // The day is not padded, so day 5 gives "Y5" while day 105 gives "Y105", unlike the
        // fixed-width number above.
        return "" + calendar[Calendar.YEAR] + calendar[Calendar.DAY_OF_YEAR]
    }

    fun formatCountdown(secondsLeft: Long): String {
        // Only values strictly above one day show days, rounded up: 90000 s is about 1.04 days and
        // shows 2. Exactly 86400 s falls through and prints "24:00:00".
        if (secondsLeft > 24 * 60 * 60.toLong()) {
            val days = ceil(secondsLeft / 60.0 / 60 / 24).toInt()
            return if (days == 1) {
                try {
                    NewResourceUtils.getString(R.string.az)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.az)
                }
            } else {
                ResourceHelper.getFormattedString(R.string.akk, days.toString())
            }
        }
        // Negative input is clamped to 0, giving "00:00:00".
        val seconds = if (secondsLeft < 0) 0 else secondsLeft.toInt()
        val hours = seconds / 3600
        val minutes = (seconds - hours * 3600) / 60
        // For example, 3725 s gives 1 h, 2 min and 5 s, and so "01:02:05".
        val secons = seconds - hours * 3600 - minutes * 60
        val timeValues = arrayOf(hours, minutes, secons)
        val result = mutableListOf<String>()
        for (i in timeValues.indices) {
            result.add(
                if (timeValues[i] < 10) "0" + timeValues[i] else timeValues[i].toString()
            )
        }
        return result[0] + ":" + result[1] + ":" + result[2]
    }

    fun formatDuration(duration: Long): String {
        if (duration < 60 * 60.toLong()) {
            // Minutes are rounded up, so 61 s shows 2 minutes and 0 s shows "0" with the plural
            // unit.
            val time = ceil(duration / 60.0).toInt()
            val minutes = if (time == 1) {
                val unit = try {
                    NewResourceUtils.getString(R.string.aab)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.aab)
                }
                "1 $unit"
            } else {
                val unit = try {
                    NewResourceUtils.getString(R.string.aac)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.aac)
                }
                "$time $unit"
            }
            return minutes
        } else if (duration < 24 * 60 * 60.toLong()) {
            // Hours are rounded up: 3600 s takes the singular string, while 3601 s shows 2.
            val time = ceil(duration / 60.0 / 60).toInt()
            val hours = if (time == 1) {
                val unit = try {
                    NewResourceUtils.getString(R.string.acg)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.acg)
                }
                "1 $unit"
            } else {
                ResourceHelper.getFormattedString(R.string.aft, time)
            }
            return hours
        } else {
            val day = duration / 60.0 / 60 / 24
            // Below 365 days the days are rounded up; from there on, years count as 365-day blocks
            // and are also rounded up.
            if (duration < 365 * 24 * 60 * 60.toLong()) {
                val time = ceil(day).toInt()
                val days = if (time == 1) {
                    try {
                        NewResourceUtils.getString(R.string.az)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.az)
                    }
                } else {
                    ResourceHelper.getFormattedString(R.string.akk, time.toString())
                }
                return days
            } else {
                val time = ceil(day / 365).toInt()
                return if (time == 1) {
                    try {
                        NewResourceUtils.getString(R.string.gl)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.gl)
                    }
                } else {
                    ResourceHelper.getFormattedString(R.string.gk, time)
                }
            }
        }
    }
}
