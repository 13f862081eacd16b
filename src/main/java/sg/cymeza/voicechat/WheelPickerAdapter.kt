/*
 * Base for one wheel of a picker. Subclasses format each integer, and updateRange fills the wheel
 * at index's ordinal in linker with every value from min to max inclusive. linker must be set
 * before wheelPicker or updateRange is used, and a min above max gives an empty wheel.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.widget.picker.WheelPicker
import sg.dalvadex.live.widget.picker.height.HeightIndex

internal abstract class WheelPickerAdapter(@JvmField val index: HeightIndex) {
	@JvmField
	var currentIndex = -1
	lateinit var linker: LinearPickerSource

	val wheelPicker: WheelPicker
		get() = linker.wheels[index.ordinal]

	abstract fun formatItem(item: Int): String

	fun updateRange(minInclusive: Int, maxInclusive: Int, current: Int?, noScroll: Boolean) {
		currentIndex = minInclusive
		val items = mutableListOf<String>()
		var i = minInclusive
		while (i <= maxInclusive) {
			items.add(formatItem(i))
			// Breaking at max before incrementing keeps i from overflowing when maxInclusive is
			// Int.MAX_VALUE.
			if (i == maxInclusive) break
			i = i + 1
		}

		wheelPicker.noScroll = noScroll
		wheelPicker.refreshState()
		wheelPicker.invalidate()
		wheelPicker.setData(items)
		if (current != null) {
			// Example: with range 150..200, a current of 170 selects position 20, and a current
			// outside the range selects 0.
			val pos = if (current in minInclusive..maxInclusive) current - minInclusive else 0
			wheelPicker.setSelectedPosition(pos)
		}
	}
}
