/*
 * Styles one wheel of a time picker. It shows two visible items with 16sp text and puts the
 * selected item in the accent color with a matching indicator. It also installs a selection
 * listener tied to this wheel's index.
 */
package sg.cymeza.voicechat

import android.widget.LinearLayout
import sg.dalvadex.live.widget.picker.WheelPicker

internal class WheelPickerStyler(
    private val styler: TimePickerState
) : SuspendFunction3<Int, LinearLayout.LayoutParams, WheelPicker, Unit> {

    override fun invoke(index: Int, params: LinearLayout.LayoutParams, picker: WheelPicker) {
        picker.visibleItemCount = 2

        // The new visible item count is applied and laid out before the text is styled.
        picker.updateVisibleItems()
        picker.requestLayout()

        picker.setItemTextSize(ScreenUtils.spToPx(16.0f))
        picker.itemTextColor = ResourceHelper.getColor(R.color.l)
        picker.invalidate()

        val accentColor = ResourceHelper.getColor(R.color.a)
        picker.selectedItemTextColor = accentColor

        picker.updateSelectedRect()
        picker.invalidate()

        picker.enableIndicator()
        val pixel = ScreenUtils.dpToPx(0.5f)
        // On screens where 0.5dp converts to less than one pixel, the indicator is raised to 1
        // pixel.
        picker.setIndicatorSize(if (pixel < 1) 1 else pixel)
        // Reads the selected text color, so this must come after selectedItemTextColor is set.
        picker.setIndicatorColor(picker.selectedItemTextColor)

        // The listener receives the styler state and this wheel's index.
        picker.onItemSelectedListener = WheelValueListener(styler, index)
    }
}
