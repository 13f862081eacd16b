/*
 * Binds a chat list row by looking up each required child view once, when the holder is built, and
 * packing the views it keeps into an ItemViewHolder7. Every lookup fails fast: a missing view
 * throws a NullPointerException that names the resource, so a layout lacking any of these IDs
 * crashes while the holder is being constructed. Four of the lookups keep no result and only
 * confirm that the view is present. The binding is a val, so it is built once per holder.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.yy.iheima.image.avatar.YYAvatar

import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.uicustom.widget.DotView
import sg.ixvalin.live.widget.SpanCompatTextView
import sg.cymeza.voicechat.imchat.R

class ChatListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
   // chat_avatar,fl_name_view,iv_auth_type,iv_card_bg,iv_notification_off,ll_msg_content_area,ll_notify_container,tv_content,tv_name,unread_num_dot
    @JvmField
    val binding: ItemViewHolder7 = with(itemView) {
        // getResourceName turns the numeric ID into its full package:type/name form for the error
        // message, so the text ends in id/chat_avatar instead of a raw number.
        val avatar = ViewFinder.findChildViewById<YYAvatar>(R.id.chat_avatar, this) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(resources.getResourceName(R.id.chat_avatar))
        )
        // The result is discarded, so this lookup only checks that the view exists. The same holds
        // for the notification-off icon, the message area and the notify container below.
        ViewFinder.findChildViewById<ConstraintLayout>(R.id.fl_name_view, this) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(resources.getResourceName(R.id.fl_name_view))
        )
        val authType = ViewFinder.findChildViewById<ImageView>(R.id.iv_auth_type, this) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(resources.getResourceName(R.id.iv_auth_type))
        )
        val cardBg = ViewFinder.findChildViewById<YYNormalImageView>(R.id.iv_card_bg, this) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(resources.getResourceName(R.id.iv_card_bg))
        )
        ViewFinder.findChildViewById<ImageView>(R.id.iv_notification_off, this) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(resources.getResourceName(R.id.iv_notification_off))
        )
        ViewFinder.findChildViewById<LinearLayout>(R.id.ll_msg_content_area, this) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(resources.getResourceName(R.id.ll_msg_content_area))
        )
        ViewFinder.findChildViewById<FrameLayout>(R.id.ll_notify_container, this) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(resources.getResourceName(R.id.ll_notify_container))
        )
        val content = ViewFinder.findChildViewById<SpanCompatTextView>(R.id.tv_content, this) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(resources.getResourceName(R.id.tv_content))
        )
        val name = ViewFinder.findChildViewById<TextView>(R.id.tv_name, this) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(resources.getResourceName(R.id.tv_name))
        )
        val unreadDot = ViewFinder.findChildViewById<DotView>(R.id.unread_num_dot, this) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(resources.getResourceName(R.id.unread_num_dot))
        )
        // The cast requires the item's root view to be a ConstraintLayout; any other root type
        // throws ClassCastException. The arguments follow the constructor's order: root, avatar,
        // auth icon, card background, content, name, unread dot.
        ItemViewHolder7(
            this as ConstraintLayout,
            avatar,
            authType,
            cardBg,
            content,
            name,
            unreadDot
        )
    }
}
