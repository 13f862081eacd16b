package sg.cymeza.voicechat

/** Which threads the APM thread monitor samples, by name pattern, and how often. */
class ThreadMonitorConfig(
    val enabled: Boolean,
    val intervalSeconds: Int,
    val includePatterns: Array<String>,
    val extraPatterns: Array<String>,
    val excludePatterns: Array<String>,
    val maxThreads: Int,
)
