package sg.cymeza.voicechat

/** Start-up switches, each fixed for the process once read. */
object LaunchFlags {
    /** Whether the YYService module binders are preloaded as soon as the service turns ready. */
    @JvmField
    val flag: Lazy<Any> = lazyOf(true)
}
