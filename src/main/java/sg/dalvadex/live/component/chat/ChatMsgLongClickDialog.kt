/*
 * Long-press menu for a chat message: it decides whether the current user may kick or mute the
 * message's sender, shows the matching buttons, and records the chosen action in pendingAction.
 * initView binds the layout, then either lays out the buttons at once or asks SettingController
 * for the sender's status and lays them out from onUserStatus or from the failure path. Kick and
 * mute open a confirmation dialog. Unmute, report and reply only set pendingAction and close the
 * menu, so chatDismissListener must be set before the menu closes for those choices to reach
 * anyone.
 */
package sg.dalvadex.live.component.chat

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import sg.ixvalin.live.uidesign.dialog.alert.CommonCustomDialog
import sg.cymeza.voicechat.ChatMsgLongClickBinding
import sg.cymeza.voicechat.AlertDialogView
import sg.cymeza.voicechat.ButtonDialogArea
import sg.cymeza.voicechat.IIntResultListener
import sg.cymeza.voicechat.KickLiveAction
import sg.cymeza.voicechat.KickLiveDialogCallback
import sg.cymeza.voicechat.LayoutAreaView
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MicControllerFactory
import sg.cymeza.voicechat.MuteChatConfirmListener
import sg.cymeza.voicechat.MuteChatDialogAction
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.UserFieldFilter
import sg.cymeza.voicechat.UserInfoManager
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.argumentDelegate
import sg.cymeza.voicechat.getOwnerUid
import sg.cymeza.voicechat.getRoomId
import sg.cymeza.voicechat.hide
import sg.cymeza.voicechat.isMyRoom
import sg.cymeza.voicechat.show
import sg.dalvadex.live.micconnect.multi.dialog.BaseDialog
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.setting.SettingController

class ChatMsgLongClickDialog : BaseDialog<Any>() {
    override fun initView(root: View) {
        binding = ChatMsgLongClickBinding.bind(root)

        // The room owner is always treated as a manager.
        if (msgUid == getOwnerUid()) {
            managerStatus = true
        }
        // Buttons are laid out at once only when the status is already known (owner, or set
        // earlier). Otherwise the buttons wait for the user query.
        if (managerStatus != null) {
            updateButtons()
        } else {
            YYLog.info("ChatMsgLongClickDialog", "queryManagerStatus() called for msgUid = $msgUid")
            (MicControllerFactory.getSettingController() as SettingController)
                .queryUser(
                    getRoomId(),
                    msgUid,
                    0,
                    object : IIntResultListener.NullIntResultListener() {
                        override fun onSuccess(status: Int) = onUserStatus(status)

                        override fun onFailure(resultCode: Int) {
                            YYLog.warn("ChatMsgLongClickDialog", "queryManagerStatus failed: $resultCode")
                            // Skips the layout if the fragment has been detached by the time the
                            // query returns; managerStatus is still null here, so only the owner
                            // of the room gets the management buttons.
                            if (isAdded) updateButtons()
                        }
                    }
                )
        }

        root.setOnClickListener {
            dismiss()
        }
    }

    /** Bit 1 of the queried status marks a manager, bit 0 a muted user (as UserCardCallback reads it). */
    private fun onUserStatus(status: Int) {
        if (!isAdded) return
        if (status >= 0) {
            // Example: status 2 (binary 10) gives managerStatus true and muted false, and status 3
            // sets both true. A negative status leaves both fields as they were, and the buttons
            // are still laid out from them.
            managerStatus = (status shr 1 and 1) == 1
            muted = (status and 1) == 1
        }
        updateButtons()
    }

    // Falls back to ResourceUtils when NewResourceUtils cannot resolve the string.
    private fun getStringSafely(resId: Int): String {
        return try {
            NewResourceUtils.getString(resId)
        } catch (e: Exception) {
            ResourceUtils.getString(resId)
        }
    }

    /**
     * Kick and mute follow one flag. In the user's own room they always show. Elsewhere they show
     * only if the session user is a manager and the sender is known not to be one.
     */
    fun updateButtons() {
        var manage = false
        if (!isMyRoom()) {
            val currentState = RoomHelper.getSessionState()
            if (currentState.isManager()) {
                val status = managerStatus
                // Null (unknown, e.g. after a failed query) hides the buttons, and false shows
                // them. True, which includes the room owner, hides them, so a manager cannot act
                // on another manager.
                manage = if (status == null) {
                    false
                } else {
                    status == false
                }
            }
        } else {
            manage = true
        }
        if (manage) {
            binding.kickLive.setOnClickListener {
                val user = UserInfoManager.getInstance().getCachedUserInfo(
                    msgUid,
                    UserFieldFilter().apply { addFields("uid", "nick_name") },
                    null
                )
                // Falls back to the literal "user" when the sender is not in the user cache.
                val name = user?.name ?: "user"
                // No confirmation appears if the fragment is no longer attached to an activity.
                activity?.let {
                    val header = LayoutAreaView.CommonAreaBuilder().build(it)
                    val descBuilder = AlertDialogView.AlertDialogBuilder()
                    descBuilder.setDescription(
                        NewResourceUtils.getString(R.string.a_6, name)
                    )
                    val desc = descBuilder.build(it)
                    val footerBuilder = ButtonDialogArea.ButtonDialogBuilder()
                    footerBuilder.addButton(
                        it, 1, getStringSafely(R.string.a0s),
                        KickLiveAction(this, it)
                    )
                    footerBuilder.addButton(
                        it, 2, getStringSafely(R.string.cr),
                        KickLiveDialogCallback(it)
                    )
                    val footer = footerBuilder.build(it)
                    CommonCustomDialog.create(header, desc, footer)
                        .show(it.supportFragmentManager, "showKickLiveDialog")
                }
            }
            binding.kickLive.show()
        } else {
            binding.kickLive.hide()
        }
        if (manage) {
            // The label follows the current muted state, so the same button offers either unmute
            // or mute.
            if (muted) {
                binding.muteChat.text = getStringSafely(R.string.yj)
            } else {
                binding.muteChat.text = getStringSafely(R.string.yf)
            }

            binding.muteChat.setOnClickListener {
                LogFacade.info("ChatMsgLongClickDialog", "handleMuteChatClicked: ")
                // Unmuting needs no confirmation: the action is handed on through pendingAction
                // and the dismissal.
                if (muted) {
                    pendingAction = ConfirmAction.UM_MUTE_CHAT
                    dismiss()
                } else {
                    activity?.also {
                        val header = LayoutAreaView.CommonAreaBuilder().build(it)
                        val descBuilder = AlertDialogView.AlertDialogBuilder()
                        descBuilder.setDescription(
                            ResourceHelper.getFormattedString(R.string.b0, nickName)
                        )
                        val desc = descBuilder.build(it)
                        val footerBuilder = ButtonDialogArea.ButtonDialogBuilder()
                        footerBuilder.addButton(
                            it, 1, getStringSafely(R.string.qb),
                            MuteChatConfirmListener(this, it)
                        )
                        footerBuilder.addButton(
                            it, 2, getStringSafely(R.string.cr),
                            MuteChatDialogAction(it)
                        )
                        val footer = footerBuilder.build(it)
                        CommonCustomDialog.create(header, desc, footer)
                            .show(it.supportFragmentManager, "showMuteChatDialog")
                    }
                }
            }
            binding.muteChat.show()
        } else {
            binding.muteChat.hide()
        }

        // Report and reply are set up for every role, and each only records its action and closes
        // the menu.
        binding.reportMsg.setOnClickListener {
            pendingAction = ConfirmAction.REPORT
            dismiss()
        }
        binding.reply.setOnClickListener {
            pendingAction = ConfirmAction.REPLAY
            dismiss()
        }
    }

    /**
     * Null until known; initView sets it true for the room owner, otherwise onUserStatus sets it
     * from the query result.
     */
    var managerStatus: Boolean? = null
    /**
     * Changed only by onUserStatus, so it stays false if the query fails or returns a negative
     * status.
     */
    var muted = false
    lateinit var binding: ChatMsgLongClickBinding
    /**
     * Sender uid from the fragment arguments, -1 when none was passed.
     */
    var msgUid by argumentDelegate(-1, "key_mic_uid")
    /**
     * Name shown in the mute confirmation; without an argument it defaults to the uid as text.
     */
    var nickName by argumentDelegate(msgUid.toString(), "keyName")
    /**
     * Stays NOOP when the menu is closed by tapping the background or outside it, so the listener
     * then has no action to run.
     */
    var pendingAction: ConfirmAction = ConfirmAction.NOOP

    /** Told when the menu closes, whatever closed it (LongClickHandler then runs pendingAction). */
    var chatDismissListener: DialogInterface.OnDismissListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Forwarded after the base handling on every close, whether it came from a button, the
        // background or an outside tap.
        chatDismissListener?.onDismiss(dialog)
    }
    companion object {
        var uidList:List<Int>? = null
        enum class ConfirmAction {
            NOOP,
            KICK_LIVE,
            MUTE_CHAT,
            UM_MUTE_CHAT,
            REPORT,
            REPLAY,
        }
    }


    override fun getTheme(): Int {
        return R.style.f6
    }

    override fun configureDialog(dialog: Dialog) {
        // An outside tap closes the menu with pendingAction left unchanged.
        dialog.setCanceledOnTouchOutside(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.jj
    }

    override fun getDialogHeight(): Int {
        // Full height lets the root view cover the screen, so its click listener catches taps that
        // miss the buttons.
        return ViewGroup.LayoutParams.MATCH_PARENT
    }



}
