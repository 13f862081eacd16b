/*
 * Relays a PPinCodeUpdatePasswordRes to a ResultListener10. resCode 200 calls onOpSuccess, any
 * other code goes to onOpFailed, and a timeout to onOpFailed(13). RemoteExceptions from the
 * listener are dropped.
 */
package sg.dalvadex.live.user

import android.os.RemoteException
import sg.cymeza.voicechat.ResultListener10
import sg.cymeza.voicechat.StringBuilderLogger
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PPinCodeUpdatePasswordRes
import sg.cymeza.voicechat.svcapi.RequestCallback

class PinCodeUpdatePasswordCallback(
    private val manager: AppUserInfoManager,
    private val listener: ResultListener10?
) : RequestCallback<PPinCodeUpdatePasswordRes>() {

    override fun onResponse(res: PPinCodeUpdatePasswordRes) {
        StringBuilderLogger.logInt(
            StringBuilder("handlePinCodeUpdatePasswordRes:seq=").append(res.seqId).append(",resCode="),
            res.resCode.toInt(),
            "lorlator-app"
        )
        if (listener != null) {
            val code = res.resCode.toInt()
            try {
                // Only 200 counts as success, as for AppUserInfoManager's old-password update,
                // while its pin-code path accepts 0.
                if (code == 200) {
                    listener.onOpSuccess()
                } else {
                    listener.onOpFailed(code)
                }
            } catch (e: RemoteException) {
            }
        }
    }

    override fun onTimeout() {
        if (listener != null) {
            try {
                listener.onOpFailed(13)
            } catch (e: RemoteException) {
            }
        }
    }
}
