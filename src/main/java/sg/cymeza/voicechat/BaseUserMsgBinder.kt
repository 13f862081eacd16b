/*
 * Binds one chat message into a recycled timeline row that holds both an outgoing and an incoming
 * layout. bindViewHolder sets the report checkbox first, then picks a direction. bindStatusLayout
 * hides every optional view and empties both containers, the subclass's bindOutgoing or
 * bindIncoming fills the holder, and the content view is added to the matching container. Outgoing
 * rows then get the avatar, nickname, send-state button and tips, while incoming rows get the
 * sender's avatar and name from the user-info cache or an async load. The time header is set last,
 * from the adapter.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.sdk.message.datatype.ImMessage

/**
 * Subclasses supply only the direction-specific content, because bindViewHolder is final and keeps
 * the shared frame fixed.
 */
abstract class BaseUserMsgBinder<VH : MessageViewHolder2> : ChatItemBinder() {
    val TAG = "BaseUserMsgBinder"

    /**
     * Called after bindStatusLayout has reset the row and before the holder's content view is
     * attached to outContainer.
     */
    abstract fun bindOutgoing(holder: VH, message: ImMessage)
    abstract fun bindIncoming(holder: VH, message: ImMessage)

    /**
     * Runs at the end of every bindStatusLayout, after the shared views are reset, so overrides
     * can reset their own extra views there.
     */
    open fun bindExtra(holder: VH) {
        // no-op
    }

    final override fun bindViewHolder(holder: RecyclerView.ViewHolder, message: ImMessage) {
        @Suppress("UNCHECKED_CAST")
        val vh = holder as VH
        val adapter = getAdapter()
        // Rows bound outside a TimelineAdapter are left as they are, since the nickname, user info
        // and time header all come from that adapter.
        if (adapter !is TimelineAdapter) return

        vh.message = message
        // In report mode the checkbox shows as selected when the message is already pending in
        // MessageCache or already cached by ImpeachReportSender.
        if (vh.isReportActivity) {
            vh.reportCheckBox.visibility = View.VISIBLE
            vh.reportCheckBox.isSelected =
                MessageCache.pendingMessages.containsKey(vh.message?.id) ||
                ImpeachReportSender.isCachedMessage(vh.message)
        } else {
            vh.reportCheckBox.visibility = View.GONE
        }

        // An already cached message can't be toggled again. Otherwise only the message types
        // listed below can be selected: type 1 is enabled and type 5 is not.
        if (ImpeachReportSender.isCachedMessage(vh.message)) {
            vh.reportCheckBox.isEnabled = false
        } else {
            vh.reportCheckBox.isEnabled = when (vh.message!!.msgType.toInt()) {
                1, 4, 3, 105, 106, 84, 2 -> true
                else -> false
            }
        }
        val timelineAdapter = adapter

        val direction = MessageUtils.getDirection(message)
        val messageView = vh.contentView
        // Direction 0 is outgoing, and any other value takes the incoming branch.
        if (direction == 0) {
            bindStatusLayout(vh, 0)
            bindOutgoing(vh, message)
            vh.outContainer.addView(messageView)
            val avatar = vh.outAvatar
            avatar.setPlaceholderResource(R.drawable.vb)
            AppUtils3.setVisibility(View.GONE, vh.outNicknameGroup)
            avatar.loadUrl(selfAvatarUrl())
            // The adapter's nickname is filled once and reused by later rows. A failing lookup
            // leaves it empty, so the next bind tries again.
            if (TextUtils.isEmpty(timelineAdapter.nickname)) {
                try {
                    timelineAdapter.nickname = UserInfoHelper.getAuthToken()
                } catch (ignored: Exception) {
                }
            }
            vh.outNickname.text = timelineAdapter.nickname
            val outMsgStatus = message.status
            YYLog.info(TAG, "performOutMsgStatus ${message.id} $outMsgStatus")
            var status = message.status
            var isBanned = false
            // When the parsed extra data is enabled, status is forced to 20 with isBanned set. The
            // 20 branch below then draws nothing, and the send-state button stays hidden from
            // bindStatusLayout.
            if (ExtraDataParser.parse(message).isEnabled()) {
                isBanned = true
                status = 20
            }
            val resendBtn = vh.msgState
            val tips = vh.outTips
            // Each failure status shows the resend button with the holder as its click listener.
            // Statuses 13 to 15 and 18 also show a tip with the peer's name, 21 shows a fixed tip,
            // and 46 shows only a tip without the button.
            when (status.toInt()) {
                4, 7, 16, 19, 24, 25, 26, 43, 44, 45 -> {
                    AppUtils3.setVisibility(View.VISIBLE, resendBtn)
                    resendBtn.setOnClickListener(vh)
                    resendBtn.setImageResource(R.drawable.kb)
                }
                10 -> {
                    AppUtils3.setVisibility(View.VISIBLE, resendBtn)
                    resendBtn.setImageResource(R.drawable.kb)
                    resendBtn.setOnClickListener(vh)
                }
                13, 14, 15, 18 -> {
                    AppUtils3.setVisibility(View.VISIBLE, resendBtn)
                    resendBtn.setOnClickListener(vh)
                    resendBtn.setImageResource(R.drawable.kb)
                    AppUtils3.setVisibility(View.VISIBLE, tips)
                    // The name is empty when userInfo is missing or its name is empty, so the
                    // format string still gets an argument.
                    val gender = timelineAdapter.userInfo?.takeIf { !TextUtils.isEmpty(it.name) }
                        ?.name
                        .orEmpty()
                    tips.text = NewResourceUtils.getString(R.string.xc, gender)
                }
                21 -> {
                    AppUtils3.setVisibility(View.VISIBLE, resendBtn)
                    resendBtn.setImageResource(R.drawable.kb)
                    resendBtn.setOnClickListener(vh)
                    AppUtils3.setVisibility(View.VISIBLE, tips)
                    tips.text = NewResourceUtils.getString(R.string.xe)
                }
                46 -> {
                    AppUtils3.setVisibility(View.VISIBLE, tips)
                    tips.text = NewResourceUtils.getString(R.string.xb)
                }
                20 -> {
                    if (!isBanned) {
                        AppUtils3.setVisibility(View.VISIBLE, resendBtn)
                        resendBtn.setImageResource(R.drawable.a8a)
                    }
                }
                else -> {
                    // Hiding the button and dropping its listener keeps a recycled row from
                    // holding the handler of an earlier message.
                    AppUtils3.setVisibility(View.GONE, resendBtn)
                    resendBtn.setOnClickListener(null)
                }
            }
            if (BlinkNoticeFilter.blinkNoticeEnabled) {
                val fremginId = ExtraDataParser.parse(message).getValue()
                // Only positive values get the badge: 5 shows "×5" on a rounded background with a
                // 24 dp radius. Otherwise the badge stays hidden from bindStatusLayout.
                if (fremginId > 0) {
                    val count = "×" + fremginId
                    vh.income.text = count
                    vh.income.visibility = View.VISIBLE
                    val background = GradientBackgroundConfig()
                    background.setCornerRadius(ScreenUtils.dpToPxSystem(24.0f))
                    background.solidColor = NewResourceUtils.getColor(R.color.b4)
                    vh.income.setBackground(
                        background.createDrawable()
                    )
                }
            }
        } else {
            val incomingView = vh
            bindStatusLayout(incomingView, 1)
            bindIncoming(incomingView, message)
            incomingView.inContainer.addView(messageView)
            val avatar = incomingView.inAvatar
            avatar.setPlaceholderResource(R.drawable.vb)
            val fromUid = message.uid
            // The cache lookup asks only for CERT_INFO fields, and a miss falls back to the async
            // load below.
            var filter: UserFieldFilter? = UserFieldFilter.CERT_INFO
            val struct = UserInfoManager.getInstance().getCachedUserInfo(
                fromUid,
                filter,
                null
            )
            // On a hit the avatar and name are set directly. bindStatusLayout blanked both
            // beforehand, so on a miss they stay blank unless the callback fills them.
            if (struct != null) {
                avatar.loadUrl(struct.headUrl)
                incomingView.inNickname.text = struct.name
            } else {
                // Not cached: load it on the IO executor and bind it through the callback.
                val manager = UserInfoManager.getInstance()
                val callback = UserInfoCacheCallback(this, incomingView)
                if (filter == null) {
                    filter = UserFieldFilter.FULL_PROFILE
                }
                manager.loadUserInfo(fromUid, filter, RequestOptions2.DEFAULT, callback)
            }
            AppUtils3.setVisibility(View.GONE, incomingView.inNicknameGroup)
            if (BlinkNoticeFilter.blinkNoticeEnabled) {
                // Bit 0 of the extension flags alone decides paidIcon: flags 3 show it and flags 2
                // hide it.
                val flag = message.getExtFlag() and 1
                if (flag == 1) {
                    incomingView.paidIcon.visibility = View.VISIBLE
                } else {
                    incomingView.paidIcon.visibility = View.GONE
                }
            }
        }
        val isFirstInCluster = Pair(true, 0).first
        val messageTime = vh.messageTime
        if (isFirstInCluster) {
            // The adapter formats the header from the row's position. Empty text hides the header
            // and clears any text left from an earlier message.
            val text =
                timelineAdapter.formatTimeHeader(vh.adapterPosition, message)
            if (!TextUtils.isEmpty(text)) {
                AppUtils3.setVisibility(View.VISIBLE, messageTime)
                messageTime.text = text
            } else {
                AppUtils3.setVisibility(View.GONE, messageTime)
                messageTime.text = ""
            }
        } else if (Pair(true, 0).second == direction) {
            AppUtils3.setVisibility(View.GONE, messageTime)
        } else {
            AppUtils3.setVisibility(View.VISIBLE, messageTime)
        }
    }

    /**
     * Returns null when no config is available or reading its url throws RemoteException, and
     * loadUrl then receives null.
     */
    private fun selfAvatarUrl(): String? {
        val config = ServiceGlobals.getConfig() ?: return null
        return try {
            config.url
        } catch (e: RemoteException) {
            null
        }
    }

    /**
     * Resets the row before each bind. Position 1 shows only the incoming container, any other
     * value shows only the outgoing one, and both avatars start hidden.
     */
    fun bindStatusLayout(viewHolder: VH, position: Int) {
        val outAvatar = viewHolder.outAvatar
        val outContainer = viewHolder.outContainer
        val inContainer = viewHolder.inContainer
        val inAvatar = viewHolder.inAvatar
        if (position == 1) {
            // The incoming avatar and name are blanked so a recycled row doesn't show the previous
            // sender.
            inAvatar.loadUrl("")
            viewHolder.inNickname.text = ""
            AppUtils3.setVisibility(View.GONE, inAvatar)
            AppUtils3.setVisibility(View.VISIBLE, inContainer)
            AppUtils3.setVisibility(View.GONE, outAvatar)
            AppUtils3.setVisibility(View.GONE, outContainer)
        } else {
            AppUtils3.setVisibility(View.GONE, inAvatar)
            AppUtils3.setVisibility(View.GONE, inContainer)
            AppUtils3.setVisibility(View.GONE, outAvatar)
            AppUtils3.setVisibility(View.VISIBLE, outContainer)
        }
        AppUtils3.setVisibility(View.GONE, viewHolder.outNicknameGroup)
        AppUtils3.setVisibility(View.GONE, viewHolder.inNicknameGroup)
        AppUtils3.setVisibility(View.GONE, viewHolder.outOwnerFlag)
        AppUtils3.setVisibility(View.GONE, viewHolder.inOwnerFlag)
        AppUtils3.setVisibility(View.GONE, viewHolder.messageTime)
        AppUtils3.setVisibility(View.GONE, viewHolder.inNotice)
        AppUtils3.setVisibility(View.GONE, viewHolder.outTips)
        AppUtils3.setVisibility(View.GONE, viewHolder.msgState)
        AppUtils3.setVisibility(View.GONE, viewHolder.msgRedPoint)
        AppUtils3.setVisibility(View.GONE, viewHolder.income)
        AppUtils3.setVisibility(View.GONE, viewHolder.paidIcon)
        // Both containers are emptied because the content view is added again on every bind.
        // Android throws when a view that still has a parent is added, and a change of direction
        // would otherwise leave the view in the old container.
        inContainer.removeAllViews()
        outContainer.removeAllViews()
        bindExtra(viewHolder)
    }
}
