package sg.cymeza.voicechat

/** The outcome of withdrawing a report: its scene (1 room owner, 2 post, 3 post comment, 4 profile), whether it went through, and its id. */
data class UserCancelReportResult(
    val scene: Int,
    val isSuccess: Boolean,
    val id: Long,
)
