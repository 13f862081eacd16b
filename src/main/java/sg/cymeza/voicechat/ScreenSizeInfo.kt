package sg.cymeza.voicechat

/** Whether the screen-size check has been installed in this process. */
object ScreenSizeInfo {
    @JvmField
    var initialized = false
}
