/*
 * Declares the codes and keys for events raised when a text check blocks user input: one exposure
 * action, the enter_from sources and the intercept_type values. The three keys are private and
 * report has an empty body, so the object only supplies codes, and calling report sends nothing.
 */
package sg.dalvadex.live.post.report

import sg.dalvadex.live.base.report.BaseGeneralReporter
import sg.dalvadex.live.base.report.BaseGeneralReporter.ReportKey

/**
 * 文本内容风控校验拦截上报
 */
object SensitiveInterceptReport :
    BaseGeneralReporter("BLiveStatisEvent.EVENT_ID_SENSITIVE_INTERCEPT_TIPS") {

    /**
     * 弹窗曝光
     */
    const val ACTION_EXPOSURE = "1"

    /** 注册页面 */
    const val ENTER_FROM_REGISTER_PAGE = "1"

    /** 个人用户信息编辑页 */
    const val ENTER_FROM_PROFILE_EDIT = "2"

    /** 私聊模块 */
    const val ENTER_FROM_IM_CHAT = "3"

    /** 动态发布 */
    const val ENTER_FROM_MOMENT_PUBLISH = "4"

    /** 动态评论 */
    const val ENTER_FROM_MOMENT_DETAIL = "5"

    /** 拦截类型-私信IM消息 */
    const val INTERCEPT_TYPE_IM_MSG = "1"

    /** 拦截类型-设置昵称 */
    const val INTERCEPT_TYPE_PERSONAL_NICK = "2"

    /** 拦截类型-设置简介 */
    const val INTERCEPT_TYPE_PERSONAL_DESC = "3"

    /** 拦截类型-动态文本内容 */
    const val INTERCEPT_TYPE_MOMENT_TEXT = "4"

    /** 动态评论文本内容 */
    const val INTERCEPT_TYPE_MOMENT_COMMENT_TEXT = "5"

    private val interceptType = ReportKey("intercept_type")

    private val interceptContent = ReportKey("intercept_content")

    private val enterFrom = ReportKey("enter_from")

    override val TAG = "SensitiveInterceptReport"

    /**
     * interceptContent is nullable, while action, enterFrom and interceptType are required.
     */
    fun report(
        action: String, enterFrom: String, interceptType: String,
        interceptContent: String?
    ) {
        // 当前不做上报
    }
}
