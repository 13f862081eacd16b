/*
 * Pushes a third-party account email to the user profile when it differs from the locally
 * configured email. The local email is read from the service config, and a missing config or a
 * service or remote error leaves it at its initial value. A changed email is sent through
 * updateUserInfo, whose callback logs success or the failure reason. Every other outcome is logged
 * once with the reason it stopped.
 */
package sg.cymeza.voicechat

import android.os.IBinder
import android.os.RemoteException
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.dalvadex.live.login.bean.User3rdInfo
import unnamed.RxErrorLogger

object ThirdInfoUploader {

    private const val TAG = "third-updaze"

    @JvmStatic
    fun uploadThirdInfo(remote: User3rdInfo?) {
        val afterClient: String
        if (remote != null) {
            val remoteEmail = remote.email
            if (remoteEmail != null) {
                var localEmail: String? = ""
                try {
                    // An unbound service or RemoteException is swallowed, and the comparison below
                    // uses the initial local value.
                    val config = ServiceGlobals.getConfig()
                    if (config != null) {
                        try {
                            localEmail = config.email
                        } catch (e: RemoteException) {
                        }
                    }
                } catch (e: YYServiceUnboundException) {
                }
                if (remoteEmail == localEmail) {
                    afterClient = "email has never changed"
                } else {
                    val map = HashMap<String, String>()
                    map["email"] = remoteEmail
                    LogFacade.info("uploadThirdInfo", "uploadThirdInfo  $map")
                    try {
                        // The second map is passed empty, so only the email field is updated.
                        UserReportManager2.updateUserInfo(map, HashMap(), object : ResultListener10 {
                            override fun onOpFailed(reason: Int) {
                                RxErrorLogger.logWithPrefix(
                                    "updateUserInfo onOpFailed reason: ",
                                    reason,
                                    "third-updaze"
                                )
                            }

                            override fun onOpSuccess() {
                                YYLog.info("third-updaze", "updateUserInfo onOpSuccess")
                            }

                            // The listener is used as a local object, so it returns no binder.
                            override fun asBinder(): IBinder? = null
                        })
                    } catch (e: YYServiceUnboundException) {
                    }
                    // Returning here skips the final log, so the upload path logs only through the
                    // request and its callback.
                    return
                }
            } else {
                afterClient = "remote email is null"
            }
        } else {
            afterClient = "remote user is null"
        }
        YYLog.info(TAG, afterClient)
    }
}
