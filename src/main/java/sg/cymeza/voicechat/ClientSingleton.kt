package sg.cymeza.voicechat

/** Holds the one integrity client component built for the process; created under this class's lock. */
object ClientSingleton {
    @JvmStatic
    var instance: Any? = null
}
