/*
 * Sends impeach statistics through SdkUtils.reportStat. Three reportImpeach overloads fill
 * different subsets of the action, reason, target uid, page and content fields. They use the
 * ACTION, PAGE and CONTENT codes declared here.
 */
package sg.dalvadex.live.impeach

import sg.cymeza.voicechat.SdkUtils
import sg.dalvadex.live.stat.BaseStatReport

object ImpeachReport : BaseStatReport("021310000") {
    override val TAG = "ImpeachReport#"

    private val targetUid = ActionValue("target_uid")
    private val page = ActionValue("page")
    private val reason = ActionValue("reason")
    private val content = ActionValue("content")

    const val ACTION_SHOW = 0
    const val ACTION_CLICK = 1
    const val ACTION_CLOSE = 2
    const val ACTION_CONTINUE_VIEW = 3
    const val ACTION_BACK = 4
    const val ACTION_BLOCK = 5
    const val ACTION_REPORT_SUCCESS = 6
    const val ACTION_REPORT_FAIL = 7

    const val PAGE_LIVE_ROOM = 1
    const val PAGE_ROOM_DETAIL = 2
    const val PAGE_USER_CARD = 3
    const val PAGE_PUBLIC_SCREEN = 4
    const val PAGE_PERSON_PROFILE = 5
    const val PAGE_CHAT = 6
    const val PAGE_CHAT_GROUP = 7
    const val PAGE_EYE_MATCH = 8

    const val CONTENT_SIGNATURE = 1
    const val CONTENT_VOICE = 2
    const val CONTENT_AVATAR = 3
    const val CONTENT_NICKNAME = 4

    /**
     * Sets content only when hasContent is true, and derives it from the reason id. 518 gives
     * CONTENT_SIGNATURE (1), 603 gives CONTENT_VOICE (2), 4 gives CONTENT_AVATAR (3), 256 gives
     * CONTENT_NICKNAME (4), and any other id gives 0.
     */
    @JvmStatic
    fun reportImpeach(action: Int, reasonId: Int, targetUid: Int, page: Int, hasContent: Boolean) {
        SdkUtils.reportStat(ImpeachReport) {
            this.action.value = action
            ImpeachReport.reason.value = reasonId
            this.targetUid.value = targetUid
            ImpeachReport.page.value = page
            if (hasContent) {
                // Reason ids 4, 518 and 603 are the same values that ImpeachReasonData tests in
                // isAvatarIllegal, isSignatureIllegal and isVoiceIntroIllegal.
                content.value = when (reasonId) {
                    4 -> CONTENT_AVATAR
                    256 -> CONTENT_NICKNAME
                    518 -> CONTENT_SIGNATURE
                    603 -> CONTENT_VOICE
                    else -> 0
                }
            }
        }
    }

    /**
     * Same as the first overload, except that the content field is never set.
     */
    @JvmStatic
    fun reportImpeach(action: Int, reasonId: Int, targetUid: Int, page: Int) {
        SdkUtils.reportStat(ImpeachReport) {
            this.action.value = action
            this.reason.value = reasonId
            this.targetUid.value = targetUid
            this.page.value = page
        }
    }

    /**
     * Sets only action, target uid and page; reason and content stay unset.
     */
    @JvmStatic
    fun reportImpeach(action: Int, targetUid: Int, page: Int) {
        SdkUtils.reportStat(ImpeachReport) {
            this.action.value = action
            this.targetUid.value = targetUid
            this.page.value = page
        }
    }
}
