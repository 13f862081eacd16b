/*
 * Wheel listener that writes the selected value into one slot of a time picker state's value
 * array. Scroll and stop events are ignored.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.widget.picker.WheelPicker;

public final class WheelValueListener implements WheelPicker.OnWheelChangeListener {
    public final TimePickerState state;
    public final int index;

    public WheelValueListener(TimePickerState timePickerState, int index) {
        this.state = timePickerState;
        this.index = index;
    }

    @Override
    public final void onWheelStopped() {
    }

    @Override
    public final void onItemSelected(int value) {
        TimePickerState timePickerState = this.state;
        // The index must lie within the array from getValues, or this throws; the value is boxed
        // into that slot.
        timePickerState.getValues()[this.index] = Integer.valueOf(value);
    }

    @Override
    public final void onWheelScrolled(int value) {
    }
}
