package sg.cymeza.voicechat

/** Whether the device check has finished; set once by whoever runs the check. */
object DeviceCheck {
    @JvmField
    @Volatile
    var ready: Boolean = false

    @JvmStatic
    fun isReady(): Boolean = ready
}
