package sg.cymeza.voicechat

/** Where the room's mic seat area ends on screen. */
object MicLayoutInfo {
    /** Bottom of the seat area in px. */
    val micLayoutBottom: Int
        get() = DisplayInfoProvider.viewScreenHeight

    @JvmStatic
    fun getInstance(): MicLayoutInfo = this
}
