package sg.cymeza.voicechat

import sg.dalvadex.live.widget.picker.WheelPicker
import sg.dalvadex.live.widget.picker.date.Index

/** Links one date wheel to the others: a new year or month re-ranges the wheels below it. */
class DateItemFormatter(
    @JvmField val host: DateLinker,
    @JvmField val index: Index,
    @JvmField val wheel: WheelPicker,
) : WheelPicker.OnItemSelectedListener {
    override fun onItemSelected(picker: WheelPicker, data: Any?, position: Int) {
        host.selected[index.ordinal] = position
        host.changed = true
        when (index) {
            Index.YEAR -> {
                host.monthLinker.onReset()
                host.dayLinker.onReset()
            }
            Index.MONTH -> host.dayLinker.onReset()
            Index.DAY -> {}
        }
        host.onRangeChanged?.invoke()
    }
}
