package sg.cymeza.voicechat

/** Whether the simple router logs its configuration and routes. */
object RouterLog {
    @JvmField
    var isFlag_DEBUG = false
}
