/*
 * Reports actions on the topic or post edit page under one event id. reportEditAction covers the
 * page view and taps, and reportPublishResult covers the publish outcome. Both pass this reporter
 * to ReportHelper.report with needEndTime = true and a block that fills enter_from and action,
 * plus result, post_id and post_type depending on the call. applyPublishResult runs the publish
 * block directly on a given reporter.
 */
package sg.dalvadex.live.post.report

import sg.cymeza.voicechat.ReportHelper
import sg.dalvadex.live.base.report.BaseGeneralReporter
import sg.dalvadex.live.base.report.BaseGeneralReporter.ReportKey

/**
 * 话题或动态编辑页上报
 */
object PostEditReporter : BaseGeneralReporter("012401006") {

    /** 编辑页 */
    const val ACTION_EDIT_PAGE = "0"

    /** 点击输入框 */
    const val ACTION_CLICK_TEXT = "1"

    /** 点击添加照片 */
    const val ACTION_CLICK_PHOTO = "2"

    /** 录音开始 */
    const val ACTION_AUDIO_START = "3"

    /** 录音完成 */
    const val ACTION_AUDIO_END = "4"

    /** 点击发布 */
    const val ACTION_PUBLISH = "5"


    /** 入口来源-动态页 */
    const val FROM_PERSONAL_POST = "1"

    /** 入口来源-我的页面 */
    const val FROM_ME = "2"

    /** 上报结果-成功 */
    const val PUBLISH_SUCCESS = "1"

    /** 上报结果-失败 */
    const val PUBLISH_FAILED = "0"

    /** 内容类型-图文 */
    const val POST_TYPE_IMAGE_TEXT = "1"

    /** 内容类型-语音 */
    const val POST_TYPE_VOICE = "2"

    val enterFrom = ReportKey("enter_from")

    val result = ReportKey("result")

    val postId = ReportKey("post_id")

    val postType = ReportKey("post_type")

    /**
     * 编辑页点击事件
     */
    @JvmStatic
    fun reportEditAction(
        enterFrom: String,
        actionType: String,
        postType: String? = null
    ) {
        ReportHelper.report(this, needEndTime = true) {
            this.enterFrom.setValue(enterFrom)
            action.setValue(actionType)
            // post_type is attached only to the ACTION_EDIT_PAGE "0" event; for taps such as
            // ACTION_CLICK_PHOTO, a passed postType is ignored.
            if (actionType == ACTION_EDIT_PAGE) {
                postType?.let { this.postType.setValue(it) }
            }
        }
    }

    /**
     * 发布上报结果
     */
    @JvmStatic
    fun reportPublishResult(
        enterFrom: String,
        isSuccess: Boolean,
        postId: String? = null,
        postType: String? = null
    ) {
        ReportHelper.report(this, needEndTime = true) {
            this.enterFrom.setValue(enterFrom)
            action.setValue(ACTION_PUBLISH)
            // Result is written as "1" or "0", matching PUBLISH_SUCCESS and PUBLISH_FAILED, not
            // the "1"/"2" used by the detail page.
            this.result.setValue(if (isSuccess) "1" else "0")
            // A failed publish never reports post_id, even if one is passed, while post_type is
            // sent whenever it is given.
            if (isSuccess) {
                postId?.let { this.postId.setValue(it) }
            }
            postType?.let { this.postType.setValue(it) }
        }
    }

    /** The report block of [reportPublishResult], run on [reporter]. */
    @JvmStatic
    fun applyPublishResult(enterFrom: String, isSuccess: Boolean, postId: String?, postType: String?, reporter: PostEditReporter): Any? {
        // Same setters as reportPublishResult's block, with no ReportHelper call; returns Unit
        // typed as Any?.
        with(reporter) {
            this.enterFrom.setValue(enterFrom)
            action.setValue(ACTION_PUBLISH)
            this.result.setValue(if (isSuccess) "1" else "0")
            if (isSuccess) {
                postId?.let { this.postId.setValue(it) }
            }
            postType?.let { this.postType.setValue(it) }
        }
        return Unit
    }
}
