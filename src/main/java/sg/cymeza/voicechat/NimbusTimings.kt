package sg.cymeza.voicechat

/** Start-up times the web SDK reports against, in wall-clock milliseconds. */
object NimbusTimings {
    @JvmField
    @Volatile
    var appCreateTime = 0L
}
