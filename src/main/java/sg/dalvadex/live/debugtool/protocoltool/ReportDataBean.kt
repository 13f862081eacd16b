package sg.dalvadex.live.debugtool.protocoltool

/** One user-behaviour event as sent to the mock server, serialized to JSON by Gson. */
data class ReportDataBean(
    val eventId: String,
    val events: Map<String, String>,
    val appPlatform: String,
    val uid: String,
    val timestamp: String
)
