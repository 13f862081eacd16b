/*
 * Reports user actions on the topic or post detail page. Each report method first returns when its
 * nullable enterFrom is null, then passes this reporter to ReportHelper.report with needEndTime =
 * true and a block that sets enter_from, the action and the target keys. Success and the
 * post-or-comment target are written as the strings held by the RESULT_ and TARGET_ constants.
 * Each applyX method repeats one report method's block directly on a passed reporter and returns
 * Unit; none checks enterFrom for null itself.
 */
package sg.dalvadex.live.post.report

import sg.cymeza.voicechat.ReportHelper
import sg.dalvadex.live.base.report.BaseGeneralReporter
import sg.dalvadex.live.base.report.BaseGeneralReporter.ReportKey
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct

/**
 * 话题或动态详情页
 */
object PostDetailReporter : BaseGeneralReporter("012401009") {

    /** 点赞 */
    const val ACTION_LIKE = "1"

    /** 取消点赞 */
    const val ACTION_CANCEL_LIKE = "2"

    /** 评论 */
    const val ACTION_COMMENT = "3"

    /** 打招呼 */
    const val ACTION_HI = "4"

    /** 点击头像 */
    const val ACTION_CLICK_AVATAR = "5"

    /** 预览打招呼 */
    const val ACTION_HI_PREVIEW = "6"

    /** 离开 */
    const val ACTION_LEAVE = "0"

    /** 入口来源 */
    const val FROM_PERSONAL = "1"

    /** 个人主页 */
    const val FROM_ME = "2"

    /** 通知页面 */
    const val FROM_NOTIFY = "3"

    /** 目标类型-动态 */
    const val TARGET_POST = "1"

    /** 目标类型-评论 */
    const val TARGET_COMMENT = "2"

    /** 结果-成功 */
    const val RESULT_SUCCESS = "1"

    /** 结果-失败 */
    const val RESULT_FAILED = "2"

    /**
     * Holds one of the FROM_ values; when a method's nullable entry source is null, that method
     * sends no event at all.
     */
    val enterFrom = ReportKey("enter_from")

    val posterUid = ReportKey("poster_uid")

    /**
     * "1" (TARGET_POST) marks a post target and "2" (TARGET_COMMENT) a comment target.
     */
    val isPost = ReportKey("is_post")

    val postId = ReportKey("post_id")

    /**
     * commented_id is the id of the comment being commented on, taken from commentInfo, while
     * comment_id is the id passed in as commentId.
     */
    val commentedId = ReportKey("commented_id")

    val commentedUid = ReportKey("commented_uid")

    val commentId = ReportKey("comment_id")

    /**
     * Written as "1" on success and "2" on failure, the values of RESULT_SUCCESS and
     * RESULT_FAILED.
     */
    val result = ReportKey("result")

    /**
     * 离开页面
     */
    @JvmStatic
    fun reportLeave(enterFrom: String?) {
        // A null entry source drops the leave event entirely; it is never sent without enter_from.
        if (enterFrom == null) return

        ReportHelper.report(this, needEndTime = true) {
            this.enterFrom.setValue(enterFrom)
            action.setValue(ACTION_LEAVE)
        }
    }

    /**
     * 打招呼
     */
    @JvmStatic
    fun reportHi(
        enterFrom: String,
        postOwnerUid: Int,
        isPreview: Boolean = false
    ) {
        // No null check is needed because enterFrom is non-null. isPreview picks ACTION_HI_PREVIEW
        // "6" over ACTION_HI "4".
        ReportHelper.report(this, needEndTime = true) {
            this.enterFrom.setValue(enterFrom)
            action.setValue(if (isPreview) ACTION_HI_PREVIEW else ACTION_HI)
            posterUid.setValue(postOwnerUid)
        }
    }

    /** The report block of [reportHi], run on [reporter]. */
    @JvmStatic
    fun applyHi(enterFrom: String, isPreview: Boolean, postOwnerUid: Int, reporter: PostDetailReporter): Any? {
        // Runs the same setters as reportHi's block directly on reporter, with no ReportHelper
        // call, and returns Unit typed as Any?.
        with(reporter) {
            this.enterFrom.setValue(enterFrom)
            action.setValue(if (isPreview) ACTION_HI_PREVIEW else ACTION_HI)
            posterUid.setValue(postOwnerUid)
        }
        return Unit
    }

    /**
     * 点赞
     */
    @JvmStatic
    fun reportPostLike(
        enterFrom: String?,
        actionType: String,
        postId: Long,
        posterUid: Int,
        isSuccess: Boolean,
    ) {
        if (enterFrom == null) return

        ReportHelper.report(this, needEndTime = true) {
            this.enterFrom.setValue(enterFrom)
            action.setValue(actionType)
            // Post likes are always marked as post targets ("1") and carry post_id, never
            // comment_id.
            this.isPost.setValue("1")
            this.postId.setValue(postId)
            this.posterUid.setValue(posterUid)
            result.setValue(if (isSuccess) "1" else "2")
        }
    }

    /**
     * 点赞评论
     */
    @JvmStatic
    fun reportCommentLike(
        enterFrom: String?, actionType: String, posterUid: Int?, isSuccess: Boolean,
        commentId: Long, commentedUid: Int
    ) {
        if (enterFrom == null) return

        ReportHelper.report(this, needEndTime = true) {
            this.enterFrom.setValue(enterFrom)
            action.setValue(actionType)
            // Comment likes mark is_post "2" and set comment_id and commented_uid but not post_id.
            // A null posterUid is passed to setValue as is.
            this.isPost.setValue("2")
            this.posterUid.setValue(posterUid)
            this.commentId.setValue(commentId)
            this.commentedUid.setValue(commentedUid)
            result.setValue(if (isSuccess) "1" else "2")
        }
    }

    /** The report block of [reportCommentLike], run on [reporter]. */
    @JvmStatic
    fun applyReport(
        enterFrom: String?, actionType: String, posterUid: Int?, commentId: Long, commentedUid: Int,
        isSuccess: Boolean, reporter: PostDetailReporter
    ): Any? {
        with(reporter) {
            // Here enterFrom may be null and reaches setValue unchanged. The parameters also come
            // in a different order from reportCommentLike, with isSuccess after commentedUid.
            this.enterFrom.setValue(enterFrom)
            action.setValue(actionType)
            this.isPost.setValue("2")
            this.posterUid.setValue(posterUid)
            this.commentId.setValue(commentId)
            this.commentedUid.setValue(commentedUid)
            result.setValue(if (isSuccess) "1" else "2")
        }
        return Unit
    }

    /**
     * 头像点击
     */
    @JvmStatic
    fun reportAvatarClick(enterFrom: String?, postOwnerUid: Int) {
        if (enterFrom == null) return

        ReportHelper.report(this, needEndTime = true) {
            this.enterFrom.setValue(enterFrom)
            action.setValue(ACTION_CLICK_AVATAR)
            posterUid.setValue(postOwnerUid)
        }
    }

    /**
     * 评论
     */
    @JvmStatic
    fun newComment(
        enterFrom: String?, postId: Long, posterUid: Int,
        isSuccess: Boolean, commentId: Long, commentInfo: PostCommentInfoStruct?
    ) {
        if (enterFrom == null) return

        ReportHelper.report(this, needEndTime = true) {
            this.enterFrom.setValue(enterFrom)
            action.setValue(ACTION_COMMENT)
            this.posterUid.setValue(posterUid)
            // commentInfo decides the target: non-null means a comment on that comment (is_post
            // "2"); null means a comment on the post (is_post "1").
            this.isPost.setValue(if (commentInfo != null) "2" else "1")
            // Example: commentInfo with commentId 10 and commenterUid 7, plus commentId 11, yields
            // commented_id 10, comment_id 11, commented_uid 7 and no post_id. Without commentInfo,
            // only post_id is set.
            if (commentInfo != null) {
                commentedId.setValue(commentInfo.commentId)
                this.commentId.setValue(commentId)
                commentedUid.setValue(commentInfo.commenterUid)
            } else {
                this.postId.setValue(postId)
            }
            result.setValue(if (isSuccess) "1" else "2")
        }
    }

    /** The report block of [newComment], run on [reporter]. */
    @JvmStatic
    fun applyNewComment(
        enterFrom: String?, posterUid: Int, commentInfo: PostCommentInfoStruct?, commentId: Long, postId: Long,
        isSuccess: Boolean, reporter: PostDetailReporter
    ): Any? {
        // Same block as newComment applied to reporter. enterFrom is not checked for null, and
        // postId is written only when commentInfo is null.
        with(reporter) {
            this.enterFrom.setValue(enterFrom)
            action.setValue(ACTION_COMMENT)
            this.posterUid.setValue(posterUid)
            this.isPost.setValue(if (commentInfo != null) "2" else "1")
            if (commentInfo != null) {
                commentedId.setValue(commentInfo.commentId)
                this.commentId.setValue(commentId)
                commentedUid.setValue(commentInfo.commenterUid)
            } else {
                this.postId.setValue(postId)
            }
            result.setValue(if (isSuccess) "1" else "2")
        }
        return Unit
    }
}
