package sg.cymeza.voicechat

/** The local clock in milliseconds, used when no server time is available. */
object ProtoTimeHelper {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
