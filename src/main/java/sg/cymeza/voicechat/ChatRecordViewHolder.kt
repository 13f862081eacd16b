package sg.cymeza.voicechat

import android.os.Trace
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.RecyclerView

import com.yy.iheima.image.avatar.YYAvatar

import sg.ixvalin.live.image.YYImageView
import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.text.DrawableSizeTextView
import sg.ixvalin.live.uicustom.widget.DotView
import sg.ixvalin.live.widget.SpanCompatTextView
import sg.ixvalin.sdk.message.datatype.ImAtMessage
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.cymeza.voicechat.imchat.R as ImChatR
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.imchat.datatypes.BGBlinkNoticeMessage
import sg.dalvadex.live.imchat.datatypes.BGGifMessage
import sg.dalvadex.live.imchat.datatypes.BGImgTextMessage
import sg.dalvadex.live.imchat.datatypes.BGLbsMatchCardMessage
import sg.dalvadex.live.imchat.datatypes.BGNewGiftMessage
import sg.dalvadex.live.imchat.datatypes.BGNoticeMessage
import sg.dalvadex.live.pkd.ShapeLinearLayout
import sg.dalvadex.live.pkd.ShapeTextView
import sg.dalvadex.live.widget.RelativeTimeSpanTextView

/**
 * Binds one chat-record row. Each bind writes visibility on most of these views, so a recycled row
 * keeps nothing from its previous message except after a null message.
 */
class ChatRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(
    itemView
) {
    @kotlin.jvm.JvmField
    val binding: ChatRecordBinding

    /**
     * Views such as fl_dot, left_layout, ll_msg_content_area and sp_avatar are looked up but not
     * stored. They must still exist in the layout, or construction throws.
     */
    init {
        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireView(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return ViewFinder.findChildView(id, itemView) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(id)
                )
        }

        val avatarLiveMarker = requireView<YYNormalImageView>(ImChatR.id.avatar_live_marker)
        val chatAvatar = requireView<YYAvatar>(ImChatR.id.chat_avatar)
        requireView<FrameLayout>(ImChatR.id.fl_dot)
        val flUserGender = requireView<DrawableSizeTextView>(ImChatR.id.fl_user_gender)
        val fortuneContainer = requireView<ShapeLinearLayout>(ImChatR.id.fortuneContainer)
        val ivBgMatchUser = requireView<ImageView>(ImChatR.id.iv_bg_match_user)
        val ivCardBg = requireView<YYNormalImageView>(ImChatR.id.iv_card_bg)
        val ivFortune = requireView<YYImageView>(ImChatR.id.ivFortune)
        val ivFrame = requireView<YYNormalImageView>(ImChatR.id.iv_frame)
        val ivNewUser = requireView<ImageView>(ImChatR.id.iv_new_user)
        val ivOnlineMarker = requireView<ImageView>(ImChatR.id.iv_online_marker)
        requireView<FrameLayout>(ImChatR.id.left_layout)
        requireView<LinearLayout>(ImChatR.id.ll_msg_content_area)
        requireView<Space>(ImChatR.id.sp_avatar)
        val tvContent = requireView<SpanCompatTextView>(ImChatR.id.tv_content)
        val tvContentPre = requireView<TextView>(ImChatR.id.tv_content_pre)
        val tvContentStatus = requireView<TextView>(ImChatR.id.tv_content_status)
        val tvEventTime = requireView<RelativeTimeSpanTextView>(ImChatR.id.tv_event_time)
        val tvFortune = requireView<ShapeTextView>(ImChatR.id.tvFortune)
        val tvName = requireView<TextView>(ImChatR.id.tv_name)
        val unreadNumDot = requireView<DotView>(ImChatR.id.unread_num_dot)

        // The row's root view must be a ConstraintLayout. Any other root type throws
        // ClassCastException here.
        binding = ChatRecordBinding(
            itemView as ConstraintLayout,
            avatarLiveMarker,
            chatAvatar,
            flUserGender,
            fortuneContainer,
            ivBgMatchUser,
            ivCardBg,
            ivFortune,
            ivFrame,
            ivNewUser,
            ivOnlineMarker,
            tvContent,
            tvContentPre,
            tvContentStatus,
            tvEventTime,
            tvFortune,
            tvName,
            unreadNumDot
        )
    }

    /**
     * Trace sections must stay balanced. The outer section is closed either by the early return or
     * by the final finally block, and the per-type section is closed by its own finally block. A
     * null message returns before any view is touched, so the row keeps what the previous bind
     * left.
     */
    fun bindMessage(mb: ChatRecordData, message: ImMessage?) {
        Trace.beginSection("setNormalChatRecordView")
        if (message == null) {
            Trace.endSection() // 必须闭合
            return
        }

        try {
            binding.apply {
                // This is reset on every bind because the unknown-type branch hides it, and a
                // recycled row would otherwise stay hidden.
                tvEventTime.visibility = View.VISIBLE

                // 设置时间
                if (message.time == 0L) {
                    // This writes back into the message itself, so later binds of the same object
                    // see the substituted time rather than 0.
                    message.time = SettingsStore.instance.enterImChatRecordTime
                }
                tvEventTime.setTimeMillis(message.time)

                val userId = message.uid
                val uid = UserInfoHelper.SafeUserInfo.getUidOrZero()
                // The send status is shown only for the current user's own messages. The
                // unknown-type branch below runs afterwards and can still show the status text for
                // anyone.
                if (userId == uid) {
                    updateStatusView(message)
                } else {
                    tvContentStatus.visibility = View.GONE
                }

                val unReadNumber = mb.unreadCount
                val content = message.content
                val state = mb.chatType.toInt()
                val msgType = message.msgType
                val isMainTab = StateUtils.isTwoOrFour(state)

                Trace.beginSection("when msgType " + msgType.toInt())
                try {
                    if (msgType.toInt() == 1 || msgType.toInt() == 18) {
                        when (msgType.toInt()) {
                            1 -> tvContent.text = createPair(mb, content).second
                            18 -> {
                                val bgImgTextMessage = BGImgTextMessage().genMessageFrom(message)
                                // An empty title falls back to the content. If both are null, the
                                // text becomes "".
                                var title = if (!TextUtils.isEmpty(bgImgTextMessage.title)) {
                                    bgImgTextMessage.title
                                } else {
                                    bgImgTextMessage.content
                                }
                                tvContent.text = title ?: ""
                                // When the content equals this fixed string, the content wins over
                                // the title.
                                if (NewResourceUtils.getString(R.string.vx) == bgImgTextMessage.content) {
                                    tvContent.text = bgImgTextMessage.content

                                }
                            }
                        }

                        tvContent.visibility = View.VISIBLE
                    } else if (msgType.toInt() == 5) {
                        tvContent.visibility = View.VISIBLE
                        // An existing BGNoticeMessage is reused as is. Any other message is
                        // re-parsed from its content.
                        val bgNoticeMessage =  if (message is BGNoticeMessage) message else BGNoticeMessage().apply {
                            this.content = message.content
                            this.parseContentText()
                        }
                        when (bgNoticeMessage.getType()) {
                            1 -> {
                                // The lookup uses the record's userId, not the message sender. A
                                // missing user falls back to a text without a name.
                                val userI = UserInfoHelper2.getUserInfo(mb.chatId.toInt())
                                if (userI == null) {
                                    tvContent.setText(R.string.xq)
                                } else {
                                    tvContent.setText(NewResourceUtils.getString(R.string.e2, userI.name))
                                }
                            }
                            2 -> {
                                tvContent.setText(R.string.x1)
                            }
                            -4 -> {
                                tvContent.setText(NewResourceUtils.getString(R.string.wn))
                            }
                            else -> {
                                tvContent.text = bgNoticeMessage.getText()
                            }
                        }
                    } else if (msgType.toInt() == 2) {
                        tvContent.visibility = View.VISIBLE
                        // Any exception from NewResourceUtils falls back to ResourceUtils for the
                        // same string id.
                        val contentStatus = try {
                            NewResourceUtils.getString(R.string.xr)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.xr)
                        }
                        tvContent.text = createPair(mb, contentStatus).second
                    } else if (msgType.toInt() == 4) {
                        tvContent.visibility = View.VISIBLE
                        tvContent.text = ResourceUtils.getString(R.string.xt) + ""
                    } else if (msgType.toInt() == 3) {
                        tvContent.visibility = View.VISIBLE
                        tvContent.text = ResourceUtils.getString(R.string.xn) + ""
                    } else if (msgType.toInt() == 104) {
                        tvContent.visibility = View.VISIBLE
                        val bgBlinkNoticeMessage = BGBlinkNoticeMessage().genMessageFrom(message)
                        val plainText = Html.fromHtml(bgBlinkNoticeMessage.noticeContent).toString()
                        tvContent.text = plainText
                    }  else if (msgType.toInt() == 108) {
                        tvContent.visibility = View.VISIBLE
                        val bgLbsMatchCardMessage = BGLbsMatchCardMessage("").genMessageFrom(message)
                        // One colour span covers the whole string. With INCLUSIVE_EXCLUSIVE, text
                        // inserted at its start would also take the colour.
                        val spannableString = SpannableString(itemView.context.getString(R.string.a33))
                        spannableString?.setSpan(
                            ForegroundColorSpan(
                                AppDataDirs.getColor(
                                    itemView.context,
                                    R.color.a08
                                )
                            ),
                            0,
                            spannableString.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        tvContent.text = spannableString
                    } else if (msgType.toInt() == 48) {
                        bindGiftMessage(msgType, message, mb)
                    } else if (msgType.toInt() == 84) {
                        val gindfMessage = BGGifMessage()
                        val giftInfoc = gindfMessage.genMessageFrom(message)
                        tvContent.visibility = View.VISIBLE
                        val string = ResourceUtils.getString(R.string.xo)
                        tvContent.text = "" + string
                    }else if (msgType.toInt() == 113) {
                        tvContent.visibility = View.VISIBLE
                        tvContent.text = ResourceUtils.getString(R.string.xp)
                    } else {
                        // other
                        tvContent.visibility = View.GONE
                        // For an unrecognised type, the content and time are hidden and fixed
                        // status text is shown. This overrides whatever updateStatusView set
                        // above.
                        tvContentStatus.visibility = View.VISIBLE
                        tvContentStatus.setText(R.string.aiv)
                        tvContentStatus.setTextColor(
                            AppDataDirs.getColor(tvContentStatus.context, R.color.u8)
                        )

                        tvEventTime.visibility = View.GONE
                    }
                } finally {
                    Trace.endSection()
                }

                // A nonzero recall code overrides the text written by the type branch and forces
                // the content to be visible. Code 4 picks a different pair of strings from all
                // other codes, split by whether the current user sent the message.
                if (message.recallCode != 0) {
                    tvContent.visibility = View.VISIBLE
                    val uid2 = UserInfoHelper.SafeUserInfo.getUidOrZero()
                    // 设置内容
                    if (message.recallCode == 4) {
                        tvContent.text = if (message.uid == uid2) {
                            NewResourceUtils.getString(R.string.x5)
                        } else {
                            NewResourceUtils.getString(R.string.x6)
                        }
                    } else {
                        tvContent.text = if (message.uid == uid2) {
                            NewResourceUtils.getString(R.string.x7)
                        } else {
                            NewResourceUtils.getString(R.string.x2)
                        }
                    }

                    // The sender's nickname is fetched only for code 4, main-tab states and
                    // messages from others. Success with a null struct leaves the text unchanged,
                    // and failure shows the string without a name.
                    if (message.recallCode == 4
                        && isMainTab && message.uid != uid2) {

                        UserInfoManager.getInstance().loadUserInfo(
                            message.uid,
                            UserFieldFilter.UID_AND_NICKNAME,
                            null,
                            object : UserInfoCallback7 {
                                override fun onResult(userInfoStruct: UserInfoStruct?) {
                                    if (userInfoStruct != null) {
                                        val name = userInfoStruct.name
                                        binding.tvContent.text = generateRecallString(
                                            ResourceUtils.getString(R.string.x5), name
                                        )
                                    }
                                }

                                override fun onError(code: Int) {
                                    binding.tvContent.text = NewResourceUtils.getString(R.string.x6)
                                }
                            }
                        )
                    }
                }


                // 设置未读数红点
                unreadNumDot.color = ResourceHelper.getColor(R.color.a3n)
                unreadNumDot.refreshShape()

                // A zero or negative count hides the dot, but the text is still set below.
                if (unReadNumber <= 0) {
                    unreadNumDot.setVisibility(View.GONE)
                } else {
                    unreadNumDot.setVisibility(View.VISIBLE)
                }

                // 设置未读数文案
                val unReadText = if (unReadNumber > 99) {
                    itemView.context.getString(R.string.xu)
                } else {
                    unReadNumber.toString()
                }

                unreadNumDot.setText(unReadText)
            }
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Statuses 4 and 7 show the failure text in colour with no drawables. Statuses 3, 11 and 12
     * clear the tag and hide the view. Everything else, including a null item or null status, only
     * hides it.
     */
    fun updateStatusView(item: ImMessage?) {
        binding.tvContentStatus.let {
            val status = item?.status
            val chatSendFailedView = it
            if (status?.toInt() == 4 || status?.toInt() == 7) {
                chatSendFailedView.setVisibility(View.VISIBLE)
                chatSendFailedView.setText(R.string.wz)
                val context = chatSendFailedView.context
                chatSendFailedView.setTextColor(
                    AppDataDirs.getColor(context, R.color.u8)
                )

                chatSendFailedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else if (status?.toInt() == 3 || status?.toInt() == 11 || status?.toInt() == 12) {
                chatSendFailedView.tag = ""
                chatSendFailedView.setVisibility(View.GONE)
            } else {
                chatSendFailedView.setVisibility(View.GONE)
            }
        }
    }

    fun bindGiftMessage(msgType: Byte, message: ImMessage, mb: ChatRecordData) {
        val bgNewGiftMessage =
            (if (msgType.toInt() == 48) {
                BGNewGiftMessage(48.toByte())
            } else {
                BGNewGiftMessage(48.toByte())
            }).genMessageFrom(message)!! as GiftInfo

        val giftIcon = bgNewGiftMessage.imageUrlCompat
        binding.tvContent.visibility = View.VISIBLE

        val uid = UserInfoHelper.SafeUserInfo.getUidOrZero()
        val isSelfMessage = message.uid == uid
        val unreadGiftList = ChatGiftMessages.getUnreadGiftMessages(mb)
        // Gifts are aggregated only for messages from others that have unread gift messages.
        val isAggregateGift = !isSelfMessage && unreadGiftList.isNotEmpty()

        // The single character is a placeholder that the image span below draws over.
        val giftIconSpan = SpannableStringBuilder("a")
        // Two or more unread gifts show a fixed 16dp icon. A single gift or an own message shows
        // the gift's URL icon at 14dp.
        if (isAggregateGift && unreadGiftList.size > 1) {
            val userSayHiIcon = ResourceHelper.getDrawable(R.drawable.vm)
            userSayHiIcon?.setBounds(
                0,
                0,
                DimenUtils.dpToPx(16f),
                DimenUtils.dpToPx(16f)
            )
            giftIconSpan.setSpan(
                DrawableImageSpan(userSayHiIcon, 0),
                0, giftIconSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            val size = DimenUtils.dpToPx(14f)
            giftIconSpan.setSpan(
                UrlImageSpan(giftIcon, size, size, null),
                0, giftIconSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // For example, unread gifts with counts 2 and 3 give "X 5". Otherwise the count comes from
        // this message alone.
        val totalGiftCount =
            if (isAggregateGift) unreadGiftList.sumOf { it.mGiftCount } else bgNewGiftMessage.mGiftCount
        val giftCountSpan = SpannableStringBuilder("X $totalGiftCount")

        val spanStr =
            if (isSelfMessage) {
                TextUtils.concat(
                    NewResourceUtils.getString(R.string.qf),
                    giftIconSpan, giftCountSpan
                )
            } else {
                TextUtils.concat(
                    NewResourceUtils.getString(R.string.qe),
                    giftIconSpan, giftCountSpan
                )
            }

        binding.tvContent.text = spanStr
    }

    fun bindUserInfo(userInfo: UserInfoStruct) {
        binding.ivFrame.setImageUrl(userInfo.avatarDeck)
        val headIconUrl = userInfo.headUrl
        val img_avatar = binding.chatAvatar
        
        // 设置用户头像
        if (headIconUrl != null) {
            // The avatar is reloaded only when the URL changes, so rebinding the same user does
            // not restart the load.
            if (img_avatar.url != userInfo.headUrl) {
                img_avatar.loadUrl(userInfo.headUrl)
            }
        } else {
            // A null head URL is passed on as an empty string and logged with the uid.
            img_avatar.loadUrl("")
            LogFacade.error(
                "ChatRecordHolder",
                "user avatar is null uid: " + userInfo.uid
            )
        }

        //绑定用户昵称
        binding.tvName.text = userInfo.name

        // An age of 0 hides the whole age and gender badge.
        if (userInfo.getAge() != 0) {
            CountBadgeUtils.applyCountBadge(
                binding.flUserGender,
                userInfo.getAge(),
                userInfo.gender?.toIntOrNull() ?: 0
            )
            binding.flUserGender.visibility = View.VISIBLE
        } else {
            binding.flUserGender.visibility = View.GONE
        }
    }

    /**
     * The bracketed prefix is shown only when the sender's display name is non-empty. Otherwise
     * the prefix view is hidden and its text is left as it was.
     */
    fun bindContentPre(mb: ChatRecordData) {
        // The chat keeps its unread @-mention as its extra message.
        val needAtMsgHint = mb.extraMessage is ImAtMessage
        val contentPre = if (needAtMsgHint) {
            "[${NewResourceUtils.getString(R.string.xs)}]"
        } else {
            ""
        }

        val isHavePre = contentPre.isNotEmpty()
        binding.tvContentPre.visibility = if (isHavePre) View.VISIBLE else View.GONE
        if (isHavePre) {
            binding.tvContentPre.text = contentPre
        }
    }

    companion object {
        /**
         * For example, ("reason", "nick") gives "reason nick", and a null name gives "reason"
         * alone.
         */
        private fun generateRecallString(recallReason: String, name: String?): String {
            // 昵称有可能为空
            if (name == null) {
                return recallReason
            }
            return "$recallReason $name"
        }

        /**
         * 创建消息类型的prefix和content的pair
         */
        @JvmStatic
        fun createPair(mb: ChatRecordData, content: String): Pair<String?, String?> {
            if (mb.chatKind != 5) {
                mb.chatKind
            }
            return Pair<String?, String?>("", "" + content)
        }
    }


}
