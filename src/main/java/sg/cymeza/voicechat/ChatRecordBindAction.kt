/*
 * Binds one chat-history row to its RecyclerView holder when invoked, choosing the layout by kind:
 * 0 for a chat record, 3 for the official entry, 7 for a tip and 8 for an entry list. Each branch
 * runs only when item is non-null and the holder has the matching type, and then casts item to
 * that kind's model. Other combinations do nothing, except that kind 0 logs an error for an
 * unexpected item type. Because holders are recycled, the branches set each view's visibility,
 * background and listener explicitly. invoke always returns null.
 */
package sg.cymeza.voicechat

import android.os.Trace
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.aidl.UserInfoStruct

class ChatRecordBindAction(
    val owner: ChatHistoryAdapter,
    val kind: Int,
    val item: TimeSource?,
    val holder: RecyclerView.ViewHolder,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> if (item != null && holder is ChatRecordViewHolder) {
                // This cast throws ClassCastException if kind 0 is paired with an item of another
                // type. Only the ChatRecordItem check below is handled without throwing.
                val sessionItem = item as TimestampedItem
                if (sessionItem is ChatRecordItem) {
                    // The trace section name records whether the row is a group chat. The finally
                    // block ends the section even if binding throws, which keeps the begin and end
                    // calls paired.
                    val sectionName = "setAsChatEntry group=" + (sessionItem is GroupChatItem)
                    Trace.beginSection(sectionName)
                    try {
                        val session = sessionItem.session
                        val uid = session.chatId.toInt()
                        // Only the cached profile is read here. When it is missing, bindUserInfo
                        // below receives a bare UserInfoStruct that holds just the uid.
                        val userInfo: UserInfoStruct? = UserInfoManager.getInstance().getCachedUserInfo(
                            uid, UserFieldFilter.PROFILE, null
                        )
                        val matchUser = CoffeeMatchCache.getCurrentUser()
                        // A row counts as the match user only when a current match user exists and
                        // its uid equals this chat's uid.
                        val isMatchUser = matchUser != null && matchUser.user.uid == uid
                        val customSkin = ThemeUtils.IS_DARK
                        val binding = holder.binding
                        // With the custom skin, the root background is made transparent so the
                        // ivCardBg image shows. The match user gets its own image here instead of the
                        // ivBgMatchUser overlay.
                        if (customSkin) {
                            binding.root.setBackgroundColor(0)
                            val bgView = binding.ivCardBg
                            bgView.visibility = View.VISIBLE
                            binding.ivBgMatchUser.visibility = View.GONE
                            BackgroundStyler.apply(bgView)
                            if (isMatchUser) {
                                bgView.setImageResource(R.drawable.a02)
                            } else {
                                // background image rotates with the item position
                                when (holder.adapterPosition % 3) {
                                    0 -> bgView.setImageResource(R.drawable.zz)
                                    1 -> bgView.setImageResource(R.drawable.a00)
                                    else -> bgView.setImageResource(R.drawable.a01)
                                }
                            }
                        } else {
                            binding.ivCardBg.visibility = View.GONE
                            // Without the custom skin, the row gets a rounded gradient built in
                            // code, running from color gq to fi at angle 270 with 20dp corners.
                            // Kind 3 builds the same drawable.
                            val builder = GradientDrawableBuilder()
                            builder.shape = 0
                            builder.useGradient = true
                            builder.gradientType = 0
                            builder.startColor = ColorResolver.getColor(R.color.gq)
                            builder.endColor = ColorResolver.getColor(R.color.fi)
                            builder.angle = 270
                            builder.cornerRadius(DisplayUtils.dp(20f))
                            binding.root.background = builder.build()
                            val matchBg = binding.ivBgMatchUser
                            // In this skin the match user is marked by the ivBgMatchUser overlay
                            // rather than by a card image.
                            matchBg.visibility = if (isMatchUser) View.VISIBLE else View.GONE
                            BackgroundStyler.apply(matchBg)
                        }
                        val timeView = binding.tvEventTime
                        // The time, avatar, content prefix, new-user mark, unread dot and gender
                        // views are reset before new data is bound. This stops state from the row
                        // this holder showed before from leaking through.
                        timeView.setTimeMillis(0L)
                        binding.tvEventTime.visibility = View.VISIBLE
                        val chatAvatar = binding.chatAvatar
                        chatAvatar.visibility = View.VISIBLE
                        ViewUtils2.bindText(binding.tvContentPre, null)
                        binding.tvContent.visibility = View.VISIBLE
                        binding.ivNewUser.visibility = View.GONE
                        binding.unreadNumDot.visibility = View.GONE
                        ViewUtils2.hide(binding.flUserGender)
                        chatAvatar.loadUrl("")
                        holder.bindUserInfo(userInfo ?: UserInfoStruct(uid))
                        LiveStatusHelper.updateOnlineView(
                            uid,
                            binding.ivOnlineMarker,
                            binding.avatarLiveMarker,
                            "4"
                        )
                        LiveStatusHelper.bindLiveBadge(uid, chatAvatar, 8) {}
                        // With no cached profile, the fortune lookup uses id 0. The container is
                        // shown and clickable only when the lookup yields a non-empty name.
                        val fortune = FortuneConfigManager.getFortuneData(userInfo?.fortuneId ?: 0)
                        val name = fortune.name
                        val fortuneContainer = binding.fortuneContainer
                        if (!name.isNullOrEmpty()) {
                            binding.tvFortune.text = name
                            binding.ivFortune.loadUrl(fortune.firstPageUrl ?: "")
                            fortuneContainer.visibility = View.VISIBLE
                            fortuneContainer.setOnClickListener(FortuneClickListener(holder, fortune))
                            fortuneContainer.isClickable = true
                        } else {
                            // The listener is cleared as well as hidden, so a recycled holder does
                            // not keep the previous row's fortune click.
                            fortuneContainer.setOnClickListener(null)
                            fortuneContainer.isClickable = false
                            fortuneContainer.visibility = View.GONE
                        }
                        // The last message is copied from the session, logged, and bound before
                        // the content prefix.
                        val message = session.copyLastMessage()
                        LogFacade.info("ChatRecordHolder", "lastViewMsg:$message")
                        holder.bindMessage(session, message)
                        holder.bindContentPre(session)
                    } finally {
                        Trace.endSection()
                    }
                    // Returning here skips the error log below. That log is reached only when the
                    // item is a TimestampedItem but not a ChatRecordItem.
                    return null
                }
                AppLogger.error(
                    "ChatHistoryAdapter",
                    "onBindChatRecordHolder unexpected SingleItem subclass $sessionItem"
                )
            }

            3 -> if (item != null && holder is OfficialEntryViewHolder) {
                val entryItem = item as ChatItemWrapper
                val summary = entryItem.chatItem
                val binding = holder.binding
                if (ThemeUtils.IS_DARK) {
                    binding.root.setBackgroundColor(0)
                    val bgView = binding.ivBg
                    bgView.visibility = View.VISIBLE
                    // Worked example: position 4 gives 1 and picks a00. A holder with no position
                    // reports -1, and -1 % 3 is -1 in Kotlin, so it falls to the else image.
                    when (holder.adapterPosition % 3) {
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
                    builder.cornerRadius(DisplayUtils.dp(20f))
                    binding.root.background = builder.build()
                }
                binding.tvDesc.visibility = View.VISIBLE
                val iconView = binding.ivIcon
                iconView.setImageResource(R.drawable.x3)
                iconView.visibility = View.VISIBLE
                binding.tvTitle.setText(R.string.a34)
                val avatar = binding.avatar
                avatar.setImageResource(R.drawable.wi)
                avatar.visibility = View.VISIBLE
                // The description comes from NewResourceUtils, falling back to ResourceUtils if
                // that lookup throws, and is then rendered as HTML.
                val desc: String = try {
                    NewResourceUtils.getString(R.string.a0o)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.a0o)
                }
                binding.tvDesc.text = Html.fromHtml(desc)
                val unreadCount = summary.unreadCount
                val dotColor = ColorResolver.getColor(R.color.a3n)
                val dotView = binding.dotView
                dotView.color = dotColor
                dotView.refreshShape()
                // The dot is visible only for a positive unread count, whatever text it carries.
                dotView.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
                val badgeConfig = UnreadDisplayConfig.instance
                // A non-empty badge style other than "0" shows the dot with no number. Otherwise
                // the count is shown, and anything above 99 is replaced by string xu, so 42 shows
                // as 42 and 150 shows that string.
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
                val binding = holder.binding
                // The icon depends on both selected and whether the tip type is 1, giving four
                // combinations.
                val iconRes = if (tipItem.selected) {
                    if (tipItem.type == 1) R.drawable.a38 else R.drawable.a3_
                } else if (tipItem.type == 1) {
                    R.drawable.a39
                } else {
                    R.drawable.a3a
                }
                binding.ivIcon.setImageResource(iconRes)
                val title: String
                // Margins and title also depend only on whether the tip type is 1.
                if (tipItem.type == 1) {
                    // Type 1 passes 0, 27dp, 0 and 14dp to setMargins, while any other type passes
                    // 0, 24dp, 0 and 20dp.
                    ViewUtils2.setMargins(
                        binding.root,
                        DisplayUtils.dp(0f),
                        DisplayUtils.dp(27f),
                        0,
                        DisplayUtils.dp(14f)
                    )
                    // As in kind 3, the title falls back to ResourceUtils when NewResourceUtils
                    // throws.
                    title = try {
                        NewResourceUtils.getString(R.string.a9o)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.a9o)
                    }
                } else {
                    ViewUtils2.setMargins(
                        binding.root,
                        DisplayUtils.dp(0f),
                        DisplayUtils.dp(24f),
                        0,
                        DisplayUtils.dp(20f)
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
                val data = item as EntryListItem
                // The holder keeps the entries source itself. The nested adapter receives its
                // current value, or an empty list when that value is null.
                holder.boundEntries = data.entries
                holder.adapter.submitList(data.entries.value ?: emptyList(), false)
            }
        }
        return null
    }
}
