package sg.cymeza.voicechat

/** Start options of the APM monitor: app identity, ANR dump and thread monitor settings, callbacks. */
class ApmOptions private constructor() {
    class Builder {
        var isDebug: Boolean = false
        var appId: Int = 0
        var appName: String = ""
        var channel: String = ""
        var version: String = ""
        var deviceId: String? = null
        var anrConfig: AnrDumpConfig? = null
        var threadConfig: ThreadMonitorConfig? = null
        var anrCallback: ApmInitializer.AnrCallback? = null
        var reportCallback: ApmInitializer.ReportCallback? = null
    }
}
