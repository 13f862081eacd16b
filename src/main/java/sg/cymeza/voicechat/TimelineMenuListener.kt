/*
 * Handles the two timeline menu items for the chat partner. Item 0 reports the action and then,
 * depending on inBlacklist, either runs a blacklist operation or shows the unblock dialog. Item 1
 * reports, fills the static report state and then opens the report fragment in a quick-fragment
 * activity. Any other index does nothing.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.os.Bundle
import sg.dalvadex.base.IMQuickFragmentActivity
import sg.dalvadex.live.blacklist.BlacklistDialogs
import sg.dalvadex.live.imchat.report.IMChatReportFragment
import sg.dalvadex.live.imchat.timeline.TimelineActivity

/**
 * Menu listener of the [TimelineActivity].
 * - Item 0: blacklist handling — removes the user directly when already
 *   blacklisted, otherwise shows the blacklist dialog.
 * - Item 1: opens [IMChatReportFragment] in an [IMQuickFragmentActivity] with
 *   the target uid.
 */
class TimelineMenuListener(
    val activity: TimelineActivity,
    val inBlacklist: Boolean,
) : MenuItemActionListener {

    override fun onAction(index: Int, item: TextFlag) {
        // The chat id is narrowed to Int once and used as the user id for the report and blacklist
        // calls.
        val chatId = activity.chatId.toInt()

        if (index == 0) {
            ReportUtils.reportImInfoSimple(10, chatId)
            // When inBlacklist is true, the blacklist call runs with no dialog, with a
            // TimelineLoadTask for the same id as its callback.
            if (inBlacklist) {
                BlackListManager.operateBlackList(
                    chatId,
                    2,
                    TimelineLoadTask(activity, chatId),
                )
            } else {
                val userInfo = activity.userInfo
                // A missing userInfo gives the dialog an empty nickname.
                val nickname = if (userInfo != null) userInfo.name else ""
                BlacklistDialogs.showUnblockDialog(
                    activity,
                    nickname,
                    TimelineRefreshCallback(activity, activity.chatId.toInt()),
                )
            }
        } else if (index == 1) {
            ReportUtils.reportImInfoSimple(9, chatId)
            activity.userInfo?.getUid()
            val userInfo = activity.userInfo

            // State read by the report screen.
            ImpeachReportSender.selfUserInfo = userInfo
            ImpeachReportSender.cachedMessage = null
            ImpeachReportSender.cachedMessageEnabled = false
            ImpeachReportSender.useImMessage = StateUtils.isTwoOrFour(0)

            val args = Bundle().apply {
                // A target uid of 0 is sent when userInfo is null.
                putInt("target_uid", userInfo?.getUid() ?: 0)
            }
            val fragName = IMChatReportFragment::class.java.name
            val cIntent = Intent(activity, IMQuickFragmentActivity::class.java).apply {
                putExtra("activity_bundle_key", args)
                putExtra("activity_container_id_key", 0)
                putExtra("class_name", fragName)
            }
            IMQuickFragmentActivity.sShowOptionsMenu = true

            activity.startActivity(cIntent)
        }
    }
}
