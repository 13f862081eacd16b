package sg.cymeza.voicechat

import sg.dalvadex.live.widget.picker.PickerView
import sg.dalvadex.live.widget.picker.WheelPicker
import sg.dalvadex.live.widget.picker.height.HeightIndex
import kotlin.math.roundToInt

/** Feet / inch height wheels on a [PickerView]; one wheel per [HeightIndex]. */
class LinearPickerSource : PickerView.PickerDataSource() {
    lateinit var wheels: List<WheelPicker>

    internal val hourAdapter: WheelPickerAdapter = HeightFormatter(HeightIndex.FT)

    internal val minuteAdapter: WheelPickerAdapter = object : WheelPickerAdapter(HeightIndex.IN) {
        override fun formatItem(item: Int): String = "$item In"
    }

    /** Scroll state of each wheel, 0 when it is at rest. */
    val wheelStates: IntArray = IntArray(HeightIndex.values().size)

    init {
        hourAdapter.linker = this
        minuteAdapter.linker = this
    }

    fun attachTo(view: PickerView) {
        wheels = view.createPickers(HeightIndex.values().size, WheelPickerStyler2(this))
    }

    /** Selects position [index] on the feet wheel. */
    fun setIndex(index: Int) {
        wheels[HeightIndex.FT.ordinal].setIndex(index)
    }

    /** The height in cm that the wheels show; "-" gives 0, "<4 Ft" 139 and ">7 Ft" 221, as HeightDialog's cm items. */
    fun currentValue(): Int {
        val feet = hourAdapter.currentIndex + wheels[HeightIndex.FT.ordinal].currentIndex
        return when (feet) {
            2, 9 -> 0
            3 -> 139
            8 -> 221
            else -> {
                val inches = minuteAdapter.currentIndex + wheels[HeightIndex.IN.ordinal].currentIndex
                ((feet * 12 + inches) / 0.3937).roundToInt()
            }
        }
    }
}
