package sg.cymeza.voicechat

/** Options for the linkd connection, set once in Application.onCreate. */
object LinkdOptions {
    @JvmField
    @Volatile
    var level = 0

    @JvmField
    @Volatile
    var verbose = false

    @JvmField
    @Volatile
    var enabled = false

    @JvmField
    @Volatile
    var strict = false

    @JvmField
    @Volatile
    var debug = false
}
