package sg.cymeza.voicechat

/** Whether APM monitoring starts with the process. */
object ApmConfig {
    @JvmField
    @Volatile
    var enabled = true
}
