package sg.cymeza.voicechat

/** A room component told when the owner's start-live countdown has ended. */
interface CountdownEndListener : BaseCallbacks {
    fun onCountdownEnd(reason: String)
}
