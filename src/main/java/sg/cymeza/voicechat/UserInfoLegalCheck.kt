package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import sg.dalvadex.live.information.UserInfoCollectActivity

/**
 * The check after launch: after [delayMillis], loads the signed-in user's info and, when its birthday
 * or gender is not valid, opens the info-collection screen over [activity] (or the current screen).
 */
class UserInfoLegalCheck(
    private val delayMillis: Long,
    private val activity: BaseActivity?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (delayMillis > 0L) delay(delayMillis)
        val userInfo = UserInfoLegalChecker.suspendGetUserInfo() ?: return
        val valid = UserInfoLegalChecker.checkBirthdayValid(userInfo) && UserInfoLegalChecker.checkGenderValid(userInfo)
        LogFacade.info("UserInfoLegalChecker", "checkAfterLaunch() valid:$valid")
        if (valid) return
        withContext(Dispatchers.Main) {
            val host = activity ?: (AppContext2.getCurrentActivity() as? BaseActivity) ?: return@withContext
            if (!host.isFinishing) {
                UserInfoCollectActivity.Launcher.start(host, "USER_INFO_COLLECT_FROM_SIGN_IN", null)
            }
        }
    }
}
