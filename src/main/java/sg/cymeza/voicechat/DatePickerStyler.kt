/*
 * Styles one column of a date wheel picker: for the column at position i it sets the layout
 * weight, three visible rows, indicator size and colors, text color, a divider line of at least
 * one pixel, and a DateItemFormatter listener bound to that column's Index.
 */
package sg.cymeza.voicechat

import android.widget.LinearLayout
import sg.dalvadex.live.widget.picker.WheelPicker
import sg.dalvadex.live.widget.picker.date.Index

class DatePickerStyler(
    @JvmField val host: DateLinker,
    @JvmField val indexes: Array<out Index>,
) : SuspendFunction3<Int, LinearLayout.LayoutParams, WheelPicker, Unit> {
    override fun invoke(i: Int, params: LinearLayout.LayoutParams, wheel: WheelPicker) {
        val index = indexes[i]
        // The month column gets weight 1.5 against 2 for every other column, so it is narrower.
        params.weight = if (index == Index.MONTH) 1.5f else 2f
        wheel.apply {
            setVisibleItemCount(3)
            indicatorSize = DimenUtils.spToPx(16f)

            setIndicatorColor(NewResourceUtils.getColor(R.color.hy))

            setTextColor(NewResourceUtils.getColor(R.color.v7))
            computeTextSize()

            var lineWidth: Int = DimenUtils.dpToPx(0.5f)
            // On a screen where 0.5dp rounds to zero pixels, this clamp keeps the divider drawn at
            // one pixel.
            if (lineWidth < 1) lineWidth = 1

            setLineWidth(lineWidth)
            setLineColor(NewResourceUtils.getColor(R.color.a3i))
            listener = DateItemFormatter(host, index, wheel)
        }
    }
}
