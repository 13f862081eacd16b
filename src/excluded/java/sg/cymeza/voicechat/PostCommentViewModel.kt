package sg.cymeza.voicechat

import android.os.RemoteException
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.dalvadex.live.post.detail.proto.PCS_DelTiebaCommentReq
import sg.dalvadex.live.post.detail.proto.PCS_DelTiebaCommentRes
import sg.dalvadex.live.post.detail.proto.PCS_PublishTiebaCommentReq
import sg.dalvadex.live.post.detail.proto.PCS_PublishTiebaCommentRes
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct
import sg.dalvadex.live.post.list.struct.PostUserInfoStruct

/**
 * commentList receives a locally built comment after a successful publish. publishResult pairs a
 * success flag with failure details.
 */
class PostCommentViewModel : BaseViewModel() {
    val commentList = StateLiveData<PostCommentInfoStruct>()
    val publishResult = StateLiveData<Pair<Boolean, Any?>>()
    val deleteResult = StateLiveData<Pair<Boolean, Long>>()

    suspend fun publishComment(
        postId: Long, content: String,
        replyTo: PostCommentInfoStruct?,
    ) {
        // On success the list is not fetched again; the new comment is built locally from the
        // request values.
        val res = ProtoRequest.Builder(
            PCS_PublishTiebaCommentReq::class,
            PCS_PublishTiebaCommentRes::class
        ).request(PublishCommentRequestBuilder(this, content, postId, replyTo)).build()
            .sendForOutcome()
        when (res) {
            is ProtoOutcome.Error -> {
                // Handle failure
                YYLog.info("PostCommentViewModel", "publishComment onFailure: ${res.error}")
                emitValue(publishResult, Pair(false, null))
            }
            is ProtoOutcome.Success -> {
                // Handle success
                val data = res.data
                YYLog.info("PostCommentViewModel", "publishComment onSuccess: $data")
                // Both 0 and 200 count as success.
                if (data.resCode == 0 || data.resCode == 200) {
                    // The comment id comes from the server. The author comes from the local
                    // session, and the timestamp from the device clock.
                    emitValue(commentList, PostCommentInfoStruct(
                        postId,
                        data.commentId,
                        UserInfoHelper.SafeUserInfo.uidOrZero,
                        0,
                        null,
                        content,
                        System.currentTimeMillis(),
                        false,
                        0,
                        replyTo?.commentId,
                        formatComment(replyTo),
                        PostUserInfoStruct(
                            UserInfoHelper.SafeUserInfo.nickName(),
                            try {
                                // Each profile read has its own fallback for an unbound service:
                                // "0" for the nickname, 0 for cert status, null for birthday.
                                UserInfoHelper.sessionNickname ?: "0"
                            } catch (e: YYServiceUnboundException) {
                                "0"
                            },
                            UserInfoHelper.SafeUserInfo.photoUrl(),
                            0,
                            try {
                                // A null config and a failed remote call both give 0.
                                ServiceGlobals.getConfig()?.let {
                                    try {
                                        it.certStat
                                    } catch (e: RemoteException) {
                                        0
                                    }
                                } ?: 0
                            } catch (e: YYServiceUnboundException) {
                                0
                            },
                            try {
                                ServiceGlobals.getConfig()?.let {
                                    try {
                                        it.birthday
                                    } catch (e: RemoteException) {
                                        null
                                    }
                                }
                            } catch (e: YYServiceUnboundException) {
                                null
                            }
                        )
                    ))
                    emitValue(publishResult, Pair(true, null))
                } else {
                    // Rejected by the server: report the result code and ban info
                    emitValue(publishResult, Pair(false,
                        CommentFailResult(data.resCode,
                            PostBanInfo.fromMap(data.extra))))
                }
            }
        }
    }

    /**
     * Produces "nickname: content", e.g. "nick: hi". A missing nickname gives ": hi", and a null
     * reply target gives null.
     */
    fun formatComment(post: PostCommentInfoStruct?): String? {
        return if (post == null) null
        else {
            val name = post.userInfoForCommenter?.nickName ?: ""
            "$name: ${post.content}"
        }
    }

    suspend fun deleteComment(post: Long, commentId: Long, replyPostid: Long): Pair<Boolean, Long> {
        val result = ProtoRequest.Builder(
            PCS_DelTiebaCommentReq::class,
            PCS_DelTiebaCommentRes::class
        )
            .request(DeleteCommentRequestInit(post, commentId, replyPostid)).build()
            .sendForOutcome()
            .mapResultCode(DeleteTiebaCommentResMapper())

        when (result) {
            is ProtoOutcome.Success -> {
                val data = result.data
                YYLog.info("PostCommentViewModel", "fetchDeletePost onSuccess: $data")
                // Success requires the server to echo back the same post and comment ids.
                // commentId is returned either way so the caller can locate the row.
                return Pair(post == data.postId && commentId == data.commentId, commentId)
            }

            is ProtoOutcome.Error -> {
                YYLog.info("PostCommentViewModel", "fetchDeletePost onFailure: ${result.error}")
                return Pair(false, commentId)
            }
        }
    }
}
