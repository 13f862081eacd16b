/*
 * Binds post comments into RecyclerView rows. createViewHolder inflates the comment layout and
 * looks up each required child view. bindItem fills those views from a CommentItemData and wires
 * the constructor callbacks. Row, long-press, avatar and delete events pass the comment's info to
 * the matching callback, while the like icon's click goes through InvokeCallback2, built from this
 * adapter and the item.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.yy.iheima.image.avatar.YYAvatar
import sg.dalvadex.live.pkd.ShapeView
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct
import sg.dalvadex.live.post.widget.FontWeightTextView

class PostCommentAdapter(val onItemClick: (PostCommentInfoStruct) -> Unit, val onLongClick: (PostCommentInfoStruct) -> Unit, val onLikeClick: (PostCommentInfoStruct) -> Unit, val onDeleteClick: (PostCommentInfoStruct) -> Unit, val onAvatarClick: (PostCommentInfoStruct) -> Unit) : BaseRecyclerBinder<PostListItem.CommentItemData, BindingViewHolder8<PostItemViewHolder>>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): BindingViewHolder8<PostItemViewHolder> {
        // attachToRoot is false because the RecyclerView adds the row itself.
        val view0 = inflater.inflate(R.layout.w9, parent, false)
        // Tracks the id being looked up so a missing view can be reported by name
        var missingId = R.id.avatar
        // Views are looked up in a fixed order, and the first one that is missing ends the chain
        // with its id still in missingId.
        val avatarView = ViewBindingHelper.findChildViewById(R.id.avatar, view0) as YYAvatar?
        if (avatarView != null) {
            missingId = R.id.btn_delete
            val deleteButton = ViewBindingHelper.findChildViewById(R.id.btn_delete, view0) as FontWeightTextView?
            if (deleteButton != null) {
                missingId = R.id.btn_like
                val iconView = ViewBindingHelper.findChildViewById(R.id.btn_like, view0) as ImageView?
                if (iconView != null) {
                    missingId = R.id.tv_content
                    val descriptionView = ViewBindingHelper.findChildViewById(R.id.tv_content, view0) as TextView?
                    if (descriptionView != null) {
                        missingId = R.id.tv_like_num
                        val titleView = ViewBindingHelper.findChildViewById(R.id.tv_like_num, view0) as FontWeightTextView?
                        if (titleView != null) {
                            missingId = R.id.tv_name
                            val nameView = ViewBindingHelper.findChildViewById(R.id.tv_name, view0) as TextView?
                            if (nameView != null) {
                                missingId = R.id.tv_reply
                                val tagView = ViewBindingHelper.findChildViewById(R.id.tv_reply, view0) as TextView?
                                if (tagView != null) {
                                    missingId = R.id.tv_time
                                    val timeView = ViewBindingHelper.findChildViewById(R.id.tv_time, view0) as TextView?
                                    if (timeView != null) {
                                        missingId = R.id.view_reply_linear
                                        val shapeView = ViewBindingHelper.findChildViewById(R.id.view_reply_linear, view0) as ShapeView?
                                        if (shapeView != null) {
                                            // The inflated root must be a ConstraintLayout, or
                                            // this cast throws.
                                            val vh = PostItemViewHolder(view0 as ConstraintLayout, avatarView, deleteButton, iconView, descriptionView, titleView, nameView, tagView, timeView, shapeView)
                                            return BindingViewHolder8(vh)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup failed. For example, a layout without tv_name
        // reports that id's resource name in the exception.
        val resourceName = view0.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindItem(holder: BindingViewHolder8<PostItemViewHolder>, item: PostListItem.CommentItemData) {
        val itemViewHolder = holder.binding
        val author = item.info.userInfoForCommenter
        val avatarUrl = author?.avatarUrl
        // When there is no commenter, the avatar loads an empty URL and the name shows null text.
        itemViewHolder.avatar.loadUrl(avatarUrl ?: "")
        val nickName = author?.nickName
        itemViewHolder.nameView.text = nickName
        val currentInfo = item.info
        val content = currentInfo.content
        itemViewHolder.descriptionView.text = content
        val tagText = currentInfo.replyCommentContent
        val tagView = itemViewHolder.tagView
        tagView.text = tagText
        // The reply text and its background shape are shown together, only when the reply content
        // is non-empty.
        val showTag = ListUtils.isNotEmptyString(currentInfo.replyCommentContent)
        tagView.visibility = if (showTag) View.VISIBLE else View.GONE
        val shapeView = itemViewHolder.shapeView
        shapeView.visibility = if (ListUtils.isNotEmptyString(currentInfo.replyCommentContent)) View.VISIBLE else View.GONE
        val likeText = currentInfo.likeCount.toString()
        val titleView = itemViewHolder.titleView
        titleView.text = likeText
        // The count text is always set but is hidden when it is zero or below. For example, a
        // likeCount of 3 shows "3", and 0 hides the count.
        titleView.visibility = if (currentInfo.likeCount > 0) View.VISIBLE else View.GONE
        // The liked state chooses both the count's color and the icon.
        val likeColorRes = if (currentInfo.isLiked) R.color.a73 else R.color.a3x
        val likeColor = ResUtils.getColor(likeColorRes)
        titleView.setTextColor(likeColor)
        val likeIconRes = if (currentInfo.isLiked) R.drawable.aov else R.drawable.aou
        val iconView = itemViewHolder.iconView
        iconView.setImageResource(likeIconRes)
        val timeText = TimeFormatter.formatRelativeTime(currentInfo.updateTime)
        itemViewHolder.timeView.text = timeText
        val deleteButton = itemViewHolder.deleteButton
        // The delete button appears for the post's owner on every comment, and for a commenter on
        // their own comment. A viewer who is neither sees no delete button.
        val isAuthor = item.postUid == UserInfoHelper.myUid()
        val showDelete = isAuthor || currentInfo.commenterUid == UserInfoHelper.myUid()
        deleteButton.visibility = if (showDelete) View.VISIBLE else View.GONE
        val root = itemViewHolder.root
        // Listeners are set again on every bind, so a recycled row reports its current item rather
        // than the item it showed before.
        ViewClickUtils.setOnClick(root) { onItemClick.invoke(item.info) }
        // Returning true consumes the long press, so no click follows it.
        root.setOnLongClickListener { onLongClick.invoke(item.info); true }
        val avatarView = itemViewHolder.avatar
        ViewClickUtils.setOnClick(avatarView) { onAvatarClick.invoke(item.info) }
        ViewClickUtils.setOnClick(iconView, InvokeCallback2(this, item))
        ViewClickUtils.setOnClick(deleteButton) { onDeleteClick.invoke(item.info) }
    }
}
