package sg.cymeza.voicechat

import android.os.Trace
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.aidl.UserInfoStruct

/**
 * Runs one bind step for a chat-history row, chosen by kind. Each branch does nothing when item is
 * null or the holder has another type, and the method always returns null.
 */
class ChatRecordBindAction(
    val owner: ChatHistoryAdapter,
    val kind: Int,
    val item: TimeSource?,
    val holder: RecyclerView.ViewHolder,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // For kind 0 the item is cast to TimestampedItem, but only ChatRecordItem instances
            // are bound. Any other subclass skips the block and reaches the error log below.
            0 -> if (item != null && holder is ChatRecordViewHolder) {
                val sessionItem = item as TimestampedItem
                if (sessionItem is ChatRecordItem) {
                    val sectionName = "setAsChatEntry group=" + (sessionItem is GroupChatItem)
                    val traceLevel = TraceConfig.level
                    // endSection sits in finally, so the trace section is closed even if a bind
                    // call throws. The section name records whether the row is a group chat.
                    Trace.beginSection(sectionName)
                    try {
                        val session = sessionItem.session
                        val uid = session.uid.toInt()
                        val userInfo = UserInfoCache.getCached(uid)
                        val matchUser = CoffeeMatchManager.currentMatchUser()
                        // True only when a current match user exists and its uid equals this
                        // session's uid.
                        val isMatchUser = matchUser != null && matchUser.user.uid == uid
                        val customSkin = ThemeState.customSkinEnabled
                        val binding = holder.binding
                        // With the custom skin, the root background is made transparent so the
                        // ivBg image shows. The match user gets its own image here instead of the
                        // ivBgMatchUser overlay.
                        if (customSkin) {
                            binding.root.setBackgroundColor(0)
                            val bgView = binding.ivBg
                            bgView.visibility = View.VISIBLE
                            binding.ivBgMatchUser.visibility = View.GONE
                            BackgroundStyler.apply(bgView)
                            if (isMatchUser) {
                                bgView.setImageResource(R.drawable.a02)
                            } else {
                                // background image rotates with the item position
                                when (sessionItem.position % 3) {
                                    // A negative position gives a negative remainder, which falls
                                    // through to the else branch.
                                    0 -> bgView.setImageResource(R.drawable.zz)
                                    1 -> bgView.setImageResource(R.drawable.a00)
                                    else -> bgView.setImageResource(R.drawable.a01)
                                }
                            }
                        } else {
                            binding.ivBg.visibility = View.GONE
                            // Without the custom skin, a gradient with 20dp corners is built on
                            // every bind and replaces the root background. The match user is
                            // marked only by ivBgMatchUser.
                            val builder = GradientDrawableBuilder()
                            builder.shape = 0
                            builder.useGradient = true
                            builder.gradientType = 0
                            builder.startColor = ColorResolver.getColor(R.color.gq)
                            builder.endColor = ColorResolver.getColor(R.color.fi)
                            builder.angle = 270
                            builder.cornerRadius(DisplayUtils.dp(20))
                            binding.root.background = builder.build()
                            val matchBg = binding.ivBgMatchUser
                            matchBg.visibility = if (isMatchUser) View.VISIBLE else View.GONE
                            BackgroundStyler.apply(matchBg)
                        }
                        val timeView = binding.tvTime
                        // Every view is reset on each bind because RecyclerView reuses holders,
                        // and values from an earlier row would otherwise stay visible.
                        timeView.timestamp = null
                        timeView.refreshText()
                        binding.tvTime.visibility = View.VISIBLE
                        val chatAvatar = binding.chatAvatar
                        chatAvatar.visibility = View.VISIBLE
                        ViewUtils2.bindText(binding.tvLabel, sessionItem.label)
                        binding.tvContent.visibility = View.VISIBLE
                        binding.labelView.visibility = View.GONE
                        binding.badgeView.visibility = View.GONE
                        ViewUtils2.hide(binding.flUserGender)
                        // The avatar URL is cleared before bindUserInfo, so a reused holder does
                        // not keep the previous row's image.
                        chatAvatar.setAvatarUrl("")
                        // When the cache has no entry, a struct built from the uid alone is used.
                        holder.bindUserInfo(userInfo ?: UserInfoStruct(uid))
                        OnlineStatusHelper.bindOnlineMarkers(
                            uid,
                            binding.ivOnlineMarker,
                            binding.avatarLiveMarker,
                            "4"
                        )
                        OnlineStatusHelper.bindAvatarStatus(uid, chatAvatar, 8, StatusCallback(3))
                        // Fortune id 0 is used when no user info is cached. The container is shown
                        // only when the fortune has a non-empty name.
                        val fortune = FortuneRepository.getFortune(userInfo?.fortuneId ?: 0)
                        val name = fortune.name
                        val fortuneContainer = binding.fortuneContainer
                        if (!name.isNullOrEmpty()) {
                            binding.tvFortuneName.text = name
                            binding.ivFortune.setImageUrl(fortune.firstPageUrl)
                            fortuneContainer.visibility = View.VISIBLE
                            fortuneContainer.setOnClickListener(FortuneClickListener(holder, fortune))
                            fortuneContainer.isClickable = true
                        } else {
                            // The listener is removed so a hidden container on a reused holder
                            // keeps no old click target.
                            fortuneContainer.setOnClickListener(null)
                            fortuneContainer.isClickable = false
                            fortuneContainer.visibility = View.GONE
                        }
                        val message = session.lastViewMessage()
                        LogFacade.info("ChatRecordHolder", "lastViewMsg:$message")
                        holder.bindLastMessage(session, message)
                        holder.bindSessionState(session)
                    } finally {
                        Trace.endSection()
                    }
                    // This return keeps the error log below for items that are not ChatRecordItem.
                    return null
                }
                AppLogger.error(
                    "ChatHistoryAdapter",
                    "onBindChatRecordHolder unexpected SingleItem subclass $sessionItem"
                )
            }

            // Kind 3 uses the same background rules as kind 0, without the match-user case.
            3 -> if (item != null && holder is OfficialEntryViewHolder) {
                val entryItem = item as OfficialEntryItem
                val summary = entryItem.summary
                val binding = holder.binding
                if (ThemeState.customSkinEnabled) {
                    binding.root.setBackgroundColor(0)
                    val bgView = binding.ivBg
                    bgView.visibility = View.VISIBLE
                    when (entryItem.position % 3) {
                        0 -> bgView.setImageResource(R.drawable.zz)
                        1 -> bgView.setImageResource(R.drawable.a00)
                        else -> bgView.setImageResource(R.drawable.a01)
                    }
                } else {
                    binding.ivBg.visibility = View.GONE
                    val builder = GradientDrawableBuilder()
                    builder.shape = 0
                    builder.useGradient = true
                    builder.gradientType = 0
                    builder.startColor = ColorResolver.getColor(R.color.gq)
                    builder.endColor = ColorResolver.getColor(R.color.fi)
                    builder.angle = 270
                    builder.cornerRadius(DisplayUtils.dp(20))
                    binding.root.background = builder.build()
                }
                binding.tvDesc.visibility = View.VISIBLE
                val iconView = binding.ivIcon
                iconView.setImageResource(R.drawable.x3)
                iconView.visibility = View.VISIBLE
                binding.tvTitle.setText(R.string.a34)
                val avatar = binding.avatar
                avatar.setAvatarRes(R.drawable.wi)
                avatar.visibility = View.VISIBLE
                // NewResourceUtils is tried first, and any exception falls back to ResourceUtils.
                // The text is then parsed as HTML.
                val desc: String = try {
                    NewResourceUtils.getString(R.string.a0o)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.a0o)
                }
                binding.tvDesc.text = Html.fromHtml(desc)
                val unreadCount = summary.unreadCount
                val dotColor = ColorResolver.getColor(R.color.a3n)
                val dotView = binding.dotView
                dotView.dotColor = dotColor
                dotView.refresh()
                dotView.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
                val badgeConfig = UnreadDisplayConfig.instance
                // A non-empty badge style other than "0" shows the dot without text. Otherwise the
                // count is shown, and values above 99 use R.string.xu: 99 shows "99", 150 shows
                // that string.
                if (!TextUtils.isEmpty(badgeConfig.badgeStyle()) && "0" != badgeConfig.badgeStyle()) {
                    dotView.setText("")
                } else {
                    val text = if (unreadCount > 99) {
                        holder.itemView.context.getString(R.string.xu)
                    } else {
                        unreadCount.toString()
                    }
                    dotView.setText(text)
                }
            }

            7 -> if (item != null && holder is TipViewHolder) {
                val tipItem = item as TipItem
                val data = tipItem.data
                val binding = holder.binding
                // The icon depends on both selected and whether data.type is 1, giving four
                // combinations.
                val iconRes = if (tipItem.selected) {
                    if (data.type == 1) R.drawable.a38 else R.drawable.a3_
                } else if (data.type == 1) {
                    R.drawable.a39
                } else {
                    R.drawable.a3a
                }
                binding.ivIcon.setImageResource(iconRes)
                val title: String
                // Margins and title also depend only on whether data.type is 1.
                if (data.type == 1) {
                    ViewUtils2.setMargins(
                        binding.root,
                        DisplayUtils.dp(0),
                        DisplayUtils.dp(27),
                        0,
                        DisplayUtils.dp(14)
                    )
                    title = try {
                        NewResourceUtils.getString(R.string.a9o)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.a9o)
                    }
                } else {
                    ViewUtils2.setMargins(
                        binding.root,
                        DisplayUtils.dp(0),
                        DisplayUtils.dp(24),
                        0,
                        DisplayUtils.dp(20)
                    )
                    title = try {
                        NewResourceUtils.getString(R.string.aa4)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.aa4)
                    }
                }
                binding.tvTitle.text = title
            }

            8 -> if (item != null && holder is EntryListViewHolder) {
                val data = (item as EntryListItem).data
                // The holder keeps the entries object, while the adapter gets a snapshot of
                // entries.value.
                holder.boundEntries = data.entries
                MultiTypeListAdapter.submitItems(holder.adapter, data.entries.value, false, 6)
            }
        }
        return null
    }
}
