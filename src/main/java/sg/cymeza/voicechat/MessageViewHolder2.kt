/*
 * Base view holder for chat message rows: it inflates a shared row layout holding avatars,
 * nicknames, levels and state icons for incoming and outgoing messages, and inflates the
 * subclass's content layout separately. Clicks on the content, the send-state icon and the report
 * checkbox all go through one final onClick, and subclasses react through the open hooks. When the
 * list sits in IMReportMsgListActivity, content clicks and long clicks are ignored. In that list
 * the checkbox adds or removes the bound message in MessageCache, and MessageCache's listeners are
 * told how many uids are pending. message must be bound before any click arrives.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.yy.iheima.image.avatar.YYAvatar

import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.cymeza.voicechat.imchat.R
import sg.dalvadex.live.imchat.report.IMReportMsgListActivity
import sg.dalvadex.live.imchat.timeline.TimelineActivity
import android.widget.Toast

/**
 * 消息Item ViewHolder基类,包含头像文本等
 * 如果具体ViewHolder不需要头像文本等布局,可以不继承该类,直接继承RecyclerView.ViewHolder
 */
abstract class MessageViewHolder2(inflater: LayoutInflater, parent: ViewGroup, @LayoutRes contentLayoutResId: Int) : RecyclerView.ViewHolder(
    inflater.inflate(
        R.layout.u6,
        parent,
        false
    )
),
    View.OnClickListener, View.OnLongClickListener {
    /**
     * These views come from the shared row layout and are public fields so binders and subclasses
     * can fill them per message.
     */
    @JvmField val messageTime: TextView = itemView.findViewById(R.id.tv_message_time)
    @JvmField val reportCheckBox = itemView.findViewById<ImageView>(R.id.imReportCheckBox)
    @JvmField val outContainer: FrameLayout = itemView.findViewById(R.id.content_container_out)
    @JvmField val inContainer: FrameLayout = itemView.findViewById(R.id.content_container_in)
    private val bottomContainer: FrameLayout = itemView.findViewById(R.id.content_container_bottom)

    @JvmField val outAvatar: YYAvatar = itemView.findViewById(R.id.iv_avatar_out)
    @JvmField val inAvatar: YYAvatar = itemView.findViewById(R.id.iv_avatar_in)
    @JvmField val inNotice: TextView = itemView.findViewById(R.id.tv_in_message_notice)
    @JvmField val outTips = itemView.findViewById<TextView>(R.id.tv_out_message_tips)
    @JvmField val msgState = itemView.findViewById<ImageView>(R.id.iv_msg_state)
    @JvmField val msgRedPoint = itemView.findViewById<ImageView>(R.id.iv_msg_red_point)
    @JvmField val inNickname: TextView = itemView.findViewById(R.id.tv_nickname_in)
    @JvmField val outNickname: TextView = itemView.findViewById(R.id.tv_nickname_out)
    @JvmField val inOwnerFlag: ImageView = itemView.findViewById(R.id.iv_owner_flag_in)
    @JvmField val outOwnerFlag: ImageView = itemView.findViewById(R.id.iv_owner_flag_out)
    private val outLevel: TextView = itemView.findViewById(R.id.tv_group_level_out)
    private val inLevel: TextView = itemView.findViewById(R.id.tv_group_level_in)
    private val inOwner = itemView.findViewById<View>(R.id.iv_label_owner_in)
    private val outOwner = itemView.findViewById<View>(R.id.iv_label_owner_out)
    @JvmField val inNicknameGroup = itemView.findViewById<LinearLayout>(R.id.ll_group_nickname_in)
    @JvmField val outNicknameGroup = itemView.findViewById<LinearLayout>(R.id.ll_group_nickname_out)
    @JvmField val income: TextView = itemView.findViewById(R.id.tv_income)
    @JvmField val paidIcon: ImageView = itemView.findViewById(R.id.iv_paid_msg)
    /**
     * 具体内容View
     */
    @JvmField val contentView: View = inflater.inflate(contentLayoutResId, parent, false).apply {
        // 如果是图文类消息，限制内容区域宽度（最多265dp）
        if (this@MessageViewHolder2 is ImgTextMessageBinder.ImgTextViewHolder) {
            // Image-text rows get a width of min(265dp, screen width - 110dp); on a 360dp-wide
            // screen that is 250dp.
            val lp = layoutParams
            lp.width = Math.min(
                DimenUtils.dpToPx(265f),
                AppUtils4.getDisplayMetrics2().widthPixels - DimenUtils.dpToPx(110f)
            )
            layoutParams = lp
        }
        // Content taps reach onClick through its default branch, and long presses reach
        // onLongClick.
        setOnClickListener(this@MessageViewHolder2)
        setOnLongClickListener(this@MessageViewHolder2)
    }

    init {
        reportCheckBox.setOnClickListener(this)
    }


    /**
     * Worked out once from the parent's activity, so a holder keeps its report-mode behaviour for
     * its whole life.
     */
    @JvmField val isReportActivity: Boolean = ActivityUtils.getActivity(parent) is IMReportMsgListActivity
    /**
     * Read by every click path, so a click before binding throws
     * UninitializedPropertyAccessException.
     */
    lateinit var message: ImMessage

    /**
     * 点击消息内容回调
     */
    open fun onContentClick(contentView: View, message: ImMessage) {}

    /**
     * 长按消息内容回调
     */
    open fun onContentLongClick(contentView: View, message: ImMessage): Boolean {
        return false
    }

    /**
     * 消息发送状态图标点击回调
     */
    open fun onStateClick() {}

    /**
     * Final so that the report-selection and blacklist handling always run; subclasses override
     * onContentClick or onStateClick instead.
     */
    final override fun onClick(v: View) {
        when (v.id) {
            R.id.imReportCheckBox -> {
                // Messages already cached by ImpeachReportSender cannot be toggled, and the
                // checkbox state stays unchanged.
                if (ImpeachReportSender.isCachedMessage(message)) {
                    return
                }
                v.isSelected = !v.isSelected
                if (v.isSelected) {//选中
                    LogFacade.info(
                        "im_report-info",
                        "addReportMsg $message"
                    )
                    // The limit is checked before adding: with 20 pending and the smaller limit,
                    // the next selection is refused, the toast shows 20, and the checkbox is
                    // reverted.
                    val maxSize = if (ImpeachReportSender.useImMessage) 50 else 20
                    if (maxSize <= MessageCache.pendingMessages.size) {
                        val format: String = try {
                            NewResourceUtils.getString(sg.cymeza.voicechat.R.string.rd)
                        } catch (e: Exception) {
                            AppUtils4.getString(sg.cymeza.voicechat.R.string.rd)
                        }
                        ToastUtils.showToast(Toast.LENGTH_SHORT, String.format(format, maxSize))
                        v.isSelected = false
                        return
                    }
                    // Adding a message id that is already pending only logs and unchecks the box.
                    if (!MessageCache.pendingMessages.containsKey(message.id)) {
                        MessageCache.pendingMessages[message.id] = message
                        // 自己的消息不计入举报用户
                        if (UserInfoHelper.SafeUserInfo.getUidOrZero() == message.uid) {
                            return
                        }
                        val uids = MessageCache.pendingIds
                        uids.add(message.uid)
                        MessageCache.listeners.forEach {
                            LogFacade.info(
                                "im_report-info",
                                "has send message $message"
                            )
                            // Each listener receives the pendingIds size after the add.
                            it.invoke(uids.size)
                        }
                        return
                    }
                    LogFacade.info(
                        "im_report-info",
                        "has add message $message"
                    )
                    v.isSelected = false
                } else {
                    LogFacade.info(
                        "im_report-info", "removeReportMsg $message"
                    )
                    // On deselect both the message and its sender uid are removed; listeners hear
                    // about it only when no uids remain, receiving 0.
                    MessageCache.pendingMessages.remove(message.id)
                    val uids = MessageCache.pendingIds
                    uids.remove(message.uid)
                    if (uids.isEmpty()
                    ) {
                        MessageCache.listeners.forEach {
                            LogFacade.info(
                                "im_report-info",
                                "has send message $message"
                            )
                            it.invoke(uids.size)
                        }
                    }
                }
            }
            R.id.iv_msg_state -> {
                if (isReportActivity) {
                    return
                }
                // 自己被拉黑的情况处理
                if (v.context is TimelineActivity && BlackListManager.isBlack(
                        MessageSdk.getInstance().selfUid.toInt()
                    )
                ) {
                    (v.context as TimelineActivity).openBlockDialog()
                } else {
                    onStateClick()
                }
            }
            else -> {
                if (isReportActivity) {
                    return
                }
                onContentClick(v, message)
            }
        }
    }

    final override fun onLongClick(v: View): Boolean {
        // Long presses are disabled in the report list so only checkbox selection applies there.
        if (isReportActivity) {
            return false
        }
        return onContentLongClick(v, message)
    }
}
