/*
 * Hosts the message-selection step of an IM report. It inflates the layout, binds the toolbar, and
 * seeds MessageCache.pendingMessages from the already selected messages plus, when enabled,
 * ImpeachReportSender's cached message. MessageCache.pendingIds is rebuilt from the messages that
 * pass NotSelfMessageFilter, the toolbar's reportSure view is enabled only while that set is
 * non-empty, and ReportListCallback is registered to hear later count changes. The toolbar shows
 * the reported user or else the group from the intent extras. The embedded list fragment is found
 * on each resume and set up for the chat when runPendingTasks runs, and onDestroy clears the
 * shared pending map and every listener.
 */
package sg.dalvadex.live.imchat.report

import android.view.View
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yy.iheima.image.avatar.YYAvatar
import sg.ixvalin.sdk.groupchat.datatype.GroupInfo
import sg.cymeza.voicechat.AbstractTaskHandler
import sg.cymeza.voicechat.ClickListener2
import sg.cymeza.voicechat.ImMessageUidMapper
import sg.cymeza.voicechat.ItemViewBinding3
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MessageCache
import sg.cymeza.voicechat.NotSelfMessageFilter
import sg.cymeza.voicechat.ReportClearListener
import sg.cymeza.voicechat.ReportListCallback
import sg.cymeza.voicechat.ReportMsgListBinding
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ViewExtensions
import sg.cymeza.voicechat.ViewFinder
import sg.cymeza.voicechat.ImpeachReportSender
import sg.cymeza.voicechat.imchat.R
import sg.dalvadex.live.aidl.UserInfoStruct

/**
 * im 内的举报
 */
class IMReportMsgListActivity : AbstractTaskHandler() {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    var reportedUser: UserInfoStruct? = null
    var chatType: Byte = 0
    /**
     * Null until the first onResume finds the fragment by its layout id.
     */
    var msgListFragment: IMReportMsgListFragment? = null
    lateinit var layoutBinding: ReportMsgListBinding
    lateinit var toolbarBinding: ItemViewBinding3

    override fun isIMQuickFragmentActivity() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.t8, null, false)
        // The toolbar is required: if it is missing, a NullPointerException naming the resource is
        // thrown before anything else is bound.
        val toolbarView = ViewFinder.findChildView<View>(R.id.reportImToolbar, root)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.reportImToolbar)
            )
        // Id of the toolbar child currently being looked up, reported if it is missing
        var missingId = R.id.avatar_im_video_peer
        // Same missingId pattern as the edit fragment: the id being looked up is recorded first,
        // so the exception names the first missing toolbar child.
        val toolbarBinding = run bind@{
            val avatar = ViewFinder.findChildView(R.id.avatar_im_video_peer, toolbarView) as YYAvatar? ?: return@bind null
            missingId = R.id.ext_center_txt
            val nameText = ViewFinder.findChildView(R.id.ext_center_txt, toolbarView) as TextView? ?: return@bind null
            missingId = R.id.reportBack
            val iconView = ViewFinder.findChildView(R.id.reportBack, toolbarView) as ImageView? ?: return@bind null
            missingId = R.id.reportSure
            val descText = ViewFinder.findChildView(R.id.reportSure, toolbarView) as TextView? ?: return@bind null
            val toolbarLayout = toolbarView as ConstraintLayout
            ItemViewBinding3(toolbarLayout, avatar, nameText, iconView, descText, toolbarLayout)
        } ?: throw NullPointerException(
            "Missing required view with ID: " + toolbarView.resources.getResourceName(missingId)
        )
        this.toolbarBinding = toolbarBinding
        layoutBinding = ReportMsgListBinding(root as ConstraintLayout, toolbarView)
        setContentView(root)
        val statusBarHeight: Int = ScreenUtils.getWindowStatusBarHeight(window)
        LogFacade.debug(
            "PictureClipActivity",
            "resetTopMarginForStatusBar statusBarHeight: $statusBarHeight"
        )
        // Pads the toolbar content by the status bar height so that it sits below the status bar.
        with(ViewExtensions) { toolbarBinding.contentLayout.setPaddingTop(statusBarHeight) }
        val pendingMessages = MessageCache.pendingMessages
        // The map is keyed by message id, so this copies the current selection and any overlapping
        // ids are simply overwritten.
        pendingMessages.putAll(MessageCache.messages)
        LogFacade.info("DDAI", "enterReportMessages")
        // The default message is added only when the feature is enabled and its id is not already
        // in the map; each listener is then told the new pendingIds size.
        if (ImpeachReportSender.cachedMessageEnabled) {
            ImpeachReportSender.cachedMessage?.let { message ->
                LogFacade.info("DDAI", "check default message")
                if (!pendingMessages.containsKey(message.id)) {
                    pendingMessages[message.id] = message
                    MessageCache.pendingIds.add(message.uid)
                    LogFacade.info("DDAI", "add default message ${MessageCache.pendingIds.size}")
                    MessageCache.listeners.forEach { it.invoke(MessageCache.pendingIds.size) }
                }
            }
        }
        // pendingIds is cleared and refilled from every pending message that passes
        // NotSelfMessageFilter, mapped to ids by ImMessageUidMapper, so it matches pendingMessages
        // whatever was added above.
        MessageCache.pendingIds.clear()
        MessageCache.pendingIds.addAll(
            pendingMessages.values.asSequence()
                .filter(NotSelfMessageFilter())
                .map(ImMessageUidMapper())
        )
        toolbarBinding.descText.isEnabled = MessageCache.pendingIds.size > 0
        MessageCache.listeners.add(ReportListCallback(this))
        toolbarBinding.iconView.setOnClickListener(ReportClearListener(this))
        toolbarBinding.descText.setOnClickListener(ClickListener2(this, 1))

        // A reported user takes priority over the group; when neither extra is present, the
        // toolbar keeps its layout defaults.
        reportedUser = intent.getParcelableExtra("report_user_info")
        chatType = intent.getByteExtra("key_im_chat_type", 0.toByte())
        val groupInfo: GroupInfo? = intent.getParcelableExtra("group_info_bundle")
        reportedUser?.let {
            toolbarBinding.nameText.text = it.name
            toolbarBinding.avatar.loadUrl(it.headUrl)
        } ?: groupInfo?.let {
            toolbarBinding.nameText.text = it.groupName
            toolbarBinding.avatar.loadUrl(it.groupImage)
        }
    }

    /**
     * Clearing the pending map means the next opening starts again from MessageCache.messages; the
     * listener list is emptied as a whole, not just this activity's callback.
     */
    override fun onDestroy() {
        super.onDestroy()
        MessageCache.pendingMessages.clear()
        MessageCache.listeners.clear()
    }

    /**
     * Looked up here because the fragment is declared in the layout under chatReportFragment.
     */
    override fun onResume() {
        super.onResume()
        msgListFragment = supportFragmentManager.findFragmentById(R.id.chatReportFragment) as IMReportMsgListFragment?
    }

    /**
     * Does nothing if onResume has not yet found the fragment; otherwise passes the chat type read
     * from the intent together with a null second argument.
     */
    override fun runPendingTasks() {
        super.runPendingTasks()
        msgListFragment?.setupChat(chatType, null)
    }
}
