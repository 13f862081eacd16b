package sg.cymeza.voicechat

/** Switches the APM start options read. */
object ApmSwitches {
    @JvmField
    val debugFlag: Lazy<Boolean> = lazy { DebugFlags.enabled }

    /** Thread name patterns monitored besides the built-in ones. */
    @JvmField
    var extraThreadPatterns: Array<String> = arrayOf()
}
