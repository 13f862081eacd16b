package sg.cymeza.voicechat

/** One record of how an earlier process of this app exited, with pss and rss in MB. */
data class AppExitInfo2(
    val pid: Int,
    val processName: String,
    val reason: Int,
    val subReason: Int,
    val reasonString: String?,
    val subReasonString: String?,
    val status: Int,
    val importance: Int,
    val pss: Long,
    val rss: Long,
    val exitTimestamp: Long,
    val description: String?,
    val lowMemKillSupport: Boolean,
    val mStateString: String?,
)
