/*
 * Declares the codes and keys for events about ban and punishment prompts. Action codes cover
 * prompt exposure and confirmation ("1"–"4") and the appeal steps ("5"–"8"); there are also
 * enter_from sources and banned_type values. report accepts these values, but its body is empty,
 * so calling it sends nothing and sets no key.
 */
package sg.dalvadex.live.post.report

import sg.dalvadex.live.base.report.BaseGeneralReporter
import sg.dalvadex.live.base.report.BaseGeneralReporter.ReportKey

/**
 * 封号提示
 */
object PunishmentReport :
    BaseGeneralReporter("BLiveStatisEvent.EVENT_ID_PUNISHMENT_TIPS") {

    /** 弹窗曝光 */
    const val ACTION_BAN_TIPS = "1"

    /** 弹窗曝光-确认 */
    const val ACTION_TIPS_CONFIRM = "2"

    /** 设备封禁弹窗曝光 */
    const val ACTION_DEVICE_BAN_TIPS = "3"

    /** 设备封禁弹窗-确认 */
    const val ACTION_DEVICE_BAN_TIPS_CONFIRM = "4"

    /** 入口来源-im页面 */
    const val ENTER_FROM_IM = "1"

    /** 入口来源-资料编辑页面 */
    const val ENTER_FROM_PROFILE_EDIT = "2"

    /** 入口来源-被登出后弹窗 */
    const val ENTER_FROM_LOGOUT_ALTER = "3"

    /** 入口来源-禁止用户登录/注册弹窗 */
    const val ENTER_FROM_LOGIN_OR_REGISTER = "4"

    /** 入口来源-发布动态弹窗 */
    const val ENTER_FROM_MOMENT_PUBLISH = "5"

    /** 入口来源-查看详情页弹窗 */
    const val ENTER_FROM_MOMENT_DETAIL = "6"

    /** 入口来源-音视频通话入口弹窗 */
    const val ENTER_FROM_VOICE_OR_VIDEO_CALL_ENTRY = "7"

    /** 封禁类型-im聊天 */
    const val BAN_TYPE_IM = "1"

    /** 封禁类型-昵称编辑 */
    const val BAN_TYPE_NICK_EDIT = "2"

    /** 封禁类型-简介编辑 */
    const val BAN_TYPE_DESC_EDIT = "3"

    /** 封禁类型-头像编辑 */
    const val BAN_TYPE_AVATAR_EDIT = "5"

    /** 封禁类型-封号 */
    const val BAN_TYPE_BAN_ACCOUNT = "4"

    /** 封禁类型-照片编辑 */
    const val BAN_TYPE_PHOTO_EDIT = "6"

    /** 封禁动态发布 */
    const val BAN_TYPE_MOMENT_PUBLISH = "7"

    /** 封禁动态评论 */
    const val BAN_TYPE_MOMENT_COMMENT = "8"

    /** 触发页面弹窗 */
    const val ACTION_APPEAL_SHOW = "5"

    /** 点击申诉 */
    const val ACTION_APPEAL_CLICK = "6"

    /** 点击申诉处理进度 */
    const val ACTION_APPEAL_PROCESS_CLICK = "7"

    /** 点击申诉确认 */
    const val ACTION_APPEAL_COMFIR = "8"

    val enterFrom = ReportKey("enter_from")

    /**
     * Takes the BAN_TYPE_ values; their codes are not in declaration order, with avatar edit "5"
     * declared before account ban "4".
     */
    val bannedType = ReportKey("banned_type")

    /**
     * No constants are declared for punish_type here; report receives it as a nullable string.
     */
    val punishType = ReportKey("punish_type")

    /**
     * Overrides the base class's TAG with this object's own name.
     */
    override val TAG = "PunishmentReport"

    /**
     * bannedType and punishType default to null, so callers may omit them.
     */
    fun report(
        action: String, enterFrom: String, bannedType: String? = null,
        punishType: String? = null
    ) {
        // 当前不做上报
    }
}
