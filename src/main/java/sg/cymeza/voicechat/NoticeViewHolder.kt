/*
 * Binds one room notice message into a padded, rounded text view and picks the text by message
 * type. Gift notices get an inline icon that is a fixed drawable or a bitmap loaded later. Two
 * types show a nickname that is highlighted and reports clicks. Mic setting changes are worded
 * from the message extras, a few types get a tips prefix, and any other type shows its text as is.
 * The listener is cast to NoticeClickListener for every click, and a side icon shows only for type
 * -68 outside the user's own room.
 */
package sg.cymeza.voicechat

import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.webkit.URLUtil
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.launch
import androidx.annotation.StringRes
import sg.dalvadex.live.room.RoomHelper

class NoticeViewHolder(itemView: View) : BaseRoomViewHolder(itemView) {
    companion object {
        private const val TAG = "NoticeViewHolder"
        const val ZERO = 0
    }
    val binding: NoticeBinding = NoticeBinding.bind(itemView)
    val padding: Int = DisplayUtils.dpToPx(8f)
    /**
     * Set at each bind. The gift icon load compares it by identity with its own message, so a
     * holder that has been reused drops the older result.
     */
    private var boundMsg: LiveVideoMsg? = null

    override fun bind(listener: ConfigMarker, liveMsg: LiveVideoMsg) {
        AppLog.i(TAG, "type = ${liveMsg.type},msg = $liveMsg")
        boundMsg = liveMsg
        val itemView = binding.content
        // Holders are reused, so each bind sets the 8 dp padding and a new 12 dp rounded solid
        // background again.
        itemView.setPadding(padding, padding, padding, padding)
        val drawable = GradientBackgroundConfig().apply {
            shape = 0
            solidColor = ResHelper.getColor(R.color.ux)
            cornerRadius = DisplayUtils.dpToPxF(12.0f)
        }
        itemView.background = drawable.createDrawable()
        when (liveMsg.type) {
            -110 -> {
                // giftValueType 1 shows a fixed string in place of the gift name. A null giftName
                // becomes an empty string.
                val diamondString = if (liveMsg.giftValueType == 1) {
                    AppContext.get().getString(R.string.aig)
                } else {
                    liveMsg.giftName ?: ""
                }
                // "[icon]" marks where the image span goes. For example, a giftCount of 3 ends the
                // text with "[icon]x3".
                val format = AppContext.get().getString(R.string.aie, liveMsg.nickname, "$diamondString[icon]x${liveMsg.giftCount}")
                val span = SpannableString(format)
                // iconIndex + 6 covers the six characters of "[icon]" in each of the three setSpan
                // calls below.
                val iconIndex = span.indexOf("[icon]")
                val widthAndHeight = DisplayUtils.dpToPx(20f)
                when {
                    liveMsg.giftValueType == 1 -> {
                        span.setSpan(CenterImageSpan(ResHelper.getDrawable(R.drawable.wn).apply {
                            this?.setBounds(0, 0, widthAndHeight, widthAndHeight)
                        }, 0), iconIndex, iconIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        itemView.setRichText(span)
                    }
                    URLUtil.isNetworkUrl(liveMsg.giftIcon) -> {
                        // 异步加载图标
                        itemView.setRichText(span)
                        // If no activity is found, or it is not a BaseActivity, the text stays
                        // without its icon.
                        val activity = ActivityUtils.findActivity(binding.root)
                        if (activity != null) {
                            val fragmentActivity = activity as? FragmentActivity
                            if (fragmentActivity is BaseActivity) {
                                // The icon loads in the activity's lifecycle scope. The text is
                                // shown at once and the icon span is added when the bitmap request
                                // returns, unless the holder has been bound to another message.
                                LifecycleScopes.of(fragmentActivity).launch {
                                    val bitmap = fetchImageSuspend(liveMsg.giftIcon, widthAndHeight, null)
                                    if (boundMsg !== liveMsg) return@launch
                                    val giftIcon = bitmap?.let { BitmapDrawable(itemView.resources, it) }?.apply {
                                        setBounds(0, 0, widthAndHeight, widthAndHeight)
                                    }
                                    // The span object was already passed to setRichText, so it is
                                    // passed again once the image span is added.
                                    span.setSpan(
                                        CenterImageSpan(giftIcon, 0),
                                        iconIndex,
                                        iconIndex + 6,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                    )
                                    itemView.setRichText(span)
                                }
                            }
                        }
                    }
                    else -> {
                        // Fallback for a gift with no network icon URL: a fixed drawable at the
                        // same 20 dp size.
                        span.setSpan(CenterImageSpan(ResHelper.getDrawable(R.drawable.vm).apply {
                            this?.setBounds(0, 0, widthAndHeight, widthAndHeight)
                        }, 0), iconIndex, iconIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        itemView.setRichText(span)
                    }
                }
            }
            8 -> {
                // The string depends on whether the current user's uid equals the room owner's
                // uid.
                @StringRes val resId = if (RoomHelper.getSessionState().ownerUid() == AccountManager.instance.myUid()) {
                    R.string.n0
                } else {
                    R.string.zx
                }
                // "@nickname" is both put into the text and highlighted. Tapping it calls
                // onUserClick.
                val uid = "@${liveMsg.nickname}"
                itemView.setHighlightText(
                    text = ResHelper.getString(resId, uid),
                    highlightText = uid,
                    onClick = { (listener as NoticeClickListener).onUserClick(liveMsg) }
                )
            }
            37 -> {
                // Room mode 60 picks its own string. A tap on the nickname goes to
                // onGiftNoticeClick.
                @StringRes val resId = if (RoomHelper.getSessionState().getRoomMode() == 60) {
                    R.string.a_4
                } else {
                    R.string.a_3
                }
                val uid = "@" + liveMsg.nickname
                itemView.setHighlightText(
                    text = ResHelper.getString(resId, uid),
                    highlightText = uid,
                    onClick = { (listener as NoticeClickListener).onGiftNoticeClick(liveMsg) }
                )
            }
            136-> {
                val name = liveMsg.nickname
                // action_type picks the text. "1" is split by mic_mode, "2" by invite_switch, and
                // "3" shows mic_count. Any other value shows a debug line with the action. This
                // type has no click handler.
                val action = liveMsg.extras["action_type"]
                val text = when (action) {
                    "1" -> {
                        if(liveMsg.extras["mic_mode"]=="1") {
                            AppContext.get().getString(R.string.a0f, name)
                        }else{
                            AppContext.get().getString(R.string.a0g, name)
                        }
                    }
                    "2" -> {
                        if(liveMsg.extras["invite_switch"] == "1") {
                            AppContext.get().getString(R.string.a0c, name)
                        }else{
                            AppContext.get().getString(R.string.a0d, name)
                        }
                    }
                    "3" -> AppContext.get().getString(R.string.a0i, name, liveMsg.extras["mic_count"])
                    "4" -> AppContext.get().getString(R.string.a0e, name)
                    "5" -> AppContext.get().getString(R.string.a0h, name)
                    else -> "debug：unknown type $action"
                }
                itemView.setHighlightText(text = text)
            }
            -85, -68, 0, 43 -> {
                // If NewResourceUtils throws, the same string is read from ResourceUtils instead.
                val tips = try {
                    NewResourceUtils.getString(R.string.aag)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.aag)
                }
                itemView.setRichText("$tips: ${liveMsg.text}")
            }
            else -> {
                itemView.setRichText(liveMsg.text!!)
            }
        }
        // A long press is consumed and does nothing. LinkMovementMethod lets the clickable spans
        // set above react to taps.
        itemView.isLongClickable = false
        itemView.movementMethod = LinkMovementMethod.getInstance()
        itemView.setOnLongClickListener { true }

        // -1 means no side icon. Only type -68 in a room that is not the user's own gets one.
        val icon = when (liveMsg.type) {
            -68 -> if (!RoomHelper.getRoomSession().isMyRoom()) R.drawable.wt else -1
            else -> -1
        }
        val iconView = binding.icon
        // Resource ids are positive, so comparing with ZERO separates a real drawable from -1.
        if (icon > ZERO) {
            iconView.background = ResHelper.getDrawable(icon)
            iconView.setOnClickListener { (listener as NoticeClickListener).onNoticeIconClick(liveMsg) }
            iconView.show()
        } else {
            iconView.hide()
        }
    }
}
