package sg.cymeza.voicechat

/** The backpack item types the server supports, once fetched (see PropVersionInitAction). */
object PropTypeConfig {
    @Volatile
    @JvmField
    var loaded: Boolean = false

    @Volatile
    @JvmField
    var supportBackpackTypes: List<Int> = emptyList()
}
