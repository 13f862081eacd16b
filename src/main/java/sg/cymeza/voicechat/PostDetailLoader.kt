package sg.cymeza.voicechat

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct
import sg.dalvadex.live.post.list.struct.PostInfoStruct

/**
 * Reloads a post detail page: post info and the first comment page load in parallel and are
 * assembled into commentList. With includeOwnComment the user's just-sent comment is kept in the
 * list even when the server page does not have it yet; otherwise the comment with
 * removedCommentId (just deleted) is left out.
 */
class PostDetailLoader(
    private val postInfo: PostInfoStruct?,
    private val repository: PostDetailViewModel,
    private val includeOwnComment: Boolean,
    private val ownComment: PostCommentInfoStruct?,
    private val removedCommentId: Long
) {
    /**
     * Returns without emitting anything when postInfo is null, so commentList keeps whatever value
     * it already held.
     */
    suspend fun load() = coroutineScope {
        val info = postInfo ?: return@coroutineScope
        // Both requests start before either is awaited.
        val deferredInfo = async { repository.fetchPostInfo(info.postId) }
        val deferredComments = async { repository.fetchComments(info.postId, null) }
        val postResult = deferredInfo.await()
        val commentsResult = deferredComments.await()

        val items = ArrayList<PostListItem>()
        items.addAll(PostDetailViewModel.buildPostItems(postResult.first))

        val commentList = commentsResult.first
        if (commentList.isNullOrEmpty() && !(includeOwnComment && ownComment != null)) {
            val emptyText = try {
                NewResourceUtils.getString(R.string.apu)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.apu)
            }
            items.add(PostListItem.EmptyItemData(emptyText))
        } else {
            val comments = ArrayList(commentList ?: emptyList())
            if (includeOwnComment && ownComment != null) {
                // 列表中还没有自己的评论时补上，并按更新时间倒序排列
                if (comments.none { it.commentId == ownComment.commentId }) {
                    comments.add(ownComment)
                    comments.sortByDescending { it.updateTime }
                }
            } else {
                comments.removeAll { it.commentId == removedCommentId }
            }
            comments.mapTo(items) { PostListItem.CommentItemData(info.postUid, it) }
            repository.addPlaceholder(items, commentsResult.second)
            // Both counts follow the comment rows shown rather than a server total.
            items.firstOrNull { it is PostListItem.PostItemData }?.let {
                (it as PostListItem.PostItemData).postInfo.commentCount = comments.size
            }
            items.firstOrNull { it is PostListItem.CommentTitleItemData }?.let {
                (it as PostListItem.CommentTitleItemData).count = comments.size
            }
        }
        BaseViewModel.emitValue(repository.commentList, items)
    }
}
