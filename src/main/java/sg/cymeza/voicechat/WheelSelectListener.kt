package sg.cymeza.voicechat

import sg.dalvadex.live.widget.picker.WheelPicker

/** Keeps the scroll state of wheel [index] of a [LinearPickerSource]: 1 while it scrolls, 0 once it rests. */
class WheelSelectListener(
    @JvmField val index: Int,
    @JvmField val source: LinearPickerSource,
) : WheelPicker.OnWheelChangeListener {
    override fun onWheelScrolled(offset: Int) {
        source.wheelStates[index] = 1
    }

    override fun onItemSelected(position: Int) {
        source.wheelStates[index] = 0
    }

    override fun onWheelStopped() {
        source.wheelStates[index] = 0
    }
}
