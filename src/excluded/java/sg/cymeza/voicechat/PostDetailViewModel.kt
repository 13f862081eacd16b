package sg.cymeza.voicechat

import kotlinx.coroutines.launch

import sg.cymeza.voicechat.post.R
import sg.evreria.proto.lite.ProtoException
import sg.dalvadex.live.post.detail.proto.PCS_BatchGetTiebaCommentReq
import sg.dalvadex.live.post.detail.proto.PCS_BatchGetTiebaCommentRes
import sg.dalvadex.live.post.detail.proto.PCS_BatchGetTiebaPostByPostIdReq
import sg.dalvadex.live.post.detail.proto.PCS_BatchGetTiebaPostByPostIdRes
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct
import sg.dalvadex.live.post.list.struct.PostInfoStruct

class PostDetailViewModel : BaseViewModel() {

    val postInfo = SafeLiveData<PostInfoStruct?>()

    val commentList = SafeLiveData<List<PostListItem>?>()

    val loadState = SafeLiveData<Any>()

    val errorState = SafeLiveData<Any>()

    var cursor: String? = null

    /**
     * Returns (post, 0) on success and (null, error code) on failure. The code is the
     * ProtoException code, or 12 for any other error. Any other result kind gives (null, null).
     */
    public suspend fun fetchPostInfo(postId: Long): Pair<PostInfoStruct?, Int?> {
        val postReq = ProtoRequest3.Builder(
            PCS_BatchGetTiebaPostByPostIdReq::class,
            PCS_BatchGetTiebaPostByPostIdRes::class
        )
        postReq.request {
            servReq.postIdList.add(postId)
        }
        val result = postReq.build().sendForResult().mapResultCode(PostInfoResultMapper())
        return when (result) {
            is ProtoResult.Success -> {
                val res = result.data as PCS_BatchGetTiebaPostByPostIdRes
                YYLog.info(
                    "PostDetailViewModel", "fetchPostInfo onSuccess: $res"
                )
                // Only the first post in the response is used. An empty list passes null to
                // parsePostInfo.
                val postInfoValue = res.postList.getOrNull(0)?.mapuint
                val postInfo = postInfoValue.parsePostInfo()
                val userInfos = res.userInfos
                // The author is looked up by postUid. If there is no entry, null is passed to
                // parseUserInfo.
                val userInfo = userInfos[postInfo.postUid]?.mapstr
                postInfo.userInfo = userInfo.parseUserInfo()
                Pair(postInfo, 0)
            }
            is ProtoResult.Failure -> {
                val e = result.error
                YYLog.info(
                    "PostDetailViewModel", "fetchPostInfo onFailure: $e"
                )
                val code = if (e is ProtoException) {
                    e.code
                } else {
                    12
                }
                Pair(null, code)
            }
            else -> Pair(null, null)
        }
    }

    public fun addPlaceholder(
        newList: ArrayList<PostListItem>,
        hasMore: Boolean
    ) {
        // The "no more" footer is added only when there are no further pages.
        if (!hasMore) {
            // Falls back to ResourceUtils if NewResourceUtils throws.
            val tips = try {
                NewResourceUtils.getString(R.string.aqc)
            } catch (ignore: Exception) {
                ResourceUtils.getString(R.string.aqc)
            }
            newList.add(PostListItem.NoMoreItemData(tips))
        }
    }

    public fun buildPostItems(postInfo: PostInfoStruct?): ArrayList<PostListItem> {
        val items = ArrayList<PostListItem>()
        if (postInfo != null) {
            // The post body item is shown only for types 0, 2 and 3. The comment title is added
            // for every non-null post. A null post gives an empty list.
            if (postInfo.postType == 0 ||
                postInfo.postType == 2 ||
                postInfo.postType == 3
            ) {
                items.add(PostListItem.PostItemData(postInfo))
            }
            items.add(PostListItem.CommentTitleItemData(postInfo.commentCount))
        }
        return items
    }

    /**
     * Returns (comments, hasMore), where hasMore is true when the response cursor is non-empty.
     * Any failure returns (null, false).
     */
    public suspend fun fetchComments(
        postId: Long,
        cursor: String?
    ): Pair<ArrayList<PostCommentInfoStruct>?, Boolean?> {
        val commentReq = ProtoRequest3.Builder(
            PCS_BatchGetTiebaCommentReq::class,
            PCS_BatchGetTiebaCommentRes::class
        )
        commentReq.request {
            servReq.postId = postId
            servReq.cursor = cursor
        }
        val result = commentReq.build().sendForResult().mapResultCode(CommentResultMapper())
        if (result is ProtoResult.Success) {
            val res = result.data as PCS_BatchGetTiebaCommentRes
            YYLog.info(
                "PostDetailViewModel", "fetchComment onSuccess: $res"
            )
            // This stores the cursor field, not the parameter that shadows it. It is only updated
            // on success, so a failed page keeps the previous cursor.
            this.cursor = res.cursor
            val comments = res.commentList.mapTo(
                ArrayList(res.commentList.size)
            ) { info ->
                val comment = info.mapuint.parseCommentInfo()
                val userInfo = res.userInfos[comment.commenterUid]?.mapstr.parseUserInfo()
                comment.setUserInfoForCommenter(userInfo)
                comment
            }
            return Pair(comments, res.cursor.isNotEmptyString())
        }
        if (result is ProtoResult.Failure) {
            YYLog.info(
                "PostDetailViewModel", "fetchComment onFailure: ${result.error}"
            )
        }
        return Pair(null, false)
    }

    /**
     * Builds a new list so observers get a new instance. Only post items with a matching postId
     * are copied with the new flag. A null current value posts an empty list.
     */
    public fun updatePostFlag(postId: Long, flag: Boolean) {
        val newList = ArrayList<PostListItem>()
        commentList.value?.forEach {
            newList.add(
                if (it is PostListItem.PostItemData) {
                    if (postId == it.postInfo.postId) {
                        PostListItem.PostItemData(
                            it.postInfo.copy(
                                followed = flag
                            )
                        )
                    } else {
                        it
                    }
                } else {
                    it
                }
            )
        }
        commentList.postEmitValue(newList)
    }

    /**
     * Drops the comment and lowers each shown comment count by one, for example 5 to 4, then
     * reloads comments. Does nothing while the list value is null.
     */
    fun removeComment(commentId: Long) {
        YYLog.info(
            "PostDetailViewModel", "removeComment commentId: $commentId"
        )
        commentList.value?.let { items ->
            val newList = items.filter {
                !(it is PostListItem.CommentItemData && it.info.commentId == commentId)
            }.toMutableList()
            newList.forEachIndexed { index, item ->
                when (item) {
                    is PostListItem.CommentTitleItemData -> {
                        newList[index] = PostListItem.CommentTitleItemData(
                            item.count - 1
                        )
                    }
                    is PostListItem.OperateItemData -> {
                        newList[index] = PostListItem.OperateItemData(
                            item.postInfo.copy(
                                commentCount = item.postInfo.commentCount - 1
                            )
                        )
                    }
                    is PostListItem.PostItemData -> {
                        newList[index] = PostListItem.PostItemData(
                            item.postInfo.copy(
                                commentCount = item.postInfo.commentCount - 1
                            )
                        )
                    }
                    else -> {
                    }
                }
            }
            commentList.postEmitValue(newList)
            // The post is read here, before the coroutine starts, so the reload uses the value
            // from the time of removal.
            val postInfoValue = postInfo.value
            launchScope().launch {
                loadComments(postInfoValue, false, null, commentId)
            }
        }
    }

}
