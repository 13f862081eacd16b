/*
 * One callback that serves two post screens, chosen by i. With 0 it handles a comment the user has
 * just posted on the post detail page; any other value is a post-list bind callback that only
 * casts its argument. For 0, the current comment list is rebuilt with the comment count raised by
 * one, the new comment is placed right after the comment title item, and any empty placeholder is
 * removed. The new list is then emitted and a detail reload is launched in the view model's scope.
 */
package sg.cymeza.voicechat

import com.yy.iheima.tab.BaseTabFragment
import kotlinx.coroutines.launch
import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct
import sg.dalvadex.live.post.list.struct.PostInfoStruct

class TabCallback2(
    val fragment: BaseTabFragment,
    val i: Int,
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(v: Any?) {
        when(this.i) {
            0 -> {

                // fragment must be a PostDetailFragment whenever i is 0, or this cast throws.
                val detailFragment = this.fragment as PostDetailFragment
                v as PostCommentInfoStruct?
                if (v != null) {
                    val viewModel = detailFragment.postDetailViewModel

                    YYLog.info("PostDetailViewModel", "addSelfComment")

                    val list = ArrayList<PostListItem>()
                    val commentList = viewModel.commentList
                    val items = commentList.value
                    val postInfoData = viewModel.postInfo
                    // If the list holds no value yet, the loop is skipped and an empty list is
                    // emitted before the reload.
                    if (items != null) {
                        for (item in items) {
                            var entry = item
                            // Example: [Post(3 comments), Title(3), Empty] becomes [Post(4),
                            // Title(4), Comment(new)].
                            if (
                                entry !is PostListItem.CommentTitleItemData
                            ) {
                                if (entry is PostListItem.OperateItemData) {
                                    val postInfo = entry.postInfo
                                    list.add(
                                        PostListItem.OperateItemData(
                                            postInfo.copy(
                                                commentCount = postInfo.commentCount + 1
                                            )
                                        )
                                    )
                                    continue
                                } else if (entry is PostListItem.PostItemData) {
                                    val postInfo = entry.postInfo
                                    val updated = postInfo.copy(
                                        commentCount = postInfo.commentCount + 1
                                    )
                                    list.add(
                                        PostListItem.PostItemData(updated)
                                    )
                                    continue
                                } else if (entry is PostListItem.EmptyItemData) {
                                    YYLog.info(
                                        "PostDetailViewModel", "addSelfComment remove EmptyItemData"
                                    )
                                    continue

                                }
                            } else {
                                    // The title's count goes up and the new comment follows it
                                    // directly. postUid falls back to 0 when no post info is
                                    // loaded.
                                    val count = entry.count + 1
                                    list.add(PostListItem.CommentTitleItemData(count))
                                    val currentInfo = postInfoData.getValue()
                                    entry = PostListItem.CommentItemData(
                                        currentInfo?.postUid ?: 0,
                                        v
                                    )
                                }
                            // Items of other kinds pass through unchanged. For a title, this line
                            // adds the new comment item.
                            list.add(entry)
                        }
                    }
                    BaseViewModel.emitValue(commentList, list)
                    // The post info is read again after the emit and handed to the loader together
                    // with the new comment.
                    val latestInfo = postInfoData.getValue()
                    viewModel.getScope().launch {
                        PostDetailLoader(latestInfo, viewModel, true, v, 0L).load()
                    }
                }
            }
            else -> {
                // The post list's per-item bind callback (PostItemBinder.onItemBind): nothing is
                // done with the bound post.
                v as PostInfoStruct
            }


        }
    }
}
