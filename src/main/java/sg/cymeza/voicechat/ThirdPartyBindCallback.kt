/*
 * Handles the integer result of binding a third-party account. Each outcome dismisses the
 * activity's progress dialog, shows a toast and reports to ResultCallback21. onIntResult is the
 * failure path and reports 3. onIntResultAlt branches on the code: on 200 it syncs social info
 * with UserInfoManager and then calls onComplete, on 409 it reports 5, and on anything else it
 * reports 3.
 */
package sg.cymeza.voicechat

import android.os.IBinder
import android.widget.Toast
import com.yy.iheima.outlets.YYServiceUnboundException
import unnamed.CodeTrace

class ThirdPartyBindCallback(
    val activity: BaseActivity,
    val accountService: SvgaSdkHelper,
    val thirdType: Int,
    val bindId: String?,
    isInRoomBind: Boolean,
    assistant: ResultCallback21
) : IntResultListener2 {
    val urlSwitch: String = "1"
    val assistant: ResultCallback21 = assistant

    override fun onIntResult(res: Int) {
        CodeLogger.log("bind3rdPartyAccount onGetIntFailed:", res, "3rdAuth>3rdBind")
        (activity as CompatBaseActivity<*>).dismissProgress()
        ToastUtils.showToastByResId(R.string.a7t, Toast.LENGTH_SHORT)
        assistant.onResult(3)
    }

    override fun onIntResultAlt(res: Int) {
        CodeTrace.log("bind3rdPartyAccount onGetIntSuccess:", res, "3rdAuth>3rdBind")
        (activity as CompatBaseActivity<*>).dismissProgress()
        when (res) {
            200 -> {
                ToastUtils.showToastByResId(R.string.a8h, Toast.LENGTH_SHORT)
                val userId = bindId
                LogFacade.info("3rdAuth>3rdBind", "updateSocialInfo")
                val thirdTypeName = if (thirdType == 1) "" else ""
                TextLogger.log("updateSocialInfo start ", userId, "LoginUtils")
                // If reading the uid fails because the service is unbound, the social-info sync is
                // skipped, but the assistant still gets onComplete as on the success path.
                val uid = try {
                    AccountInfo.currentUid()
                } catch (e: YYServiceUnboundException) {
                    LogFacade.exception("LoginUtils", "updateSocialInfo error exception", e)
                    assistant.onComplete()
                    return
                }
                UserInfoManager.getInstance().syncSocialInfo(uid, thirdTypeName, userId, urlSwitch, null, null, null,
                    UpdateSocialRunnable(), SocialInfoErrorTask()
                )
                assistant.onComplete()
            }
            // Code 409 gets its own toast and result 5; every other non-200 code is reported like
            // onIntResult, with result 3.
            409 -> {
                ToastUtils.showToastByResId(R.string.a7s, Toast.LENGTH_SHORT)
                assistant.onResult(5)
            }
            else -> {
                ToastUtils.showToastByResId(R.string.a7t, Toast.LENGTH_SHORT)
                assistant.onResult(3)
            }
        }
    }

    override fun asBinder(): IBinder? {
        return null
    }
}
