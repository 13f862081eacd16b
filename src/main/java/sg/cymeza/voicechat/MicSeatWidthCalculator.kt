package sg.cymeza.voicechat

/** Width of the area the room's mic seats are laid out in. */
object MicSeatWidthCalculator {
    /** The screen width, or the 413 dp a foldable device narrows the room to. */
    @JvmStatic
    fun calculate(): Int =
        if (FoldableDeviceUtil.isFoldableDevice()) ScreenUtils.dpToPx(413.0f) else WindowSizeUtils.getScreenWidth()
}
