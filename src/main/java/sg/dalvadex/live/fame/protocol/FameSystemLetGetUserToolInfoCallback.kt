package sg.dalvadex.live.fame.protocol

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.svcapi.RequestCallback

/** Resumes a user tool info query with the identity tags of the response, or an empty list on timeout. */
class FameSystemLetGetUserToolInfoCallback(
    private val continuation: CancellableContinuation<List<UserToolAdditionInfo>>
) : RequestCallback<PCS_QryUserToolAdditionInfoRes>() {

    override fun onResponse(res: PCS_QryUserToolAdditionInfoRes) {
        AppLog.info(TAG, "pullUserTool Info res : $res")
        if (continuation.isActive) {
            continuation.resume(res.getIdentityTags())
        }
    }

    override fun onTimeout() {
        AppLog.error(TAG, "pullUserTool Info timeout")
        if (continuation.isActive) {
            continuation.resume(arrayListOf())
        }
    }

    private companion object {
        const val TAG = "FameSystemLet#"
    }
}
