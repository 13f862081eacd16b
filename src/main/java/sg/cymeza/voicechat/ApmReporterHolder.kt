package sg.cymeza.voicechat

/** The reporter APM events are sent through; null until the main process installs one. */
object ApmReporterHolder {
    @JvmField
    @Volatile
    var reporter: ApmReporter? = null
}
