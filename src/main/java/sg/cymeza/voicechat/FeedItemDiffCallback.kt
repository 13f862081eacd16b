/*
 * Tells RecyclerView's DiffUtil how to compare feed rows of the PostListItem subtypes. Two rows
 * are the same item when they share a concrete class. Whether they need a rebind depends on the
 * subtype: each subtype compares only the fields its row shows. Rows that are the same item but
 * fail the content check get rebound in place. Rows whose classes differ are removed and inserted
 * instead.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.DiffUtil

class FeedItemDiffCallback : DiffUtil.ItemCallback<PostListItem>() {

    /**
     * The class check alone already decides the result for the listed subtypes. The type pairs add
     * one more rule: a subclass not named here never matches even itself, so DiffUtil removes and
     * re-inserts it. Any two rows of the same listed subtype count as one item, whatever their
     * data.
     */
    override fun areItemsTheSame(oldItem: PostListItem, newItem: PostListItem): Boolean {
        return oldItem.javaClass == newItem.javaClass &&
            ((oldItem is PostListItem.ContentItemData && newItem is PostListItem.ContentItemData) ||
                (oldItem is PostListItem.ImageItemData && newItem is PostListItem.ImageItemData) ||
                (oldItem is PostListItem.OperateItemData && newItem is PostListItem.OperateItemData) ||
                (oldItem is PostListItem.CommentTitleItemData && newItem is PostListItem.CommentTitleItemData) ||
                (oldItem is PostListItem.CommentItemData && newItem is PostListItem.CommentItemData) ||
                (oldItem is PostListItem.NoMoreItemData && newItem is PostListItem.NoMoreItemData) ||
                (oldItem is PostListItem.EmptyItemData && newItem is PostListItem.EmptyItemData) ||
                (oldItem is PostListItem.AudioItemData && newItem is PostListItem.AudioItemData) ||
                (oldItem is PostListItem.InfoItemData && newItem is PostListItem.InfoItemData) ||
                (oldItem is PostListItem.PostItemData && newItem is PostListItem.PostItemData))
    }

    override fun areContentsTheSame(oldItem: PostListItem, newItem: PostListItem): Boolean {
        return when {
            // This guard keeps the branches below from ever seeing two different subtypes.
            oldItem.javaClass != newItem.javaClass -> false

            // ContentItemData and AudioItemData rows are never rebound once they are matched as
            // the same item.
            oldItem is PostListItem.ContentItemData && newItem is PostListItem.ContentItemData -> true
            oldItem is PostListItem.ImageItemData && newItem is PostListItem.ImageItemData -> {
                return oldItem.pictureInfo.url == newItem.pictureInfo.url
            }

            oldItem is PostListItem.OperateItemData && newItem is PostListItem.OperateItemData -> {
                // Full equality passes first. Otherwise only the postId and the like, comment and
                // viewing figures matter. For example, a likeCount of 3 against 4 with everything
                // else equal returns false and triggers a rebind.
                return oldItem == newItem || (
                    oldItem.postInfo.postId == newItem.postInfo.postId &&
                        oldItem.postInfo.isLiked == newItem.postInfo.isLiked &&
                        oldItem.postInfo.likeCount == newItem.postInfo.likeCount &&
                        oldItem.postInfo.commentCount == newItem.postInfo.commentCount &&
                        oldItem.postInfo.viewingCount == newItem.postInfo.viewingCount
                    )
            }

            oldItem is PostListItem.CommentTitleItemData && newItem is PostListItem.CommentTitleItemData -> {
                return oldItem.count == newItem.count
            }

            oldItem is PostListItem.CommentItemData && newItem is PostListItem.CommentItemData -> oldItem == newItem
            oldItem is PostListItem.NoMoreItemData && newItem is PostListItem.NoMoreItemData -> {
                return oldItem.text == newItem.text
            }

            oldItem is PostListItem.EmptyItemData && newItem is PostListItem.EmptyItemData -> {
                return oldItem.title == newItem.title && oldItem.desc == newItem.desc
            }

            oldItem is PostListItem.AudioItemData && newItem is PostListItem.AudioItemData -> true
            oldItem is PostListItem.InfoItemData && newItem is PostListItem.InfoItemData -> oldItem == newItem
            oldItem is PostListItem.PostItemData && newItem is PostListItem.PostItemData -> {
                // The whole postInfo is compared, so any change in it causes a rebind.
                return oldItem.postInfo == newItem.postInfo
            }

            else -> false
        }
    }
}
