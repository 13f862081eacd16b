/*
 * Runs the month wheel of a date picker using 0-based Calendar months. Labels come from the
 * default locale's month names, which are loaded once on first use. setRange and onReset work out
 * which months the chosen year allows within the from/to range and pass those bounds to
 * updateWheels. The last argument marks a full January-to-December span.
 */
package sg.cymeza.voicechat

import java.text.DateFormatSymbols
import java.util.Calendar
import sg.dalvadex.live.widget.picker.date.Index

/**
 * a [DateWheelController] that manages the 'Month' field.
 */
class MonthPicker internal constructor(linker: Index) : DateWheelController(linker) {

    lateinit var monthNames: Array<String>

    override fun formatValue(item: Int): String {
        if (!this::monthNames.isInitialized) {
            val dateFormatSymbols = DateFormatSymbols()
            monthNames = dateFormatSymbols.months
        }
        // Indexes past the name array fall back to the 1-based month number.
        return monthNames.getOrNull(item) ?: (item + 1).toString()
    }

    override fun setRange(from: Calendar, to: Calendar, now: Calendar) {
        super.setRange(from, to, now)
        val year = now[Index.YEAR.field]
        val firstMonth = getFirstMonth(year)
        val lastMonth = getLastMonth(year)
        val selectedMonth = getFieldValue(now)
        updateWheels(firstMonth, lastMonth, selectedMonth, lastMonth - firstMonth + 1 == 12)
    }

    fun getLastMonth(year: Int): Int {
        val yearFrom = from[Index.YEAR.field]
        val yearTo = to[Index.YEAR.field]
        // Only a range spanning years opens a non-final year through December: from March 2020 to
        // May 2022, the year 2021 gets 0..11, 2020 gets 2..11 and 2022 gets 0..4.
        if (yearFrom != yearTo && year != yearTo) {
            return 11 // last month of year
        }
        return getFieldValue(to)
    }

    fun getFirstMonth(year: Int): Int {
        val yearFrom = from[Index.YEAR.field]
        if (yearFrom != to[Index.YEAR.field] && year != yearFrom) {
            return 0 // first month of year
        }
        return getFieldValue(from)
    }

    override fun onReset() {
        val selectedYear = linker.yearLinker.selectedIndex
        val firstMonth = getFirstMonth(selectedYear)
        val lastMonth = getLastMonth(selectedYear)
        // Unlike setRange, no month is passed as the selection here.
        updateWheels(firstMonth, lastMonth, null, lastMonth - firstMonth + 1 == 12)
    }
}
