/*
 * Routes a click on a chat history row to a screen. ChatItemExtras rows open a timeline,
 * ChatItemWrapper rows open the official chat history screen, and any other item is ignored.
 * onPositionBound looks the item up in the adapter by position and picks the branch. Each branch
 * that opens a screen then reports the item as shown with "1". The normal branch binds the service
 * first and may stop with only a toast while ChatManager reports migrating.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import android.os.RemoteException
import android.view.View
import android.widget.Toast
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.imchat.history.official.OfficialChatHistoryActivity
import sg.dalvadex.live.imchat.timeline.TimelineActivity

class ChatHistoryItemClickListener internal constructor(
    private val adapter: ChatHistoryAdapter,
    private val activity: CompatBaseActivity<*>
) : ViewPositionCallback {

    /**
     * A negative position, or one the adapter returns null for, ends the click with nothing opened
     * or reported.
     */
    override fun onPositionBound(v: View, position: Int) {
        if (position < 0) return
        val item = adapter.getItem(position) ?: return

        AppLog.info("ChatHistoryItemClickListener", "onItemClick: Click session item $item")

        if (item is ChatItemExtras) {
            onNormalItemClick(v, item)
        } else if (item is ChatItemWrapper) {
            onOfficialItemClick(v, item)
        }
    }

    private fun onNormalItemClick(view: View, item: TimestampedItem) {
        ServiceGlobals.ensureBound()
        // yyService may still be null after ensureBound; then the connected check is skipped.
        val imService = ServiceGlobals.yyService
        try {
            // While the IM database switch is started (ChatManager.migrating), the click only shows
            // a toast. A RemoteException lets the timeline open anyway.
            if (imService != null && ChatManager.getInstance().migrating) {
                ToastUtils.showToastByResId(R.string.qp, Toast.LENGTH_SHORT)
                AppLog.info("ChatHistoryItemClickListener", "onNormalItemClick but isImMigrationDbStart true")
                return
            }
        } catch (e: RemoteException) {
            // ignore
        }

        AppLog.info("ChatHistoryItemClickListener", "onNormalItemClick item:$item")

        val convProto = item.config
        // chatId is narrowed to Int only for the cached user-info lookup, while the timeline gets
        // the original value; cachedUserInfo may be null and is passed on as is.
        val chatId = convProto.chatId.toInt()
        val cachedUserInfo: UserInfoStruct? = UserInfoManager.getInstance().getCachedUserInfo(
            chatId, UserFieldFilter.PROFILE, null
        )

        if (activity is CompatBaseActivity<*>) {
            activity.onUpdateUi()
        }

        TimelineActivity.startTimeline(
            activity, convProto.chatId, cachedUserInfo, false, 2, 1
        )

        ReportUtils.reportMessageShown(item, "1")
    }

    private fun onOfficialItemClick(view: View, item: ChatItemWrapper) {
        val toolbarExtraHeight = OfficialChatHistoryActivity.toolbarExtraHeight
        val intent = Intent(activity, OfficialChatHistoryActivity::class.java)
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (activity !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)

        ReportUtils.reportMessageShown(item, "1")
    }
}
