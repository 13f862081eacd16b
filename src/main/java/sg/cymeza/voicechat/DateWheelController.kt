/*
 * Drives one wheel of a date picker, chosen by index among linker.wheels: subclasses set the range
 * and format values, updateWheels fills the wheel with formatted values from min to max, and
 * selectedIndex maps the wheel position back to a field value by adding minValue. linker must be
 * set before any wheel call.
 */
package sg.cymeza.voicechat

import java.util.Calendar
import sg.dalvadex.live.widget.picker.WheelPicker
import sg.dalvadex.live.widget.picker.date.Index

abstract class DateWheelController(protected val index: Index) {
    lateinit var linker: DateLinker
    lateinit var from: Calendar
    lateinit var to: Calendar
    private var enabled: Boolean = false
    /**
     * -1 marks no range yet, so the first updateWheels call refreshes unless it passes -1, -1 and
     * disabled.
     */
    private var minValue: Int = -1
    private var maxValue: Int = -1
    open fun onReset() {}
    open fun setRange(from: Calendar, to: Calendar, now: Calendar) {
        this.from = from
        this.to = to
    }

    open fun formatValue(value: Int): String {
        return value.toString()
    }

    fun getWheelPicker() = linker.wheels[index.ordinal]

    // Returns false when range and enabled state are unchanged
    fun updateWheels(min: Int, max: Int, selected: Int?, isEnabled: Boolean): Boolean {
        if (min != minValue || max != maxValue || isEnabled != enabled) {
            minValue = min
            maxValue = max
            enabled = isEnabled
        } else return false
        val ensureList = arrayListOf<String>()
        // A range with min above max gives an empty list.
        for (i in min..max) {
            ensureList.add(formatValue(i))
        }
        getWheelPicker().apply {
            refreshState()
            invalidate()
            setData(ensureList)
            if (selected != null) {
                // selected is a field value turned into a position: min 1 and selected 15 give
                // position 14.
                val value = selected - min
                setSelectedPosition(value)
            }
        }
        return true
    }

    /**
     * minValue 2000 and wheel position 5 give 2005.
     */
    val selectedIndex: Int get() = minValue + getWheelPicker().currentIndex

    /** The field value the wheel now rests on (a year, a 0-based month or a day). */
    fun currentValue(): Int = selectedIndex

    /**
     * Reads the calendar field that this wheel's index names.
     */
    fun getFieldValue(calendar: Calendar) = calendar.get(index.field)
}
