package sg.cymeza.voicechat

/** Process-wide flags for hooks that must be installed once: the QueuedWork hook and xhook. */
object HookState {
    @JvmField
    @Volatile
    var queuedWorkHooked = false

    @JvmField
    @Volatile
    var hooked = false
}
