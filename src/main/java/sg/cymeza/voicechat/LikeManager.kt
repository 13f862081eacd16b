/*
 * Sends a like or unlike for a post or one of its comments and reports the outcome two ways.
 * resultLiveData gets a LikeResult when the reply matches the requested IDs. onResult gets true on
 * success and false on error. A post-level like, with commentId 0, also updates the shared post
 * like status and, when adding, reports an upvote behavior.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.base.report.measurement.Behavior
import sg.dalvadex.live.post.like.proto.PCS_PublishTiebaLikeReq
import sg.dalvadex.live.post.like.proto.PCS_PublishTiebaLikeRes

class LikeManager : BaseViewModel() {
    val resultLiveData = SafeLiveData<LikeResult>()

    data class LikeResult(
        val postId: Long,
        val commentId: Long,
        val isAdd: Boolean
    )

    suspend fun publishLike(
        postId: Long,
        commentId: Long,
        isAdd: Boolean,
        onResult: (Boolean) -> Unit
    ) {
        val builder = ProtoRequest3.Builder(
            PCS_PublishTiebaLikeReq::class,
            PCS_PublishTiebaLikeRes::class
        )
        builder.request(PublishLikeAction(postId, isAdd, commentId))
        val request = builder.build6()
        val outcome = AudioDebugUtils.mapResultCode(request.sendForOutcome(), TiebaLikeResultValidator())
        if (outcome is Result4.Success) {
            val res = outcome.data
            YYLog.info("PostLikeViewModel", "fetchPublishLike onSuccess: $res")
            // A reply for a different post or comment still passes true to onResult, but emits
            // nothing and leaves the like status unchanged.
            if (postId == res.getPostId() && commentId == res.getCommentId()) {
                BaseViewModel.emitValue(
                    resultLiveData,
                    LikeResult(
                        res.getPostId(),
                        res.getCommentId(),
                        isAdd
                    )
                )

                // 更新 postId 点赞状态
                if (commentId == 0L) {  // postId点赞
                    PostLikeStatusManager.updatePostLikeStatus(postId, isAdd)
                    if (isAdd) {
                        BehaviorReporter.report(Behavior.UPVOTE_STATUS, HashMap())
                    }
                }
            }
            onResult(true)
        }
        // onResult is called only for a Success or an Error outcome.
        if (outcome is Result4.Error) {
            YYLog.info("PostLikeViewModel", "fetchPublishLike onFailure: ${outcome.throwable}")
            onResult(false)
        }
    }
}
