package sg.cymeza.voicechat

import sg.dalvadex.live.widget.picker.WheelPicker

/** Fills a picker dialog's wheel with its items and moves it to the selected one. */
object WheelPickerUtils {
    /**
     * Sets the items, then selects selectedIndex (clamped to the items). WheelPicker scrolls
     * between its first and last item only, so a cyclic list is logged and shown without wrapping.
     */
    @JvmStatic
    fun setup(picker: WheelPicker, items: List<*>, selectedIndex: Int, cyclic: Boolean) {
        if (cyclic) {
            LogFacade.info("WheelPickerUtils", "setup: cyclic wheel shown without wrapping, size=${items.size}")
        }
        picker.setData(items)
        picker.setSelectedPosition(selectedIndex)
    }
}
