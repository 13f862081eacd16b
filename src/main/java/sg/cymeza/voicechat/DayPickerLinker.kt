/*
 * Drives the day wheel of a linked date picker, narrowing a month's selectable days to the from/to
 * bounds and passing min, max, a value and a whole-month flag to updateWheels. setRange works from
 * the given now date, and onReset works from the values the year and month linkers currently show.
 * Both helpers read calendar for the month's length, so calendar must hold that month before they
 * run.
 */
package sg.cymeza.voicechat

import java.util.Calendar

import sg.dalvadex.live.widget.picker.date.Index

class DayPickerLinker : DateWheelController(Index.DAY) {

    val calendar: Calendar = Calendar.getInstance()

    override fun setRange(from: Calendar, to: Calendar, now: Calendar) {
        super.setRange(from, to, now)
        val year = now.get(Index.YEAR.field)
        val month = now.get(Index.MONTH.field)
        calendar.time = now.time
        val min = getFirstDayIndex(year, month)
        val max = getLastDayIndex(year, month)
        val value = getFieldValue(now)
        val ranged = min == calendar.getActualMinimum(index.field) &&
                max == calendar.getActualMaximum(index.field)
        updateWheels(min, max, value, ranged)
    }

    fun getLastDayIndex(year: Int, month: Int): Int {
        // Year and month are packed as year*100+month so that months compare as single integers;
        // year 5, month 11 gives 511, which sorts below year 6, month 0 at 600.
        val yearMonthFrom = from.get(Index.YEAR.field) * 100 + from.get(Index.MONTH.field)
        val yearMonthTo = to.get(Index.YEAR.field) * 100 + to.get(Index.MONTH.field)
        val yearMonth = year * 100 + month
        // The last selectable day is to's day when the whole range lies in one month or the asked
        // month is to's month; any other month runs to its actual maximum.
        if (yearMonthFrom == yearMonthTo) {
            return getFieldValue(to)
        }
        if (yearMonth == yearMonthTo) {
            return getFieldValue(to)
        }
        return calendar.getActualMaximum(index.field)
    }

    fun getFirstDayIndex(year: Int, month: Int): Int {
        val yearMonthFrom = from.get(Index.YEAR.field) * 100 + from.get(Index.MONTH.field)
        val yearMonthTo = to.get(Index.YEAR.field) * 100 + to.get(Index.MONTH.field)
        val yearMonth = year * 100 + month
        // Only a range inside one month, or the month holding from, starts at from's day; every
        // other month starts at day 1.
        if (yearMonthFrom != yearMonthTo && yearMonth != yearMonthFrom) {
            return 1
        }
        return getFieldValue(from)
    }

    override fun onReset() {
        val year = linker.yearLinker.currentValue()
        val month = linker.monthLinker.currentValue()
        // The day is set to 1 before the year and month change, so a kept day such as 31 cannot
        // roll a shorter month into the next one when the maximum is computed.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        val min = getFirstDayIndex(year, month)
        val max = getLastDayIndex(year, month)
        val ranged = min == calendar.getActualMinimum(index.field)
                && max == calendar.getActualMaximum(index.field)
        updateWheels(min, max, null, ranged)
    }
}
