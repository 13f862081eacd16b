/*
 * Registers a phone number with a pin code. It reports a start event with the pin masked, resets a
 * busy linkd, then either sends the request to the login API with a RegisterPinCodeCallback or
 * fails locally. A local failure notifies the account callback and reports code 2 for no network
 * or 9 for phone 0. The network path returns early, so its outcome arrives only through the
 * callback.
 */
package sg.cymeza.voicechat

import org.json.JSONException
import org.json.JSONObject
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager

class PinCodeRegisterTask(
    private val client: LiveServiceImpl,
    private val callback: AccountSession,
    private val pinCode: ByteArray?,
    private val phone: Long,
    private val registerAgain: Boolean,
    private val hosts: Array<String>,
    private val extras: Array<String>,
    private val deviceId: String,
    private val appId: Int,
    private val channel: Byte,
    private val flags: Int,
) : Runnable {
    override fun run() {
        YYLog.info(
            TAG,
            "YYClient doRegisterWithPinCode," +
                "pin:***," +
                "phone:$phone,registerAgain:$registerAgain",
        )

        val extra =
            JSONObject().apply {
                try {
                    // A masked pin is added only when present. A JSONException is swallowed, so the
                    // start report still carries whichever fields were set before it.
                    pinCode?.let { put("pin_code", "***") }
                    put("my_phone", phone)
                    put("register_again", registerAgain)
                } catch (_: JSONException) {
                    // do nothing...
                }
            }
        val params = extra.toString()
        ColorReporter.reportStart("register_pin_code", params)

        val linkd = client.loginManager
        // A busy linkd (connecting or connected) is cleared and reset before registering. The
        // cleared uid and visitor state are then pushed to AppSupportUtils.
        if (client.linkdState != 0) {
            YYLog.error(TAG, "[client]register user but linkd is in invalid state.")
            val config = client.userDataHolder
            config.sdkUserData.clearForLogout()
            linkd.clearAccountState()
            config.sdkUserData.let { userData ->
                AppSupportUtils.setRegisterUid(userData.uid)
                val isValid = config.isReady
                AppSupportUtils.setVisitorState(userData.visitorUid, isValid)
            }
        }
        val errorMessage: String
        val errorCode: Int
        // Network is checked before the phone, so with no network and phone 0 the reported code is
        // 2.
        if (!IntParser.isNetworkAvailable(client.context)) {
            YYLog.warn(TAG, "[client]login fail due to no network.")
            errorMessage = "no network"
            errorCode = 2
            LiveServiceImpl.notifyLoginResult(callback, false, errorCode, null)
        } else if (phone != 0L) {
            // The same stat session is passed to both the request and RegisterPinCodeCallback.
            val session = SessionStatManager.getInstance().markSessionStart(1)
            // A non-null pinCode is a precondition on this path. Its bytes are decoded as UTF-8
            // text for the request, while the log and start report show only ***.
            client.loginApi.createGroupChat(
                session,
                phone,
                registerAgain,
                String(pinCode!!),
                hosts,
                extras,
                deviceId,
                appId,
                channel,
                flags,
                RegisterPinCodeCallback(client, session, callback),
            )
            return
        } else {
            YYLog.warn(TAG, "[client]login fail due to phone is 0")
            errorMessage = "phone is 0"
            errorCode = 9
            LiveServiceImpl.notifyLoginResult(callback, false, errorCode, null)
        }
        // Only the two local failure branches reach this line, each having set errorMessage and
        // errorCode, and the report is labelled "local".
        ColorReporter.reportFailure(
            "register_pin_code",
            errorCode,
            "local",
            errorMessage,
        )
    }

    private companion object {
        const val TAG = "xlog-login"
    }
}
