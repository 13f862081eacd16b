package sg.cymeza.voicechat

/** Live-room switches set at run time (debug tools). */
object LiveRuntimeFlags {
    /** When set, the room switcher never moves to the next room on its own. */
    @JvmStatic
    @Volatile
    var disableAutoSwitch: Boolean = false
}
