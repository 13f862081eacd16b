package sg.cymeza.voicechat

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sg.dalvadex.live.MainActivity
import sg.dalvadex.live.information.UserInfoCollectActivity

/**
 * Sends a returning user on after login: to the main screen when the stored birthday is valid,
 * otherwise to the info-collection screen; the login screen is then closed.
 */
class ForwardAfterLoginBlock(private val activity: CompatBaseActivity<*>) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val userInfo = UserInfoLegalChecker.suspendGetUserInfo()
        val birthdayValid = UserInfoLegalChecker.checkBirthdayValid(userInfo)
        withContext(Dispatchers.Main) {
            if (birthdayValid) {
                MainActivity.Navigator.startMainUi2(activity, false, Bundle())
            } else {
                UserInfoCollectActivity.Launcher.start(activity, "USER_INFO_COLLECT_FROM_SIGN_IN", null)
            }
            activity.finish()
        }
    }
}
