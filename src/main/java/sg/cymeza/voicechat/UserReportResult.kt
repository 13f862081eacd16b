package sg.cymeza.voicechat

/** The outcome of reporting something: its scene (1 room owner, 2 post, 3 post comment, 4 profile), whether it went through, its id and the extras. */
data class UserReportResult(
    val scene: Int,
    val isSuccess: Boolean,
    val id: Long,
    val extMap: Map<String, String> = emptyMap(),
)
