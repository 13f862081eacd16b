package sg.cymeza.voicechat

import sg.dalvadex.live.widget.picker.time.TimeIndex

/**
 * Formats picker values as two zero-padded digits, so 7 becomes "07".
 */
class TimeIndexFormatter(index: TimeIndex) : PickerValueFormatter(index) {
    override fun formatValue(index: Int): String {
        return String.format("%02d", index)
    }
}
