/*
 * Loads the next page of comments for the post in the view model and appends them to the current
 * list. The no-more flag is published first, then the merged list with its placeholder.
 */
package sg.cymeza.voicechat

internal suspend fun loadComments(viewModel: PostDetailViewModel) {
    // With no post loaded, nothing is fetched.
    val info = viewModel.postInfo.value ?: return
    val postId = info.getPostId()
    val cursor = viewModel.cursor
    val result = viewModel.fetchComments(postId, cursor)
    val list = result.first
    val noMore = result.second
    BaseViewModel.emitValue(viewModel.loadState, noMore)
    val feedList = viewModel.commentList

    if (!list.isNullOrEmpty()) {
        val currentFeedList = ArrayList<FeedItem>()
        feedList.value?.let { currentFeedList.addAll(it) }
        val commentItems = ArrayList<FeedItem>(list.size)
        for (comment in list) {
            val postInfo = viewModel.postInfo.value
            commentItems.add(FeedItem.CommentItemData(postInfo?.getPostUid() ?: 0L, comment))
        }
        currentFeedList.addAll(commentItems)
        PostDetailViewModel.addPlaceholder(viewModel, currentFeedList, noMore)
        BaseViewModel.emitValue(feedList, currentFeedList)
    } else {
        // An empty or null page leaves the list contents alone and only calls reemitLast on it.
        BaseViewModel.reemitLast(feedList, false)
    }
}
