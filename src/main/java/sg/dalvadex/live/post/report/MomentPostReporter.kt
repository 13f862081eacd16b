/*
 * Sends moment-card analytics events under one event id. Each method passes this reporter and a
 * setter block to ReportHelper.report, filling the action key from the ACTION_ constants plus post
 * and poster keys. Only reportPostLike also passes needEndTime = true.
 */
package sg.dalvadex.live.post.report

import sg.cymeza.voicechat.ReportHelper
import sg.dalvadex.live.base.report.BaseGeneralReporter
import sg.dalvadex.live.base.report.BaseGeneralReporter.ReportKey

/**
 * 动态卡片相关上报
 */
object MomentPostReporter : BaseGeneralReporter("012401007") {

    /** 曝光 */
    const val ACTION_EXPOSURE = "1"

    /** 点击动态卡片（进入详情） */
    const val ACTION_CLICK_DETAIL = "2"

    /** 离开当前动态卡片 */
    const val ACTION_LEAVE = "3"

    /** 点击"打招呼" */
    const val ACTION_CLICK_HI_POST = "4"

    /** 点击发布者头像/用户信息 */
    const val ACTION_CLICK_USER_AVATAR = "5"

    /** 点赞 */
    const val ACTION_LIKE = "6"

    /** 取消点赞 */
    const val ACTION_CANCEL_LIKE = "7"

    private val postId = ReportKey("post_id")

    private val posterUid = ReportKey("poster_uid")


    /** 停留时长 */
    private val stayTime = ReportKey("stay_time")

    fun reportExposure(postId: Long, posterUid: Int) {
        ReportHelper.report(this) {
            // The parameters share the keys' names, so the keys are qualified with the object
            // name; unqualified, postId would mean the Long parameter.
            MomentPostReporter.postId.setValue(postId)
            MomentPostReporter.posterUid.setValue(posterUid)
            action.setValue(ACTION_EXPOSURE)
        }
    }

    /**
     * Takes any action code; post_id is added only when postId is non-null, so a call without it
     * leaves that key unset.
     */
    fun reportAction(actionType: String, posterUid: Int, postId: Long? = null) {
        ReportHelper.report(this) {
            action.setValue(actionType)
            this.posterUid.setValue(posterUid)
            postId?.let { this.postId.setValue(it) }
        }
    }

    /**
     * Always reports ACTION_LEAVE with stay_time; post_id is never set here, and poster_uid is set
     * only when posterUid is non-null.
     */
    fun reportLeave(stayTime: Long, posterUid: Int?) {
        ReportHelper.report(this) {
            action.setValue(ACTION_LEAVE)
            this.stayTime.setValue(stayTime)
            posterUid?.let { this.posterUid.setValue(it) }
        }
    }

    /**
     * The new like state picks the action: true gives ACTION_LIKE "6", false gives
     * ACTION_CANCEL_LIKE "7".
     */
    fun reportPostLike(isLiked: Boolean, postId: Long, posterUid: Int) {
        ReportHelper.report(this, needEndTime = true) {
            action.setValue(if (isLiked) ACTION_LIKE else ACTION_CANCEL_LIKE)
            this.postId.setValue(postId)
            this.posterUid.setValue(posterUid)
        }
    }
}
