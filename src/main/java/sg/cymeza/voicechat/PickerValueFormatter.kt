package sg.cymeza.voicechat

import sg.dalvadex.live.widget.picker.WheelPicker
import sg.dalvadex.live.widget.picker.time.TimeIndex

/** One wheel of a [TimePickerState]: lists startValue..max, each label made by [formatValue]. */
abstract class PickerValueFormatter(val timeIndex: TimeIndex) {
    lateinit var dataSource: TimePickerState

    var startValue: Int = 0

    fun picker(): WheelPicker = dataSource.wheelPickers[timeIndex.ordinal]

    open fun formatValue(index: Int): String = index.toString()

    /** Fills the wheel with startValue..max and selects [selected]. */
    fun setRange(max: Int, selected: Int) {
        val labels = ArrayList<String>()
        for (i in startValue..max) {
            labels.add(formatValue(i))
        }
        picker().apply {
            setData(labels)
            setSelectedPosition(selected - startValue)
        }
    }
}
