/*
 * Shows a long-press dialog for one chat message, suspends until it closes, then carries out the
 * action it returns. handle turns the dialog into a suspending call. It hands the continuation to
 * a dismiss listener and a cancellation handler, then waits for a Pair holding a ConfirmAction
 * and, for some actions, a list of ints. The action picks one branch: kick, mute, unmute, report,
 * reply or nothing. Each branch acts on target.uid, in the current session's room where a room is
 * involved.
 */
package sg.dalvadex.live.component.chat

import android.text.TextUtils
import android.util.Base64
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.cymeza.voicechat.BarcodeUtils
import sg.cymeza.voicechat.ChatPresenter
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.ImChatModule
import sg.cymeza.voicechat.ImpeachBean
import sg.cymeza.voicechat.ImpeachUtil
import sg.cymeza.voicechat.LiveVideoMsg
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.RoomKickService
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.UserManagerMuteCallback
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.component.chat.ChatMsgLongClickDialog.Companion.ConfirmAction
import sg.dalvadex.live.impeach.ImpeachReport
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.setting.SettingController

internal class LongClickHandler(
    private val target: LiveVideoMsg,
    private val presenter: ChatPresenter
) {

    suspend fun handle() {
        val nickname = target.nickname
        val fragmentManager = (presenter.component.view as ComponentHost).fragmentManager
        // The coroutine stays suspended until the continuation given to the dismiss listener is
        // resumed. If the calling coroutine is cancelled first, ChatMsgCancelHandler receives that
        // continuation instead.
        val confirm = suspendCancellableCoroutine<Pair<*, *>> { continuation ->
            LogFacade.info(TAG_LONG, "show: uid=${target.uid}, name=$nickname")
            continuation.invokeOnCancellation(ChatMsgCancelHandler(continuation))
            val dialog = ChatMsgLongClickDialog().also {
                it.msgUid = target.uid
                it.nickName = nickname
            }
            dialog.show(fragmentManager, TAG_LONG)
            dialog.chatDismissListener = ChatMsgDismissListener(continuation, dialog)
        }
        YYLog.info(TAG, "onLongClicked: uid=${target.uid},nickname=${target.nickname},confirm=$confirm")
        // The first element must be a ConfirmAction. For the kick and mute branches, the second
        // must be a List<Int> or null. Any other type fails the cast with ClassCastException.
        when (confirm.first as ConfirmAction) {
            ConfirmAction.NOOP -> Unit
            ConfirmAction.KICK_LIVE -> {
                val permissionIds = confirm.second as List<Int>?
                if (permissionIds != null && permissionIds.isNotEmpty() && permissionIds.contains(2)) {
                    ToastUtils.showToastByResId(R.string.cv, 0)
                } else {
                    RoomKickService.kickUser(RoomHelper.getSessionState().roomId(), target.uid, 0, false, true, null)
                }
            }

            ConfirmAction.MUTE_CHAT -> {
                val permissionIds = confirm.second as List<Int>?
                if (permissionIds != null && permissionIds.isNotEmpty() && permissionIds.contains(1)) {
                    ToastUtils.showToastByResId(R.string.cs, 0)
                } else {
                    (RoomAccessor.getSettingController() as SettingController).forbidRoomUser(
                        RoomHelper.getSessionState().roomId(),
                        target.uid,
                        1,
                        UserManagerMuteCallback()
                    )
                }
            }

            // Unlike MUTE_CHAT, no permission list is checked, and forbidRoomUser is called with
            // 2.
            ConfirmAction.UM_MUTE_CHAT -> {
                (RoomAccessor.getSettingController() as SettingController).forbidRoomUser(
                    RoomHelper.getSessionState().roomId(),
                    target.uid,
                    2,
                    UserManagerMuteCallback()
                )
            }

            ConfirmAction.REPORT -> {
                // The extra event with the owner's uid goes out only when roomState is 60, whether
                // or not a reportable message is found below.
                if (RoomDataManager.getInstance().roomState == 60) {
                    ImChatModule.reportEvent(9, RoomHelper.getSessionState().ownerUid())
                }
                // If findIllegitimacyMsg returns null, the report stops here and neither the
                // impeach nor ImpeachReport runs.
                presenter.component.findIllegitimacyMsg(target)?.also { liveViewVideoMsg ->
                    val uid = target.uid
                    val roomId = RoomDataManager.getInstance().roomId
                    val isMyRoom = RoomHelper.getSessionState().isMyRoom
                    val extralMsgJsonStr = liveViewVideoMsg.getExtralMsgJsonStr()
                    // The decoded text is used only for the log line; the bean carries the
                    // still-encoded string.
                    val content = extralMsgJsonStr?.let { String(Base64.decode(it, Base64.DEFAULT)) }
                    LogFacade.info(TAG, "doReportMsg: content=${content.orEmpty()}, reason=64")
                    if (!TextUtils.isEmpty(extralMsgJsonStr)) {
                        val impeachBean = ImpeachBean().also {
                            it.uid = uid
                            it.roomId = roomId
                            it.isRoomOwner = isMyRoom
                            it.reason = 64
                            it.snapshotImageUrl = ""
                            it.chatMsg = extralMsgJsonStr
                            it.nickname = null
                            it.updateRemark()
                        }
                        // A zero room id is only logged; the impeach is still sent.
                        if (roomId == 0L) {
                            YYLog.error(TAG, "report room id is 0")
                        }
                        ImpeachUtil.sendImpeach(
                            impeachBean, null
                        )
                    } else {
                        YYLog.error(TAG, "contentJsonStr isEmpty!!!")
                        BarcodeUtils.showResourceToast(R.string.a3v, 0, 2 or 1)
                    }
                    // Runs whether the impeach was sent or the empty-content toast was shown.
                    ImpeachReport.reportImpeach(1, uid, 4)
                }
            }

            ConfirmAction.REPLAY -> {
                presenter.component.onReplay(target)
            }
        }
    }

    companion object {
        private const val TAG = "ChatPanelPortrait"
        private const val TAG_LONG = "ChatMsgLongClickDialog"
    }
}
