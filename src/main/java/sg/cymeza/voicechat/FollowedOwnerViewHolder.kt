/*
 * Binds one chat-list row that shows a text with a clickable @nickname and an optional follow
 * icon. The constructor looks up the row's views once. bind styles the row, picks the text and the
 * icon state, wires the click handlers and calls updateIcon last. updateIcon can also be called on
 * its own later to refresh just the icon.
 */
package sg.cymeza.voicechat

import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import sg.dalvadex.live.widget.ImageTextView

class FollowedOwnerViewHolder(itemView: View) : BaseRoomViewHolder(itemView) {

    val binding: ItemViewHolder2

    /**
     * A missing view throws a NullPointerException naming the resource, and the cast below throws
     * if the row root is not a LinearLayout.
     */
    init {
        // 绑定布局中的控件, 缺少控件时抛出异常
        val content = ViewBindingUtils.findChildViewById<ImageTextView>(R.id.content, itemView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.content)
            )
        val ivIcon = ViewBindingUtils.findChildViewById<ImageView>(R.id.iv_icon, itemView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_icon)
            )
        binding = ItemViewHolder2(itemView as LinearLayout, content, ivIcon)
    }

    private val padding = DimenUtils.dpToPx(8)

    /**
     * When hidden, only visibility changes, so the image and clickable state from the last shown
     * call stay. When shown, a followed user gets ws and a non-clickable icon, while others get wu
     * and a clickable one.
     */
    fun updateIcon(show: Boolean, rmsg: LiveVideoMsg) {
        binding.iconView.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            val constTag = if (rmsg.isFollowing) R.drawable.ws else R.drawable.wu
            binding.iconView.setImageResource(constTag)
            binding.iconView.setClickable(!rmsg.isFollowing)
        }
    }

    override fun bind(listener: ConfigMarker, liveMsg: LiveVideoMsg) {
        LogFacade.info(TAG, "type = ${liveMsg.type},msg = $liveMsg")

        binding.container.setPadding(padding, padding, padding, padding)

        // A new rounded background (12 dp corners, ux color) is built on every bind instead of
        // being shared between rows.
        binding.container.background = GradientBackgroundConfig().apply {
            shape = GradientDrawable.RECTANGLE
            solidColor = ResourceHelper.getColor(R.color.ux)
            cornerRadius = DimenUtils.dpToPx(12f)
        }.createDrawable()

        val showFollowIcon: Boolean
        val resId: Int
        // The n0 text and the follow icon are used when the current user is the seat owner or the
        // message type is -112. Otherwise the zx text is used and the icon stays hidden.
        if (SeatConfig.getInstance().ownerUid == UserInfoHelper.instance.getUid() || liveMsg.type == -112) {
            resId = R.string.n0
            showFollowIcon = true
        } else {
            showFollowIcon = false
            resId = R.string.zx
        }

        // The same "@"-prefixed string is the format argument and the keyword to color, so the
        // span matches. For example, "Ann" becomes "@Ann" in both.
        val nickName = Strings.concat("@", liveMsg.nickname)
        val titleText = ResourceHelper.getFormattedString(resId, nickName)
        val atClick = ClickHandler3(0, liveMsg, listener)
        binding.titleView.setColorText(ori = titleText, keyword = nickName, onClickListener = atClick)

        binding.iconView.setDebouncedClickListener(FollowClickAction2(liveMsg, this, showFollowIcon))
        updateIcon(showFollowIcon, liveMsg)

        binding.titleView.setLongClickable(false)
        // LinkMovementMethod lets the nickname span receive taps.
        binding.titleView.setMovementMethod(LinkMovementMethod.getInstance())
        binding.titleView.setOnLongClickListener(LongClickListener())
    }

    companion object {
        const val DEFAULT_TYPE = 0
        private const val TAG = "FollowedOwnerViewHolder"
    }

}
