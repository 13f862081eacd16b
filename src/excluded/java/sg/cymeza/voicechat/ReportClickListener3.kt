/*
 * Reports a chat message from its report button: it builds an impeach record from the room-level
 * report content and sends it, or shows a toast when that content is empty. On both paths it then
 * records a report stat with the sender's uid and hides the host component's keyboard.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import android.view.View
import sg.dalvadex.live.impeach.ImpeachReport
import sg.dalvadex.live.room.RoomHelper

/**
 * Report click listener for chat messages.
 * 聊天消息举报点击监听器。
 */
class ReportClickListener3(
    private val outerRef: ChatPanel,
    private val msg: LiveVideoMsg
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Requires the portrait panel; any other ChatPanel throws ClassCastException here.
        val outer = outerRef as ChatPanelPortrait
        val message = msg
        LogHelper3.log(
            "clickReport: msg.type=",
            message.type,
            "ChatPanelPortrait"
        )

        val msgUid = message.uid
        val dataManager = RoomDataManager.getInstance()
        val roomId = dataManager.roomId
        val isMyRoom =
            RoomHelper.getSessionState().isMyRoom()

        // The report body is the room-wide report content; from msg only its type (logged) and uid
        // (stat) are used.
        val rm = RoomDataManager.getInstance().reportContent
        LogFacade.info("ChatPanelPortrait", "doReportMsg: content=$rm, reason=34")
        if (!TextUtils.isEmpty(rm)) {
            val b = ImpeachBean()
            b.uid =
                RoomHelper.getSessionState().ownerUid()
            b.roomId = roomId
            b.isRoomOwner = isMyRoom
            b.reason = 34
            b.roomNotice = rm
            b.type = 500
            b.nickname = null
            b.updateRemark()
            // A zero room id is only logged, and the report is still sent.
            if (roomId == 0L) {
                YYLog.error(
                    "ChatPanelPortrait",
                    "report room id is 0"
                )
            }
            ImpeachUtil.sendImpeach(b, null)
        } else {
            YYLog.error(
                "ChatPanelPortrait",
                "contentJsonStr isEmpty!!!"
            )
            BarcodeUtils.showResourceToast(R.string.a3v, 0, 3)
        }

        // Runs after either branch, so the stat is recorded even when nothing was sent.
        ImpeachReport.reportImpeach(1, msgUid.toLong(), 4)

        (outer.panelHost.component as ComponentHost).hideKeyboard()
    }
}
