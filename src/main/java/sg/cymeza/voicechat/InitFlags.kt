package sg.cymeza.voicechat

/** Process-wide init state. */
object InitFlags {
    /** True until the product and sample report configs of this process are set up. */
    @Volatile
    @JvmStatic
    var pending: Boolean = true
}
