/*
 * Holds the current user's SVIP info and status dialog as singleton state, and runs fetch and
 * medal sync in coroutines on its scope. A role request clears the cached info and dialog, then
 * refetches only for the user role. The medal sync keeps at most one job by cancelling the
 * previous one.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import androidx.fragment.app.FragmentManager
import com.yy.iheima.outlets.YYServiceUnboundException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.login.role.Role
import sg.dalvadex.live.protocol.svip.PCS_QrySvipInfoRes
import sg.dalvadex.live.protocol.svip.SvipInfo
import sg.dalvadex.live.svip.dialog.SvipStatusDialog

object SvipManager : BaseViewModel(), RoleActionListener {
    @JvmField
    var svipInfo: SvipInfo? = null

    @JvmField
    var timestamp: Long = 0

    @JvmField
    var statusDialog: SvipStatusDialog? = null

    @JvmField
    var medalJob: Job? = null

    @JvmStatic
    fun fetchSvipInfo() {
        getScope().launch {
            val result = SvipRepository.getSvipInfo(AccountManager.myUid())
            // Only a success result replaces svipInfo; a failure keeps the previous value. The
            // data is cast to PCS_QrySvipInfoRes.
            if (result is Result4.Success<*>) {
                val res = result.data as PCS_QrySvipInfoRes
                svipInfo = res.svipInfo
                // Level 0 together with endTime 0 triggers resetLevel on the stored info.
                if (res.svipInfo.level == 0 && res.svipInfo.endTime == 0) {
                    svipInfo?.resetLevel()
                }
            }
        }
    }

    @JvmStatic
    fun showSvipStatusDialog(svipUpgradeBean: SvipUpgradeBean) {
        val currentActivity = AppContext2.getCurrentActivity()
        var fragmentManager: FragmentManager? = null
        if (currentActivity is CompatBaseActivity<*>) {
            fragmentManager = currentActivity.supportFragmentManager
        }
        // A status dialog already showing under this tag prefix is dismissed first, and so is
        // SvipDialogManager's dialog.
        if (DialogFragmentUtils.isAnyDialogShowing(fragmentManager, "SvipStatusDialog#")) {
            statusDialog?.dismiss()
        }
        SvipDialogManager.dialog?.dismiss()
        // Source "1" with status type 3 or 5 is rewritten to "0" before the dialog gets the bean;
        // with type 4 it stays "1".
        if (svipUpgradeBean.source == "1") {
            val statusType = svipUpgradeBean.svipStatusType
            if (statusType == 3 || statusType == 5) {
                svipUpgradeBean.source = "0"
            }
        }
        val dialog = SvipStatusDialog()
        statusDialog = dialog
        dialog.setData(svipUpgradeBean)
        statusDialog?.dismissListener = SvipDialogDismissListener()
        // Without a FragmentActivity host there is nowhere to show the dialog.
        fragmentManager?.let { statusDialog?.show(it) }
    }

    fun syncMedal() {
        // Cancelling the previous job means only the newest sync sets the medal.
        medalJob?.cancel(null)
        medalJob = getScope().launch {
            val uid = AccountManager.myUid()
            val users = UserInfoHelper2.requestUserInfo(setOf(uid))
            // The medal is null when the uid is missing from the result, and it is still passed to
            // setMedal.
            val struct = users[AccountManager.myUid()]
            val medal = struct?.medal
            // Both exceptions are swallowed so that medalJob is still cleared at the end.
            try {
                val service = ServiceGlobals.getConfig()
                if (service != null) {
                    try {
                        service.setMedal(medal)
                    } catch (e: RemoteException) {
                    }
                }
            } catch (e: YYServiceUnboundException) {
            }
            medalJob = null
        }
    }

    override fun onRoleRemoved(role: Role?) {}

    override fun onRoleRequested(role: Role?, loginType: String?, extra: RoleChangeExtra?) {
        LogFacade.info("SvipManager#", "onChangeSuccess(). role=$role, loginType=$loginType")
        // These are cleared on every role request, whatever the role.
        svipInfo = null
        statusDialog = null
        if (role != null && role == Role.user) {
            fetchSvipInfo()
        }
    }

    override fun onRoleSelected(role: Role?) {}
}
