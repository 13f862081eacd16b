package sg.cymeza.voicechat

/** A report against a post or one of its comments: the content type, the author, the ids, the reason and extra fields. */
data class ImpeachPostBean(
    val type: Int,
    val uid: Int,
    val postId: Long,
    val commentId: Long,
    val messageId: Int,
    val record: Map<String, String>?
)
