/*
 * Keeps the state of the post detail screen: the post, the list items shown under it, the paging
 * cursor and a flag for further pages. fetchPostInfo and fetchComments send proto requests and
 * parse the replies. loadComments pages through comments with the cursor and appends them, and
 * needs postInfo to be set first. The update methods build a new list from the current value and
 * post it, so observers get a new instance. buildPostItems makes the header items that go before
 * the comments.
 */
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

    /**
     * While this is null, loadComments returns without sending a request.
     */
    val postInfo = SafeLiveData<PostInfoStruct?>()

    /** The same live data as [postInfo], under the name the Java callers read. */
    @JvmField
    val postData: SafeLiveData<PostInfoStruct?> = postInfo

    /**
     * loadComments appends comment items after whatever the list already holds and keeps the
     * no-more tip last.
     */
    val commentList = SafeLiveData<List<PostListItem>?>()

    /** Whether more comment pages can be loaded. */
    val loadState = SafeLiveData<Boolean>()

    /** The error code of the last post fetch (0 or null when it succeeded). */
    val errorState = SafeLiveData<Int?>()

    /**
     * null for the first page and sent as "". Each successful fetchComments replaces it with the
     * cursor from the reply.
     */
    var cursor: String? = null

    /**
     * Returns (post, 0) on success and (null, error code) on failure. The code is the
     * ProtoException code, or 12 for any other error.
     */
    public suspend fun fetchPostInfo(postId: Long): Pair<PostInfoStruct?, Int?> {
        val postReq = ProtoRequest3.Builder(
            PCS_BatchGetTiebaPostByPostIdReq::class,
            PCS_BatchGetTiebaPostByPostIdRes::class
        )
        postReq.request(PostInfoRequestBuilder(postId))
        postReq.resCodeMapper = { it.getResCode() }
        return when (val result = postReq.build().sendForOutcome()) {
            is Result4.Success -> {
                val res = result.data
                YYLog.info(
                    "PostDetailViewModel", "fetchPostInfo onSuccess: $res"
                )
                // Only the first post of the reply is used. An empty post list passes null to
                // parsePostInfo.
                val postInfoValue = res.getPostList().getOrNull(0)?.getMapuint()
                val postInfo = postInfoValue.parsePostInfo()
                val userInfos = res.getUserInfos()
                // The author is looked up by postUid in the same reply, and a missing entry gives
                // parseUserInfo a null.
                val userInfo = userInfos[postInfo.postUid]?.getMapstr()
                postInfo.userInfo = userInfo.parseUserInfo()
                Pair(postInfo, 0)
            }
            is Result4.Error -> {
                val e = result.throwable
                YYLog.info(
                    "PostDetailViewModel", "fetchPostInfo onFailure: $e"
                )
                // A ProtoException with code 5 gives (null, 5), and any other throwable gives
                // (null, 12).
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
        newList: MutableList<in PostListItem>,
        hasMore: Boolean
    ) {
        // The no-more tip is added only when hasMore is false, so it appears only after the last
        // page.
        if (!hasMore) {
            // Reads the tip through NewResourceUtils and falls back to ResourceUtils if that
            // throws.
            val tips = try {
                NewResourceUtils.getString(R.string.aqc)
            } catch (ignore: Exception) {
                ResourceUtils.getString(R.string.aqc)
            }
            newList.add(PostListItem.NoMoreItemData(tips))
        }
    }

    public suspend fun fetchComments(
        postId: Long,
        cursor: String?
    ): Pair<ArrayList<PostCommentInfoStruct>?, Boolean> {
        val commentReq = ProtoRequest3.Builder(
            PCS_BatchGetTiebaCommentReq::class,
            PCS_BatchGetTiebaCommentRes::class
        )
        commentReq.request {
            setPostId(postId)
            setTabTypeDefault()
            // Asks for 50 comments per page, with the default tab and sort types.
            setDefaultCount(50)
            setSortTypeDefault()
            setCursor(cursor ?: "")
            getCommentKeys().addAll(PortTable.secondaryPorts)
            getUserKeys().addAll(ContactProjections.contactProjection)
            YYLog.info("PostDetailViewModel", "fetchComment request: $this")
        }
        commentReq.resCodeMapper = { it.getResCode() }
        val result = commentReq.build().sendForOutcome()
        if (result is Result4.Success) {
            val res = result.data
            YYLog.info(
                "PostDetailViewModel", "fetchComment onSuccess: $res"
            )
            // The cursor is stored even when the page is empty. An empty cursor in the reply sets
            // hasMore to false and ends paging.
            this.cursor = res.getCursor()
            val comments = res.getCommentList().mapTo(
                ArrayList(res.getCommentList().size)
            ) { info ->
                val comment = info.getMapuint().parseCommentInfo()
                // Each commenter's user info is joined by uid from the same reply's map.
                val userInfo = res.getUserInfos()[comment.commenterUid]?.getMapstr().parseUserInfo()
                comment.userInfoForCommenter = userInfo
                comment
            }
            return Pair(comments, res.getCursor().isNotEmpty())
        }
        if (result is Result4.Error) {
            YYLog.info(
                "PostDetailViewModel", "fetchComment onFailure: ${result.throwable}"
            )
        }
        // A failed request returns (null, false), so loadComments emits false for loadState and
        // paging stops.
        return Pair(null, false)
    }

    /** Loads the next comment page (from [cursor]) and appends it to the list. */
    suspend fun loadComments() {
        val info = postInfo.value ?: return
        val (list, hasMore) = fetchComments(info.postId, cursor)
        emitValue(loadState, hasMore)
        if (!list.isNullOrEmpty()) {
            val newList = ArrayList<PostListItem>()
            commentList.value?.let { newList.addAll(it) }
            // The old tip and empty items are removed before new comments are appended. This keeps
            // the tip from ending up in the middle of the list, and addPlaceholder adds it again
            // if needed.
            newList.removeAll { it is PostListItem.NoMoreItemData || it is PostListItem.EmptyItemData }
            list.mapTo(newList) { PostListItem.CommentItemData(info.postUid, it) }
            addPlaceholder(newList, hasMore)
            emitValue(commentList, newList)
        } else {
            // An empty or failed page leaves the list content as it is and passes it to reemitLast
            // instead of emitValue.
            reemitLast(commentList, false)
        }
    }

    /** Pull-up on the detail list: the next comment page. */
    fun loadMorePosts() {
        // Runs loadComments in the view model's scope, so callers don't need to suspend.
        getScope().launch { loadComments() }
    }

    /**
     * Builds a new list so observers get a new instance. Only post items with a matching postId
     * are copied with the new reported flag. A null current value posts an empty list.
     */
    public fun updatePostFlag(postId: Long, flag: Boolean) {
        val newList = ArrayList<PostListItem>()
        commentList.value?.forEach {
            newList.add(
                if (it is PostListItem.PostItemData && postId == it.postInfo.postId) {
                    // copy changes only isReported and keeps every other field of the post.
                    PostListItem.PostItemData(it.postInfo.copy(isReported = flag))
                } else {
                    it
                }
            )
        }
        postEmitValue(commentList, newList)
    }

    /** "report_post" for this post: the post is shown as reported. */
    fun refreshPost(postId: Long, reported: Boolean) {
        updatePostFlag(postId, reported)
    }

    /** A reported comment is no longer shown in the list. */
    fun markCommentReported(commentId: Long) {
        YYLog.info("PostDetailViewModel", "markCommentReported commentId: $commentId")
        val items = commentList.value ?: return
        // Unlike removeComment, this lowers no comment counts and does not reload.
        postEmitValue(commentList, items.filter {
            !(it is PostListItem.CommentItemData && it.info.commentId == commentId)
        })
    }

    /** A comment was deleted: it leaves the list. */
    fun onOperationSuccess(commentId: Long) {
        removeComment(commentId)
    }

    /**
     * A finished like or unlike: commentId 0 means the post itself, otherwise the comment with that
     * id. The like flag and count of the matching items change; other items stay.
     */
    fun updateLikeStatus(postId: Long, commentId: Long, isAdd: Boolean) {
        val items = commentList.value ?: return
        // The isLiked != isAdd guard makes a repeated event a no-op. A liked post with 10 likes
        // stays at 10 on another like and drops to 9 on an unlike, and maxOf keeps 0 - 1 at 0.
        val delta = if (isAdd) 1 else -1
        fun PostInfoStruct.liked(): PostInfoStruct =
            if (postId == this.postId && isLiked != isAdd) copy(isLiked = isAdd, likeCount = maxOf(0, likeCount + delta)) else this
        val newList = items.map { item ->
            when {
                commentId == 0L && item is PostListItem.PostItemData -> PostListItem.PostItemData(item.postInfo.liked())
                commentId == 0L && item is PostListItem.OperateItemData -> PostListItem.OperateItemData(item.postInfo.liked())
                commentId != 0L && item is PostListItem.CommentItemData && item.info.commentId == commentId && item.info.isLiked != isAdd ->
                    PostListItem.CommentItemData(
                        item.postUid,
                        item.info.copy(isLiked = isAdd, likeCount = maxOf(0, item.info.likeCount + delta))
                    )
                else -> item
            }
        }
        if (commentId == 0L) {
            // The stored post is updated only when its id matches, so the header and the list
            // items agree.
            postInfo.value?.let { if (it.postId == postId) postEmitValue(postInfo, it.liked()) }
        }
        postEmitValue(commentList, newList)
    }

    /**
     * Drops the comment and lowers each shown comment count by one, for example 5 to 4, then
     * reloads the page without it. Does nothing while the list value is null.
     */
    fun removeComment(commentId: Long) {
        YYLog.info(
            "PostDetailViewModel", "removeComment commentId: $commentId"
        )
        commentList.value?.let { items ->
            val newList = items.filter {
                !(it is PostListItem.CommentItemData && it.info.commentId == commentId)
            }.toMutableList()
            // Items are replaced by index, which is allowed here because set does not change the
            // list's size. Each count item drops by one, for example 5 to 4.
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
            postEmitValue(commentList, newList)
            // Without a stored post the list is updated but no reload starts.
            val postInfoValue = postInfo.value ?: return
            getScope().launch {
                // Reloads the page through PostDetailLoader and passes the id of the removed
                // comment.
                PostDetailLoader(postInfoValue, this@PostDetailViewModel, false, null, commentId).load()
            }
        }
    }

    companion object {
        @JvmStatic
        fun buildPostItems(postInfo: PostInfoStruct?): ArrayList<PostListItem> {
            val items = ArrayList<PostListItem>()
            if (postInfo != null) {
                // Post types 0, 2 and 3 also get a post item. Other types get only the operate and
                // comment title items, and a null post gives an empty list.
                if (postInfo.postType == 0 ||
                    postInfo.postType == 2 ||
                    postInfo.postType == 3
                ) {
                    items.add(PostListItem.PostItemData(postInfo))
                }
                items.add(PostListItem.OperateItemData(postInfo))
                items.add(PostListItem.CommentTitleItemData(postInfo.commentCount))
            }
            return items
        }
    }
}
