package sg.cymeza.voicechat

import kotlinx.coroutines.withContext
import sg.dalvadex.live.home.tab.home.HomeTabFragment
import sg.dalvadex.live.match.eye.setting.EyeMatchSettingActivity
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.intervalrecharge.NoCancelableProgressDialog

/**
 * EyeMatch entry task, invoked from HomeTabFragment.
 * Checks network connectivity, presents a loading dialog while the match
 * config and the ban state are requested, and starts the EyeMatch setting Activity.
 */
internal class EyeMatchEntryTask(
    private val fragment: HomeTabFragment
) {

    suspend fun run() {
        // A detached fragment has no activity, so the task ends before any toast or dialog.
        val activity = fragment.activity ?: return

        // 1. Check network
        if (!NetworkUtils3.isNetworkConnected()) {
            // If NewResourceUtils throws, the same string is read through AppUtils4 instead.
            ToastUtils.showToast(0, try { NewResourceUtils.getString(R.string.zm) } catch (e: Exception) { AppUtils4.getString2(R.string.zm) })
            return
        }

        // 2. Show loading dialog
        withContext(DispatcherHolder.getScope()) {
            val dialog = NoCancelableProgressDialog()
            dialog.show(fragment.childFragmentManager, "NoCancelableProgressDialog")
        }

        val enable = EyeMatchHelper.reqMatchConfig()
        LogHelper.logBoolean("enable=", enable, "eyeMatch")

        if (enable) {
            if (!RoomHelper.getSessionState().isValid()) {
                // Not in a room: go directly to settings page
                val mode = EyeMatchSettingActivity.Launcher.readConfigMode()
                EyeMatchSettingActivity.Launcher.start(activity, mode)
            } else {
                ToastUtils.showToast(0, try { NewResourceUtils.getString(R.string.afw) } catch (e: Exception) { AppUtils4.getString2(R.string.afw) })
                // The return below skips the final dismissal, so the loading dialog is dismissed
                // here first.
                withContext(DispatcherHolder.getScope()) {
                    DialogFragmentUtils.dismissDialogs(fragment.childFragmentManager, "NoCancelableProgressDialog")
                }
                return
            }
        } else {
            // With the match config off, the settings page opens only when the ban check passes.
            // The dialog is dismissed either way.
            val notBan = EyeMatchHelper.checkEyeMatchBanInfo()
            LogHelper.logBoolean("notBan=", notBan, "eyeMatch")
            if (notBan) {
                val mode = EyeMatchSettingActivity.Launcher.readConfigMode()
                EyeMatchSettingActivity.Launcher.start(activity, mode)
            }
        }

        // Dismiss loading dialog
        withContext(DispatcherHolder.getScope()) {
            // Reached on every path except the in-room return, including when nothing was opened.
            DialogFragmentUtils.dismissDialogs(fragment.childFragmentManager, "NoCancelableProgressDialog")
        }
    }
}
