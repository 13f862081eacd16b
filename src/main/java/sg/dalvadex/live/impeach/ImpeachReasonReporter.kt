/*
 * Turns a reason picked in the report dialog into an ImpeachBean for the target user in the
 * current room, then submits it. onReasonSelected reads the target id, report type and report name
 * from shared members of ImpeachReportNewDialog. It fills the bean and passes it to the optional
 * callback. It records the report through ImpeachReport.reportImpeach, then adds the room detail
 * that matches the reason and sends the bean with UserReportManager.addReport3.
 */
package sg.dalvadex.live.impeach

import sg.cymeza.voicechat.ImpeachBean
import sg.cymeza.voicechat.ImpeachConfigManager
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.SeatConfig
import sg.cymeza.voicechat.UserCardHelper
import sg.cymeza.voicechat.UserReportManager
import sg.dalvadex.live.room.RoomHelper

class ImpeachReasonReporter(
    val dialog: ImpeachReportNewDialog,
    val callback: ((ImpeachBean) -> Unit)?
) : ImpeachReportNewDialog.ReasonSelectListener {

    override fun onReasonSelected(reasonData: ImpeachReasonData) {
        LogFacade.info(
            "ImpeachReportNewDialog",
            "impeachNew reasonData:${reasonData}roomid is :${RoomHelper.getSessionState().roomId()}"
        )

        val impeachBean = ImpeachBean().apply {
            uid = ImpeachReportNewDialog.targetUserId
            roomId = RoomHelper.getSessionState().roomId()
            isRoomOwner = UserCardHelper.isOwner(ImpeachReportNewDialog.targetUserId)
            reason = reasonData.impeachReason
            type = reasonData.impeachContentType
            updateRemark()
        }
        // Attach the sub reasons when present
        reasonData.getSubReasonJsonList()?.takeUnless { it.isEmpty() }?.let {
            // An empty list counts the same as null, so reserve is only replaced when there is at
            // least one sub reason.
            impeachBean.reserve = mapOf("sub_reasons" to it)
        }

        // The callback gets the same bean object before the branch below sets snapshotImageUrl,
        // roomTitle, roomNotice or nickname, so this method has not yet filled those fields when
        // the callback runs.
        callback?.invoke(impeachBean)
        val impeachExtMap = mapOf("page" to "1")
        ImpeachReport.reportImpeach(1, impeachBean.reason, ImpeachReportNewDialog.targetUserId, ImpeachReportNewDialog.reportType)
        // Checks run in order and only the first match applies, so a reason that is both cover and
        // title illegal attaches only the cover URL. Every branch derives scene2 from type and
        // reason and sends the same extras map of page 1. Only the attached room field differs.
        when {
            reasonData.isCoverIllegal() -> {
                impeachBean.snapshotImageUrl = SeatConfig.getRoomInfo().getCoverUrl()
                LogFacade.info("ImpeachReportNewDialog", "impeachNew isCoverIllegal impeach bean is :$impeachBean")
                val scene2 = ImpeachConfigManager.getScene2(impeachBean.type, impeachBean.reason)
                UserReportManager.addReport3(scene2, impeachBean.uid, impeachBean, ImpeachReportNewDialog.reportType, impeachExtMap)
            }

            reasonData.isTitleIllegal() -> {
                impeachBean.roomTitle = SeatConfig.getRoomInfo().getTitle()
                LogFacade.info("ImpeachReportNewDialog", "impeachNew isTitleIllegal impeach bean is :$impeachBean")
                val scene2 = ImpeachConfigManager.getScene2(impeachBean.type, impeachBean.reason)
                UserReportManager.addReport3(scene2, impeachBean.uid, impeachBean, ImpeachReportNewDialog.reportType, impeachExtMap)
            }

            reasonData.isNoticeIllegal() -> {
                impeachBean.roomNotice = SeatConfig.getRoomInfo().notice
                LogFacade.info("ImpeachReportNewDialog", "impeachNew isNoticeIllegal impeach bean is :$impeachBean")
                val scene2 = ImpeachConfigManager.getScene2(impeachBean.type, impeachBean.reason)
                UserReportManager.addReport3(scene2, impeachBean.uid, impeachBean, ImpeachReportNewDialog.reportType, impeachExtMap)
            }

            else -> {
                // Reasons that are not about cover, title or notice attach the reported display
                // name instead of room content.
                impeachBean.nickname = ImpeachReportNewDialog.reportName
                LogFacade.info("ImpeachReportNewDialog", "impeachNew other bean is :$impeachBean")
                val scene2 = ImpeachConfigManager.getScene2(impeachBean.type, impeachBean.reason)
                UserReportManager.addReport3(scene2, impeachBean.uid, impeachBean, ImpeachReportNewDialog.reportType, impeachExtMap)
            }
        }
    }
}
