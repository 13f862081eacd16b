/*
 * Builds dialog events on one GNStatReportWrapper and sends each with code 011401013 and tag
 * DialogShownReport. setAction and setType put the shared action and type keys. Each report method
 * adds its own fields and then sends. withDefaults lives on the instance, so its value carries
 * over between calls.
 */
package sg.cymeza.voicechat

import android.app.Activity
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.MainActivity
import sg.dalvadex.live.personal.primary.PersonalNewActivity
import sg.dalvadex.live.room.RoomHelper

class DialogShownReporter {

    init {
        HamoStatisManager.getInstance()
    }

    val reporter = GNStatReportWrapper()
    /** Whether reportCommon adds the room fields; a report without room context sets it false. */
    var withDefaults = true

    fun setType(type: String) {
        reporter.putData("type", type)
    }

    /**
     * 上报SVIP弹窗
     *
     * @param action UI用户交互
     * @param type   弹窗类型
     * @param level SVIP等级
     */
    fun reportSvipDialog(action: String, type: String, level: String) {
        setAction(action)
        setType(type)
        reporter.putData("svip_level", level)
        reporter.putData("owner_uid", RoomHelper.getSessionState().ownerUid().toString())
        reporter.putData("live_type", RoomTypeInfo.getLiveType())
        reporter.reportStatTagged("011401013", "DialogShownReport")
    }

    /**
     * 基础弹窗上报
     */
    fun reportBasicDialog(action: String, type: String) {
        setAction(action)
        setType(type)
        // Nothing here sets withDefaults back to true, so later reportCommon calls on this
        // instance also skip the room fields.
        withDefaults = false
        reportCommon()
    }

    fun reportGiftDialog(action: String, type: String, giftId: Int?) {
        val activity: Activity? = AppContext2.currentActivity()
        // The page is chosen in this order: home, live, chat when the chat module exports exist
        // and pass checkPermission, profile, else other. A PersonalNewActivity that passes the
        // chat check reports chat.
        var expPage = "other"
        if (activity is MainActivity) {
            expPage = "home"
        } else if (activity is LiveVideoBaseActivity) {
            expPage = "live"
        } else {
            val currentActivity: Activity? = AppContext2.currentActivity()
            val imChatModuleExports: RoomNavigator? = ImChatModule.loadExports()
            if (imChatModuleExports != null && imChatModuleExports.checkPermission(currentActivity)) {
                expPage = "chat"
            } else if (activity is PersonalNewActivity) {
                expPage = "profile"
            }
        }
        setAction(action)
        setType(type)

        // A null giftId leaves gift_id out of the report.
        if (giftId != null) {
            reporter.putData("gift_id", giftId.toString())
        }
        reporter.putData("exp_page", expPage)
        reporter.putData("owner_uid", RoomHelper.getSessionState().ownerUid().toString())
        reporter.putData("live_type", RoomTypeInfo.getLiveType())
        reporter.reportStatTagged("011401013", "DialogShownReport")
    }

    /**
     * 通用上报
     */
    fun reportCommon() {
        // Owner, live type, detailed live type, room id and sub-type are added only while
        // withDefaults holds.
        if (withDefaults) {
            reporter.putData("owner_uid", RoomHelper.getSessionState().ownerUid().toString())
            reporter.putData("live_type", RoomTypeInfo.getLiveType())
            reporter.putData("live_type_detail", RoomUtils.getLiveEndRoomType())
            reporter.putData("sid", RoomHelper.getSessionState().roomId().toString())
            reporter.putData("live_type_sub", AtbChannelUtil.buildLiveTypeSub())
        }
        reporter.reportStatTagged("011401013", "DialogShownReport")
    }

    /**
     * 设置用户交互
     */
    fun setAction(action: String) {
        reporter.putData("action", action)
    }
}
