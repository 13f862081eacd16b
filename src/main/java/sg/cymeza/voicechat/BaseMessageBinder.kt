/*
 * Binds the parts shared by every chat timeline row: the time header, match-card content, and a
 * container that hosts the row's own bound view. The bind method is final, so subclasses provide
 * content through the holder's bindingData instead of overriding binding. All of this is skipped
 * unless the adapter is a TimelineAdapter.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.datatypes.BGLbsMatchCardMessage

abstract class BaseMessageBinder<Message : ImMessage, T : ItemBinding, VH : BaseViewHolder<T>> :
    ChatItemBinder() {

    final override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ImMessage) {
        val baseMessageViewHolder = holder as BaseViewHolder<*>
        if (getAdapter() is TimelineAdapter) {
            val timeHeader = (getAdapter() as TimelineAdapter).formatTimeHeader(
                baseMessageViewHolder.adapterPosition, item
            )
            // When the header is empty, the title is hidden and its text cleared, so a recycled
            // holder does not show a stale time.
            if (!TextUtils.isEmpty(timeHeader)) {
                ViewVisibilityUtils.setVisibility(View.VISIBLE, baseMessageViewHolder.titleView)
                val messageHeaderView = baseMessageViewHolder.titleView
                messageHeaderView?.setText(timeHeader)
            } else {
                ViewVisibilityUtils.setVisibility(View.GONE, baseMessageViewHolder.titleView)
                val messageHeaderView2 = baseMessageViewHolder.titleView
                messageHeaderView2?.setText("")
            }
            // Match-card binding applies only when both the holder and the message are match
            // cards; other types skip it.
            val holder2 = baseMessageViewHolder as? LbsMatchCardAdapter.MatchCardViewHolder
            val matchCardMessage = item as? BGLbsMatchCardMessage
            if (holder2 == null || matchCardMessage == null) {
                // Not a match card; nothing match-card specific to bind.
            } else if (holder2.userInfo == null) {
                UserInfoManager.getInstance()
                    .fetchUserInfo(MessageSdk.getAccount().uid.toInt(),
                        LbsCardUserInfoCallback(
                            holder2,
                            matchCardMessage
                        )
                    )
            } else {
                val binding = holder2.binding
                if (binding != null) {
                    holder2.bind(binding, matchCardMessage)
                }
            }
            val matchCardListHolderBinding = baseMessageViewHolder.containerView
            // The container is emptied before adding the view, so binding a recycled holder again
            // does not stack copies.
            matchCardListHolderBinding?.removeAllViews()
            if (matchCardListHolderBinding != null) {
                val bindingData = baseMessageViewHolder.bindingData

                matchCardListHolderBinding.addView(bindingData?.getRootView())
            }
        }
    }
}
