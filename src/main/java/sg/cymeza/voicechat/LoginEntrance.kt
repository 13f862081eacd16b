/*
 * Opens the login page from a FragmentActivity unless a guard stops it first. The guards are the
 * isVisitor state, a null activity, and a login or phone-login screen already current while the
 * top activity is alive. Each stop is logged.
 */
package sg.cymeza.voicechat

import android.app.Activity
import sg.dalvadex.live.login.page.LoginPageActivity
import sg.dalvadex.live.login.phone.LoginPhoneActivity

object LoginEntrance {
    private const val TAG = "LoginEntrance"


    @JvmStatic
    fun doStartLogin(activity: androidx.fragment.app.FragmentActivity?, enterFrom: String) {
        // Returns early whenever isVisitor() is false.
        if (!LoginStateManager.isVisitor()) {
            YYLog.warn(
                TAG,
                "startLogin() current is visitor, do not need to open the login page"
            )
            return
        }

        if (activity == null) {
            YYLog.error(
                TAG,
                "startLogin() activity is null, do not need to open the login page"
            )
            return
        }

        // curActivity comes from AppContextHolder and topActivity from CompatBaseActivity. Only
        // curActivity's type is checked.
        val curActivity: Activity? = AppContextHolder.getCurrentActivity()
        val topActivity = CompatBaseActivity.getCurrent()
        LogFacade.info(
            "LoginPageUtils",
            "loginPageShowing() cur:$curActivity, top:$topActivity"
        )
        // When a login screen is current but the top activity is null or finishing, the code falls
        // through and launches a new login page.
        if (curActivity is LoginPageActivity || curActivity is LoginPhoneActivity) {
            if (topActivity == null || topActivity.isFinishingOrDestroyed()) {
                LogFacade.error(
                    "LoginPageUtils",
                    "loginPageShowing() isFinishedOrFinishing"
                )
            } else {
                LogFacade.info("LoginPageUtils", "loginPageShowing() showing")
                YYLog.error(
                    TAG,
                    "startLogin() activity is showing, do not need to open the login page"
                )
                return
            }
        }
        // extraParams is always null and only appears in the log line.
        val extraParams = null
        YYLog.info(
            TAG,
            "startLogin() enterFrom=" + enterFrom + " extraParams=" + extraParams
        )
        LoginPageActivity.ActivityLauncher.launch(activity)
    }

    /**
     * Alias that runs the same checks and launch.
     */
    @JvmStatic
    fun showLoginPageIfNeeded(activity: androidx.fragment.app.FragmentActivity?, enterFrom: String) {
        doStartLogin(activity, enterFrom)
    }
}
