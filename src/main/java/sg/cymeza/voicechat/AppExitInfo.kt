/*
 * Immutable record of one process exit: identity, exit reason codes and strings, status,
 * importance, memory sizes and exit time.
 */
package sg.cymeza.voicechat

data class AppExitInfo(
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
