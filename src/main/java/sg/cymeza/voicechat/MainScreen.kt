package sg.cymeza.voicechat

/** The room's main screen as a component service: gift shows wait while it is busy and ask it to redraw. */
interface MainScreen : BaseCallbacks {
    fun isIdle(): Boolean

    fun refreshScreen()
}
