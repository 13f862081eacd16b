/*
 * Styles one WheelPicker in a linear picker: its alignment, 16sp text, selected and normal text
 * colours, and indicator size and colour. It also sets a WheelSelectListener bound to this wheel's
 * index and pickerStyle.
 */
package sg.cymeza.voicechat

import android.widget.LinearLayout
import sg.dalvadex.live.widget.picker.WheelPicker

class WheelPickerStyler2(val pickerStyle: LinearPickerSource) : SuspendFunction3<Int, LinearLayout.LayoutParams, WheelPicker, Unit> {

    override fun invoke(index: Int, params: LinearLayout.LayoutParams, wheel: WheelPicker) {
        wheel.itemAlign = 2
        wheel.invalidatePickerLayout()
        wheel.requestLayout()
        wheel.setItemTextSize(DimenUtils.spToPx(16.0F))
        wheel.selectedItemTextColor = ResourceHelper.getColor(R.color.v1)
        wheel.invalidate()
        wheel.itemTextColor = ResourceHelper.getColor(R.color.v7)
        wheel.invalidateTextPaint()
        wheel.invalidate()
        wheel.interceptDraw()
        val indicatorSize = DimenUtils.dpToPx(0.5F)
        // 0.5dp can convert to less than 1px on low-density screens, so in that case the size is
        // raised to 1.
        wheel.setIndicatorSize(
            if (indicatorSize < 1) {
                1
            } else {
                indicatorSize
            }
        )
        wheel.setIndicatorColor(ResourceHelper.getColor(R.color.uz))
        wheel.onItemSelectedListener = WheelSelectListener(index, pickerStyle)
    }
}
