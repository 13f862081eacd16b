package sg.cymeza.voicechat

/** UI events of the call screen. */
sealed class CallUiEvent {
    /** Hang up after delayMs milliseconds. */
    class HangUp(@JvmField val delayMs: Long) : CallUiEvent()
}
