package sg.cymeza.voicechat

/** Lazy source of a view model's stored room settings: kind 6 (room detail) gives the owner's stored room config, RoomPreferences. */
class ConfigRepository(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        6 -> RoomPreferences.instance
        else -> null
    }
}
