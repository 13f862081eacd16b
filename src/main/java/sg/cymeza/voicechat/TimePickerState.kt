package sg.cymeza.voicechat

import sg.dalvadex.live.widget.picker.PickerView
import sg.dalvadex.live.widget.picker.WheelPicker
import sg.dalvadex.live.widget.picker.time.TimeIndex

/**
 * Data of an hour / minute time picker. [values] holds one value per
 * [TimeIndex]; [bindPicker] creates the wheels on a [PickerView].
 */
class TimePickerState : PickerView.PickerDataSource() {

    lateinit var wheelPickers: List<WheelPicker>

    val hourPicker: TimeIndexFormatter

    val minutePicker: TimeIndexFormatter

    val values: Array<Int>

    init {
        hourPicker = TimeIndexFormatter(TimeIndex.HOUR)
        minutePicker = TimeIndexFormatter(TimeIndex.MINUTE)

        // Both adapters read their current values through this data source.
        hourPicker.dataSource = this
        minutePicker.dataSource = this
        // One slot per TimeIndex, hour then minute, both starting at 0.
        values = Array(2) { 0 }
    }

    fun bindPicker(picker: PickerView) {
        // Creates one wheel per TimeIndex value. Reading wheelPickers before this call throws
        // UninitializedPropertyAccessException.
        wheelPickers = picker.createPickers(TimeIndex.values().size, WheelPickerStyler(this))
    }
}
