package sg.cymeza.voicechat

/** Settings of the APM memory plugin, filled by the app before the plugin starts. */
object ApmPluginBuilder {
    /** Minimum age (ms) of a retained object before a forced GC and leak check. */
    @JvmField
    var gcThreshold: Long = 5_000L

    class PluginConfig {
        var enabled: Boolean = false
        var dumpHeap: Boolean = false
        var forkDump: Boolean = true
        var hprofUpload: Boolean = false
        var leakActivityThreshold: Int = 10
        var uploader: ILoader? = null
    }
}
