package sg.cymeza.voicechat

/** Switches the APM start options read. */
object ApmSwitches {
    @JvmField
    val debugFlag: Lazy<Boolean> = lazy { DebugFlags.enabled }

    /** Whether the APM start adds the memory monitor plugin. */
    @JvmField
    @Volatile
    var enabled: Boolean = true

    /** Thread name patterns monitored besides the built-in ones. */
    @JvmField
    var extraThreadPatterns: Array<String> = arrayOf()
}
