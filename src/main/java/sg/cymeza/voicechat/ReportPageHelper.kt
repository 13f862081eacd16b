package sg.cymeza.voicechat

import androidx.fragment.app.FragmentActivity
import sg.dalvadex.live.impeach.ImpeachReportNewDialog

/** Opens the report reasons page for a target user over the current activity. */
object ReportPageHelper {
    private const val TAG = "ReportPageHelper"

    @JvmStatic
    fun start(type: Int, targetUid: Long, ext: Map<String, String>) {
        val activity = AppContext2.getCurrentActivity() as? FragmentActivity
        LogFacade.info(TAG, "start type=$type uid=${targetUid and 0xffffffffL} ext=$ext host=$activity")
        // Nothing to show over when no activity is in front.
        if (activity == null || activity.isFinishing) return
        ImpeachReportNewDialog.sharedHelper.showReportDialog(activity.supportFragmentManager, targetUid.toInt(), "", type)
    }
}
