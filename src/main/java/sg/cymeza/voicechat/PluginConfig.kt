package sg.cymeza.voicechat

/** Settings of the APM crash/ANR plugins: app identity, upload target and the providers they call back into. */
class PluginConfig(
    val appId: String,
    val userAgent: String,
    val uploadUrlPrefix: String,
    val mediaSdkVersion: String,
    val deviceIdProvider: (() -> String)?,
    val userIdProvider: (() -> String)?,
    val blockSampleDuration: Long,
    val dumpJavaStack: Boolean,
    val sampleBlockThreshold: Long,
    val loggable: Boolean,
    val feedback: Boolean,
    val crashCallback: AnrReporter,
    val deferConfigProvider: UserContext,
    val apmVersion: String?
) {
    /** Elapsed-realtime stamp of when the config was built; crash reports give their offset from it. */
    val bootTime: Long = android.os.SystemClock.elapsedRealtime()

    /** Width of the uid in the crash log name. */
    val uidBits: Int = 32

    /** Whether crash reports carry a logcat dump. */
    val sendLogcat: Boolean = false

    /** Where crash logs go; null until a log upload url is configured. */
    val logUploadUrl: String? = null

    class Builder {
        var appId: String? = null
        var userAgent: String? = null
        var uploadUrlPrefix: String? = null
        var mediaSdkVersion: String? = null
        var deviceIdProvider: (() -> String)? = null
        var userIdProvider: (() -> String)? = null
        var blockSampleDuration: Long = 0L
        var dumpJavaStack: Boolean = false
        var sampleBlockThreshold: Long = 0L
        var loggable: Boolean = false
        var feedback: Boolean = false
        var callback: AnrReporter? = null
        var deferConfigProvider: UserContext? = null
        var apmVersion: String? = null
    }
}
