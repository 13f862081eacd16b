/*
 * Shows a post's detail screen in two passes. The first pass emits the given post at once. If the
 * post is non-null, it then fetches fresh post info and the first comment page in parallel. It
 * emits the merged item list, together with the load result and the second part of the post fetch.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.post.list.struct.PostInfoStruct

suspend fun PostDetailViewModel.loadPostData(postInfo: PostInfoStruct?) {
        // These first emits go out even when postInfo is null, which then ends the load.
        BaseViewModel.emitValue(this.postInfo, postInfo)
        BaseViewModel.emitValue(commentList, PostDetailViewModel.buildPostItems(postInfo))
        if (postInfo == null) {
            return
        }
        coroutineScope {
            val postData = async { fetchPostInfo(postInfo.postId) }
            val firstPageComments = async { fetchComments(postInfo.postId, null) }
            // Both awaits happen inside coroutineScope, so a failure in either fetch cancels the
            // other and propagates.
            val (postInfoData, postTitle) = postData.await()
            val (firstCommentPage, firstPageSucceed) = firstPageComments.await()
            val mergedData = ArrayList<PostListItem>().apply {
                addAll(PostDetailViewModel.buildPostItems(postInfoData))
                // A null or empty first page shows only an empty-state tip, with no placeholder
                // item after it.
                if (!firstCommentPage.isNullOrEmpty()) {
                    addAll(firstCommentPage.mapTo(ArrayList(firstCommentPage.size)) { cmt ->
                        PostListItem.CommentItemData(postInfo.postUid, cmt)
                    })
                    this@loadPostData.addPlaceholder(this, firstPageSucceed)
                } else {
                    // If NewResourceUtils throws, the same string id is read through
                    // ResourceUtils.
                    val emptyTip = try {
                        NewResourceUtils.getString(R.string.apu)
                    } catch (ex: Exception) {
                        ResourceUtils.getString(R.string.apu)
                    }
                    add(PostListItem.EmptyItemData(emptyTip))
                }
            }
            BaseViewModel.emitValue(this@loadPostData.postInfo, postInfoData)
            BaseViewModel.emitValue(commentList, mergedData)
            BaseViewModel.emitValue(loadState, firstPageSucceed)
            BaseViewModel.emitValue(errorState, postTitle)
        }
    }
