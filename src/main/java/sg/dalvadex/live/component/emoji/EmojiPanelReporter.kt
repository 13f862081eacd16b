package sg.dalvadex.live.component.emoji

import sg.cymeza.voicechat.RoomTypeInfo
import sg.cymeza.voicechat.MicConnectHelper
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.reportBy
import sg.dalvadex.live.base.report.BaseGeneralReporter
import sg.dalvadex.live.room.RoomHelper

/**
 * 表情大厅埋点
 */
object EmojiPanelReporter : BaseGeneralReporter("011412002") {

    /**
     * Parameter keys attached to this event. The sticker ID is only set when it is not -1.
     */
    val scene: ReportKey = ReportKey("scene")
    val stickerId: ReportKey = ReportKey("sticker_id")
    val tab: ReportKey = ReportKey("tab")
    val showerUid: ReportKey = ReportKey("showeruid")
    // 用户类型
    val role: ReportKey = ReportKey("role")
    // 直播业务类型
    val liveType: ReportKey = ReportKey("live_type")
    // 直播sessionid
    val liveSessionId: ReportKey = ReportKey("live_session_id")
    val dispatchId: ReportKey = ReportKey("dispatch_id")
    val bizType: ReportKey = ReportKey("biz_type")
    val url: ReportKey = ReportKey("url")

    const val ACTION_1_EXPOSE = "1"
    const val ACTION_2_CLICK_EMOJI = "2"
    const val ACTION_3_EMOJI_SEND_SUC = "3"
    const val ACTION_4_EMOJI_SEND_FAILED = "4"

    const val TAB_EMOJI = "1"
    const val TAB_GIF = "2"

    /**
     * 通用的 上报方法
     *
     * @param action    行为类型  [ACTION_1_EXPOSE]
     * @param scene     场景  1直播间
     * @param tab       Tab [TAB_EMOJI]
     * @param showerUid 主播uid
     * @param stickerId 表情对应ID（为-1时不上报）
     */
    fun report(
        action: String,
        scene: Int,
        tab: String,
        showerUid: Int,
        stickerId: Int = -1
    ) {
        // The live-room scene (1) takes its extra fields from the current session and returns
        // early. The generic block below only runs for other scenes.
        if (scene == 1) {
            val gc = RoomHelper.getSessionState()
            // Role is 1 when the viewer owns the room, 2 when mic-connecting in another room, and
            // 3 otherwise. For example, a guest who is not on mic reports 3.
            reportWithRoomInfo(action, tab, showerUid,
                if (!gc.isMyRoom) (if (MicConnectHelper.getMicConnectController().isMicConnecting) 2 else 3) else 1,
                RoomTypeInfo.getLiveType(), gc.roomSessionId,
                RoomDataManager.getInstance().dispatchId, stickerId
            )
            return
        }
        reportBy(true) {
            this.action.setValue(action)
            this.scene.setValue(scene)
            this.tab.setValue(tab)
            this.showerUid.setValue(showerUid)
            if (stickerId != -1) this.stickerId.setValue(stickerId)
        }
    }

    /**
     * 用于上报 直播间内数据 （scene=1）
     *
     * @param action    行为类型  [ACTION_1_EXPOSE]
     * @param tab       Tab code [TAB_EMOJI]
     * @param showerUid 主播uid
     * @param stickerId 表情对应ID（为-1时不上报）
     */
    fun reportWithRoomInfo(
        action: String,
        tab: String,
        showerUid: Int,
        role: Int,
        liveType: String?,
        liveSessionId: String?,
        dispatchId: String?,
        stickerId: Int = -1
    ) {
        // 直播间场景上报

        reportBy(true) {
            this.action.setValue(action)
            // Scene is fixed to 1 here whatever the caller's context.
            this.scene.setValue(1)
            this.tab.setValue(tab)
            this.showerUid.setValue(showerUid)
            this.role.setValue(role)
            this.liveType.setValue(liveType)
            this.liveSessionId.setValue(liveSessionId)
            this.dispatchId.setValue(dispatchId)
            if (stickerId != -1) this.stickerId.setValue(stickerId)
        }
    }

    /**
     * Reports a click on an emoticon filter.
     *
     * @param action     行为类型 [ACTION_2_CLICK_EMOJI]
     * @param type       Tab [TAB_EMOJI]
     * @param bizType    业务类型 of the panel's source
     * @param panelScene 面板场景
     * @param url        the clicked emoticon's image url (not sent when empty)
     */
    fun reportFilterClickLog(action: String, type: String, bizType: Int, panelScene: Int, url: String?) {
        reportBy(true) {
            this.action.setValue(action)
            this.tab.setValue(type)
            this.bizType.setValue(bizType)
            this.scene.setValue(panelScene)
            if (!url.isNullOrEmpty()) this.url.setValue(url)
        }
    }
}
