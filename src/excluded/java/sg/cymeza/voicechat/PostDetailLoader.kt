package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct
import sg.dalvadex.live.post.list.struct.PostInfoStruct

// Info: 异步加载帖子详情与评论列表的执行器
/**
 * 並行加載帖子信息與評論列表，組裝到commentList
 */
class PostDetailLoader(
    private val postInfo: PostInfoStruct?,
    private val repository: PostDetailViewModel,
    private val includeOwnComment: Boolean,
    private val ownComment: PostCommentInfoStruct?,
    private val currentTime: Long
) {
    /**
     * Returns without emitting anything when postInfo is null, so commentList keeps whatever value
     * it already held.
     */
    suspend fun CoroutineScope.load() {
        val info = postInfo ?: return
        // Both requests start before either is awaited, so they run at the same time; awaiting the
        // post info first does not delay the comment fetch.
        val deferredInfo = async { repository.fetchPostInfo(info.postId) }
        val deferredComments = async { repository.fetchComments(info.postId, null) }
        val postResult = deferredInfo.await()
        val commentsResult = deferredComments.await()

        val items = mutableListOf<PostDetailItemData>()
        items.addAll(repository.buildPostItems(postResult.first))

        val commentList = commentsResult.first
        // A null result and an empty list both give one EmptyItemData after the post items, with
        // no placeholder and no count update.
        if (commentList.isNullOrEmpty()) {
            // If NewResourceUtils throws, the same string id is read again through ResourceUtils.
            val emptyText = try {
                NewResourceUtils.getString(R.string.apu)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.apu)
            }
            items.add(PostDetailItemData.EmptyItemData(emptyText))
        } else {
            val comments = ListUtils.toMutableList(commentList)
            if (includeOwnComment && ownComment != null) {
                // 列表中还没有自己的评论时补上，并按更新时间倒序排列
                if (!comments.anyMatch(CommentMatcher(ownComment, 1))) {
                    comments.add(ownComment)
                    // The list is sorted only after the own comment is added, so a list returned
                    // unchanged keeps its order.
                    if (comments.size > 1) {
                        ListSorter.sortWith(comments) { o1, o2 ->
                            IntComparator.compareValues(o2.updateTime, o1.updateTime)
                        }
                    }
                }
            } else {
                // When the own comment is not included, the comments are filtered in place with a
                // matcher built from currentTime.
                filterInPlace(comments, CommentIdMatcher(currentTime))
            }
            val commentItems = ArrayList<PostDetailItemData>(CollectionSizeUtils.size2(comments))
            comments.forEach { comment ->
                commentItems.add(PostDetailItemData.CommentItemData(info.postUid, comment))
            }
            items.addAll(commentItems)
            repository.addPlaceholder(items, commentsResult.second)
            // Both counts use comments.size after the add or the filter, so they match the comment
            // rows shown rather than a server total.
            items.firstOrNull { it is PostDetailItemData.AllItemData }?.let {
                (it as PostDetailItemData.AllItemData).postInfo.commentCount = comments.size
            }
            items.firstOrNull { it is PostDetailItemData.CommentTitleItemData }?.let {
                (it as PostDetailItemData.CommentTitleItemData).count = comments.size
            }
        }
        repository.commentList.emitValue(items)
    }
}
