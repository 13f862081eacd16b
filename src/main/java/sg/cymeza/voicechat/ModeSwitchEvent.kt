package sg.cymeza.voicechat

/** Signals that the room's multi-mic mode was (re)set; receivers reload what depends on it (guest list, user card). */
class ModeSwitchEvent {
    override fun toString(): String = "ModeSwitchEvent"

    companion object {
        @JvmField
        val DEFAULT = ModeSwitchEvent()
    }
}
