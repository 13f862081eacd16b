/*
 * Builds and fills RecyclerView rows for notice entries. createViewHolder inflates the row, looks
 * up each required child view in turn, and wraps them in an ItemBinding4 held by a
 * BindingViewHolder8. If a view is missing, it fails with that view's resource name.
 * bindViewHolder uses the notice type to pick the header, body text and line limit. It shows the
 * quoted reply and the first post picture only when present, formats the timestamp, and adds
 * debounced click handlers to the row and the avatar.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.yy.iheima.image.avatar.YYAvatar
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.pkd.ShapeView
import sg.dalvadex.live.post.list.struct.PictureInfoStruct
import sg.dalvadex.live.post.notice.struct.NoticeInfoStruct

class NoticeItemDelegate(
    val onItemClick: (NoticeInfoStruct) -> Unit
) : BaseRecyclerBinder() {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: RecyclerView
    ): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.wi, parent, false)
        // id always holds the view being looked up, so a null lookup reports that view; a missing
        // tv_name leaves id at R.id.tv_name.
        var id = R.id.avatar
        val avatar = ViewBindingHelper.findChildViewById(R.id.avatar, view) as YYAvatar?
        if (avatar != null) {
            id = R.id.iv_picture
            val ivPicture = ViewBindingHelper.findChildViewById(R.id.iv_picture, view) as YYNormalImageView?
            if (ivPicture != null) {
                id = R.id.tv_content
                val tvContent = ViewBindingHelper.findChildViewById(R.id.tv_content, view) as TextView?
                if (tvContent != null) {
                    id = R.id.tv_name
                    val tvName = ViewBindingHelper.findChildViewById(R.id.tv_name, view) as TextView?
                    if (tvName != null) {
                        id = R.id.tv_reply
                        val tvReply = ViewBindingHelper.findChildViewById(R.id.tv_reply, view) as TextView?
                        if (tvReply != null) {
                            id = R.id.tv_time
                            val tvTime = ViewBindingHelper.findChildViewById(R.id.tv_time, view) as TextView?
                            if (tvTime != null) {
                                id = R.id.view_reply_linear
                                val viewReplyLinear =
                                    ViewBindingHelper.findChildViewById(R.id.view_reply_linear, view) as ShapeView?
                                if (viewReplyLinear != null) {
                                    val binding = ItemBinding4(
                                        view as ConstraintLayout, avatar, ivPicture, tvContent, tvName, tvReply,
                                        tvTime, viewReplyLinear
                                    )
                                    return BindingViewHolder8(binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName turns the last assigned id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: Any
    ) {
        // Both casts assume the holder came from createViewHolder and the item is a
        // CommonNoticeItemData; any other type throws ClassCastException.
        val bindingHolder = (holder as BindingViewHolder8<ItemBinding4>)
        val noticeItem = (item as ListItemData2.CommonNoticeItemData)
        val binding = bindingHolder.binding
        val notice = noticeItem.info
        val type = notice.type
        // Types 6 and 10 show a fixed drawable and title instead of a commenter; the title is read
        // through NewResourceUtils and, if that throws, through AppUtils4.
        if (type == 6 || notice.type == 10) {
            binding.avatar.loadResource(sg.cymeza.voicechat.R.drawable.wi)
            val title: String = try {
                NewResourceUtils.getString(sg.cymeza.voicechat.R.string.a34)
            } catch (e: Exception) {
                AppUtils4.getString2(sg.cymeza.voicechat.R.string.a34)
            }
            binding.tvName.text = title
        } else {
            // Every other type takes the header from the commenter's user info; a null commentInfo
            // or user info gives a null URL and a null name.
            val commentInfo = notice.commentInfo
            val userInfoStruct = commentInfo?.userInfoForCommenter
            val avatar = binding.avatar
            val commentInfo1 = notice.commentInfo
            if (commentInfo1 != null) {
                commentInfo1.commenterUid
            }
            val avatarUrl = userInfoStruct?.avatarUrl
            if (isNotEmptyString(avatarUrl)) {
                avatar.loadUrl(avatarUrl)
            }
            val nickName = userInfoStruct?.nickName
            binding.tvName.text = nickName
        }
        // Body text by type: 1 and 7 show the comment content, 2 shows string aqg, 6 shows aqe, 10
        // shows aqd, and any other type, such as 3, falls to aqi.
        val integer = notice.type
        val str: String?
        when {
            integer == 1 || integer == 7 -> {
                str = notice.commentInfo?.content
            }
            integer == 2 -> {
                val text: String = try {
                    NewResourceUtils.getString(R.string.aqg)
                } catch (e: Exception) {
                    AppUtils4.getString2(R.string.aqg)
                }
                str = text
            }
            else -> {
                val resId = when (integer) {
                    6 -> {
                        R.string.aqe
                    }
                    10 -> {
                        R.string.aqd
                    }
                    else -> {
                        R.string.aqi
                    }
                }
                val text: String = try {
                    NewResourceUtils.getString(resId)
                } catch (e: Exception) {
                    AppUtils4.getString2(resId)
                }
                str = text
            }
        }
        binding.tvContent.text = str ?: ""
        val maxLines: Int
        // Comment content for types 1 and 7 is clipped to two lines; the fixed messages have no
        // line limit.
        if (notice.type == 1 || notice.type == 7) {
            maxLines = 2
        } else {
            maxLines = Int.MAX_VALUE
        }
        // 动态更换最大行数
        binding.tvContent.maxLines = maxLines
        // The quoted earlier comment fills the reply text even when empty; the same emptiness
        // check drives both the reply's visibility and the vertical bar's.
        val preCommentInfo = notice.preCommentInfo
        var content = preCommentInfo?.content
        binding.tvReply.text = content
        var visibility = if (isNotEmptyString(content)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // 控制引用内容可见性
        binding.tvReply.visibility = visibility
        visibility = if (isNotEmptyString(content)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // 控制引用竖线样式背景可见性
        binding.viewReplyLinear.visibility = visibility
        // Only the first picture of the post is used; a null at postInfo, pictureList or the first
        // item leaves url2 null.
        var url2: String? = null
        val postInfo = notice.postInfo
        if (postInfo != null) {
            val pictureList = postInfo.pictureList
            if (pictureList != null) {
                val struct = ListUtils.getItem(0, pictureList) as PictureInfoStruct?
                if (struct != null) {
                    url2 = struct.url
                }
            }
        }
        val ivPicture = binding.ivPicture
        // 0 and 8 are View.VISIBLE and View.GONE, so the thumbnail takes no space when there is no
        // picture URL.
        if (url2 != null && !StringUtils2.isEmpty(url2)) {
            ivPicture.setImageUrl(url2)
            ivPicture.visibility = 0
        } else {
            ivPicture.visibility = 8
        }
        val timeText = TimeFormatter.formatRelativeTime(notice.timestamp)
        binding.tvTime.text = timeText
        val root = binding.root
        // The row and the avatar get separate debounced handlers; the row's receives this delegate
        // and the item, the avatar's the item and the binding.
        setDebouncedClickListener(root, CallbackInvoker2(this, noticeItem))
        val avatar = binding.avatar
        setDebouncedClickListener(avatar, UidSyncAction(noticeItem, binding))
    }
}
