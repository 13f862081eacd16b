/*
 * Publishes and deletes post comments through protocol requests, and reports each outcome on live
 * data that observers watch. publishComment and sendDeleteComment launch coroutines on the view
 * model scope, and those coroutines call the suspend functions. A successful publish emits a
 * comment built on the client to commentList, then a success flag to publishResult. A delete emits
 * a (success, commentId) pair to deleteResult. The published comment is not fetched back. It is
 * built from the request inputs, the returned comment id, the current time and the session user's
 * profile.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import com.yy.iheima.outlets.YYServiceUnboundException
import kotlinx.coroutines.launch
import sg.dalvadex.live.post.detail.proto.PCS_DelTiebaCommentReq
import sg.dalvadex.live.post.detail.proto.PCS_DelTiebaCommentRes
import sg.dalvadex.live.post.detail.proto.PCS_PublishTiebaCommentReq
import sg.dalvadex.live.post.detail.proto.PCS_PublishTiebaCommentRes
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct
import sg.dalvadex.live.post.list.struct.PostUserInfoStruct

class PostCommentViewModel : BaseViewModel() {
    val commentList = StateLiveData<PostCommentInfoStruct>()
    /**
     * The second value is set only when the server answered with a rejecting code. Transport
     * errors and unexpected results carry null.
     */
    val publishResult = StateLiveData<Pair<Boolean, CommentFailResult?>>()
    val deleteResult = StateLiveData<Pair<Boolean, Long>>()

    /** Publishes off the caller's thread; the outcome arrives on [publishResult]. */
    fun publishComment(postId: Long, content: String, replyTo: PostCommentInfoStruct?) {
        getScope().launch { fetchPublishComment(postId, content, replyTo) }
    }

    suspend fun fetchPublishComment(
        postId: Long, content: String,
        replyTo: PostCommentInfoStruct?,
    ) {
        val res = ProtoRequest3.Builder(
            PCS_PublishTiebaCommentReq::class,
            PCS_PublishTiebaCommentRes::class
        ).request(PublishCommentRequestBuilder(this, content, postId, replyTo)).build()
            .sendForOutcome()
        when (res) {
            is Result4.Error -> {
                YYLog.info("PostCommentViewModel", "publishComment onFailure: ${res.throwable}")
                emitValue(publishResult, Pair(false, null))
            }
            is Result4.Success -> {
                val data = res.data
                YYLog.info("PostCommentViewModel", "publishComment onSuccess: $data")
                // Both 0 and 200 count as accepted. Any other code, for example 403, goes to the
                // else branch with its code and ban info.
                if (data.resCode == 0 || data.resCode == 200) {
                    // This is emitted before publishResult, so an observer reacting to success can
                    // already find the comment in commentList. For a top-level comment, both reply
                    // fields are null.
                    emitValue(commentList, PostCommentInfoStruct(
                        postId,
                        data.commentId,
                        UserInfoHelper.myUid(),
                        0,
                        null,
                        content,
                        System.currentTimeMillis(),
                        false,
                        0,
                        replyTo?.commentId,
                        formatComment(replyTo),
                        myUserInfo()
                    ))
                    emitValue(publishResult, Pair(true, null))
                } else {
                    // Rejected by the server: report the result code and ban info
                    emitValue(publishResult, Pair(false,
                        CommentFailResult(data.resCode,
                            PostBanInfo.fromMap(data.extra))))
                }
            }
            else -> emitValue(publishResult, Pair(false, null))
        }
    }

    /**
     * The session user as a comment author. Each profile read has its own fallback for an unbound
     * service or a failed remote call: "" for names and urls, 0 for cert status, null for birthday.
     */
    private fun myUserInfo(): PostUserInfoStruct {
        // A null config or a null value read from it also gives the default. The name and avatar
        // url are therefore never null.
        fun <T> read(default: T, block: (YYConfig) -> T?): T = try {
            ServiceGlobals.getConfig()?.let { block(it) } ?: default
        } catch (e: YYServiceUnboundException) {
            default
        } catch (e: RemoteException) {
            default
        }
        return PostUserInfoStruct(
            nickName = read("") { it.nickName },
            gender = UserInfoHelper.getSessionGender() ?: "0",
            avatarUrl = read("") { it.headIconUrl },
            follow = 0,
            isCertOk = read(0) { it.certStat },
            birthday = read<String?>(null) { it.birthday },
        )
    }

    /**
     * Builds the quoted-reply text. Nickname "nick" with content "hi" gives "nick: hi". A missing
     * commenter name gives ": hi", and a null post gives null.
     */
    fun formatComment(post: PostCommentInfoStruct?): String? {
        return if (post == null) null
        else {
            val name = post.userInfoForCommenter?.nickName ?: ""
            "$name: ${post.content}"
        }
    }

    /** Deletes off the caller's thread; (success, commentId) arrives on [deleteResult]. */
    fun sendDeleteComment(postId: Long, commentId: Long, commentedId: Long) {
        getScope().launch { emitValue(deleteResult, deleteComment(postId, commentId, commentedId)) }
    }

    /**
     * replyPostid only goes into the request. It is never compared with the response.
     */
    suspend fun deleteComment(post: Long, commentId: Long, replyPostid: Long): Pair<Boolean, Long> {
        val result = AudioDebugUtils.mapResultCode(
            ProtoRequest3.Builder(
                PCS_DelTiebaCommentReq::class,
                PCS_DelTiebaCommentRes::class
            )
                .request(DeleteCommentRequestInit(post, commentId, replyPostid)).build()
                .sendForOutcome(),
            DeleteTiebaCommentResMapper()
        )

        return when (result) {
            is Result4.Success -> {
                val data = result.data
                YYLog.info("PostCommentViewModel", "fetchDeletePost onSuccess: $data")
                // Success also needs the echoed post and comment ids to match the request, so a
                // response about another comment counts as failure. The requested commentId is
                // always returned so the caller knows which deletion finished.
                Pair(post == data.getPostId() && commentId == data.getCommentId(), commentId)
            }

            is Result4.Error -> {
                YYLog.info("PostCommentViewModel", "fetchDeletePost onFailure: ${result.throwable}")
                Pair(false, commentId)
            }
            else -> Pair(false, commentId)
        }
    }
}
