package sg.cymeza.voicechat

/** APM start-up state and the callbacks handed to the monitor. */
object ApmInitializer {
    /** Whether ANR traces are dumped on Android Q and later. */
    @JvmField
    @Volatile
    var highSdkDumpEnabled: Boolean = false

    /** Receives ANR events of the monitor. */
    class AnrCallback

    /** Receives the monitor's reports. */
    class ReportCallback
}
