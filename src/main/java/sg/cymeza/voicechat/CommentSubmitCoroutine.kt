/*
 * Holds one comment submission and, when run, hands room id, text and the optional comment to
 * publishComment unchanged.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct

class CommentSubmitCoroutine(
    private val owner: PostCommentViewModel,
    private val roomId: Long,
    private val content: String,
    private val comment: PostCommentInfoStruct?
) {
    suspend fun run() {
        owner.publishComment(roomId, content, comment)
    }
}
