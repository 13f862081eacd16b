/*
 * When invoked, fills a like request: it resets the operate-from value, sets the post and comment
 * IDs, and sets like type 1 for a like or 0 otherwise. It then adds regis_time when available and
 * logs the request.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.like.proto.PCS_PublishTiebaLikeReq

class PublishLikeAction(
    val postId: Long,
    val isLike: Boolean,
    val commentId: Long,
) : (PCS_PublishTiebaLikeReq) -> Unit {

    override fun invoke(request: PCS_PublishTiebaLikeReq) {
        request.resetOperateFrom()
        request.setPostId(postId)
        request.setCommentId(commentId)
        request.setLikeType(if (isLike) 1 else 0)
        val timestampSeconds = CountBadgeUtils.getTimestampSeconds()
        // regis_time is skipped when the timestamp is empty or exactly "0".
        if (LazyUtils.isNotEmptyString(timestampSeconds) && "0" != timestampSeconds) {
            // The request's extra map is mutable; getExtra exposes it read-only.
            @Suppress("UNCHECKED_CAST")
            (request.getExtra() as MutableMap<String, String>)["regis_time"] = timestampSeconds
        }
        Logger3.info("PostLikeViewModel", "fetchPublishLike request: $request")
    }
}
