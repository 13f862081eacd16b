/*
 * Receives the outcome of a third-party account login. On failure it logs and reports a stat, then
 * shows UI chosen by the reason code. Unless it returned early, it then broadcasts a login-trouble
 * intent, notifies the role manager and forwards the error. On success it decides from the account
 * service status whether this is a first login, stores that on loginSession and branches install
 * and stat reporting on it. It then saves the login type, changes the user uid and calls back. The
 * failure stat reads the isFirstLogin flag that a success path may have set.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.RemoteException
import android.widget.Toast
import java.util.HashMap
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.login.report.LoginPageReporter
import sg.dalvadex.live.login.role.Role

class ThirdPartyLoginCallback2(
    val accountId: String,
    val loginSession: ThirdPartyLoginHelper,
    val hostActivity: BaseActivity,
    val loginType: Int,
    extra: String,
    callback: PartnerLoginListener?,
    bindingData: HashMap<*, *>
) : LoginResultListener {

    val callback: PartnerLoginListener? = callback
    val extData: String = ""

    /**
     * Reason 544 returns right after the stat report, so it skips the broadcast, the role
     * notification and the callback. Reasons 545 and 43 show nothing but still reach those steps.
     */
    override fun onLoginResult(reason: Int, data: String?) {
        AppLog.error("3rdAuth>3rdLogin", "loginByOtherAccount failed reason:$reason data:$data extData:$extData")
        val activity = hostActivity as CompatBaseActivity<*>
        activity.dismissProgress()
        LogHelper.info("3rdAuth>3rdLogin", "handleLoginFail reason: $reason")
        val type = if (loginSession.isFirstLogin) "2" else "1"

        val wrapper = GNStatReportWrapper()
            .putData("type", type)
            .putData("login_by", RealLoginUserManager.loginBy)
        StatReporter.report(wrapper, "010202003")

        when (reason) {
            // Builds a one-button alert that cannot be dismissed by touching outside it, then
            // reports that the dialog was shown.
            543 -> {
                val dialog: CommonBaseDialog = CommonAlertBuilder().apply {
                    setDescription(activity.getString(R.string.bu))
                    addButton(activity, 1, activity.getString(R.string.a0s), LoginDialogAction(activity))
                }.build()
                dialog.setCanceledOnTouchOutside(false)
                dialog.dismissListener = NoOpDismissListener()
                dialog.show(activity.supportFragmentManager)
                LoginPageReporter.reportDialog("1", "0", "1")
            }

            545 -> {}
            544 -> return
            33 -> {
                ToastUtils.showToastByResId(R.string.a_z, Toast.LENGTH_SHORT)
            }

            25 -> {
                // The raw data string goes straight to the error dialog.
                LoginErrorDialogs.show(activity.supportFragmentManager, data, 4)
            }

            461 -> {
                activity.showCommonAlert(
                    CoroutineAwaiter.getErrorMessage(AppContext2.getContext(), reason),
                    R.string.a0s, 0, true, true, null
                )
            }

            43 -> {}

            else -> {
                // Reasons 461, 540 and 541 get a common alert, and 532 gets a toast; all of these
                // take their message from the application context. Any other reason shows a toast
                // whose message comes from the activity context.
                if (reason == 540 || reason == 541) {
                    activity.showCommonAlert(
                        CoroutineAwaiter.getErrorMessage(AppContext2.getContext(), reason),
                        R.string.a0s, 0, true, true, null
                    )
                } else if (reason == 532) {
                    ToastUtils.showToast(Toast.LENGTH_SHORT, CoroutineAwaiter.getErrorMessage(AppContext2.getContext(), reason))
                } else {
                    ToastUtils.showToast(Toast.LENGTH_SHORT, CoroutineAwaiter.getErrorMessage(activity, reason))
                }
            }
        }
        // setPackage limits the intent to this app's own package.
        LocalBroadcasts.getInstance(AppContext2.getContext()).sendBroadcast(Intent("sg.cymeza.voicechat.action.LOGIN_TROUBLE").apply {
            setPackage("sg.cymeza.voicechat")
        })
        RoleManager.instance.notifyLoginFailed(Role.user)
        callback?.onError(reason, data)
    }

    override fun onOpSuccess() {
        TextLogger.log("loginByOtherAccount success with id: ", accountId, "3rdAuth>3rdLogin")
        val activity = hostActivity as CompatBaseActivity<*>
        IntLogWriter.write(StringBuilder("handleLoginSuc type: "), loginType, "3rdAuth>3rdLogin")
        try {
            // Everything up to the status log is inside a catch-all; if it throws before
            // isFirstLogin is assigned, the session treats this as a first login, the same as
            // when no service is available.
            loginSession.isFirstLogin = true
            ServiceGlobals.ensureBound()
            val accountService = ServiceGlobals.getConfig()
            // Any login status other than 2 is treated as a first login.
            val isFirstLogin = if (accountService != null) {
                try {
                    // The status is compared as an Int. For example, status 2 gives a returning
                    // user, status 0 gives a first login, and a RemoteException is treated as a
                    // first login.
                    accountService.getStatus().toInt() != 2
                } catch (e: RemoteException) {
                    true
                }
            } else {
                true
            }
            loginSession.isFirstLogin = isFirstLogin
            // 1 maps to "fb" and 8 maps to "gg"; any other type gets an empty label.
            val loginBy = when (loginType) {
                1 -> "fb"
                8 -> "gg"
                else -> ""
            }
            val flowTracker = InstallReporter.InstanceHolder.INSTANCE
            // A first login registers an install under the label. A returning login instead
            // submits a LoginReportTask and schedules a report with false.
            if (isFirstLogin) {
                flowTracker.registerInstall(AppContext2.getContext(), loginBy)
            } else {
                val context: Context = AppContext2.getContext()
                val statHelper = HamoStatisManager.getInstance()
                StatTaskScheduler.submit(LoginReportTask(statHelper, loginBy, context))
                flowTracker.scheduleReport(false)
            }
            // The status is read a second time only for the log line below, falling back to -1
            // when unavailable.
            val statusService = ServiceGlobals.getConfig()
            val status: Byte = if (statusService != null) {
                try {
                    statusService.getStatus()
                } catch (e: RemoteException) {
                    -1
                }
            } else {
                -1
            }
            LogHelper.info("3rdAuth>3rdLogin", "status:${status.toInt()} ,isfirstLogin:${loginSession.isFirstLogin}")
        } catch (e: Exception) {
            AppLog.error("3rdAuth>3rdLogin", "handleLoginSuc failed: $e")
        }
        // Runs even if the try block above failed part-way.
        ThreadRunner.run(true, ForwardRunnable(ForwardTask(1)))
        BoolLogWriter.write("doLoginForward mIsFirstLogin: ", loginSession.isFirstLogin, "3rdAuth>3rdLogin")
        // Only returning users get ForwardAfterLoginBlock launched in the global scope.
        if (!loginSession.isFirstLogin) {
            CoroutineLauncher.launch(AppScope.global, ForwardAfterLoginBlock(activity))
        }
        // This numeric mapping differs from the string label above: 1 stays 1, 8 becomes 3, and
        // anything else becomes -1.
        val statLoginType = when (loginType) {
            1 -> 1
            8 -> 3
            else -> -1
        }
        LastLoginType.save(statLoginType)
        // login_staytime is now minus preLoginingTimer. For example, 12000 - 9500 gives 2500 ms.
        val wrapper = GNStatReportWrapper().putData("type", if (loginSession.isFirstLogin) "2" else "1")
            .putData("login_staytime", (System.currentTimeMillis() - RealLoginUserManager.preLoginingTimer).toString())
            .putData("login_by", RealLoginUserManager.loginBy)
        StatReporter.report(
            wrapper,
            "010202002"
        )
        // The extra receives true for returning users and false for first logins.
        RoleManager.instance.changeUid(Role.user, loginType.toString(), RoleChangeExtra(!loginSession.isFirstLogin))
        callback?.onSuccess()
    }

    override fun asBinder(): IBinder? = null
}
