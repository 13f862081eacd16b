package sg.dalvadex.live.call.session

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import sg.cymeza.voicechat.ConfigHolder10
import sg.cymeza.voicechat.HandlerResult
import sg.cymeza.voicechat.RequestHandler

class CallStateRouter(val callSession: CallSessionManager) : RequestHandler() {
    /** True while the media SDK stage is held by the call module (the last dispatch named this router). */
    private val sdkReady = MutableStateFlow(false)

    override fun process(stateResponse: ConfigHolder10): HandlerResult? {
        val ret = HandlerResult()
        // A response for another stage means another module has taken over, so an active call is
        // ended.
        if (stateResponse.config != this) {
            sdkReady.value = false
            if (callSession.stateMachine.isActive) {
                callSession.disconnect(CallSessionManager.DisconnectReason.StopByOtherModule)
            }
            // In both branches the response is passed down the chain, or an empty result is
            // returned at the end.
            if (!hasNext()) {
                return ret
            }
        } else {
            sdkReady.value = true
            if (!hasNext()) {
                return ret
            }
        }
        return handle(stateResponse)
    }

    /** Waits until the SDK stage is the call's; false when it is not within READY_TIMEOUT_MS. */
    suspend fun awaitReady(): Boolean =
        withTimeoutOrNull(READY_TIMEOUT_MS) { sdkReady.first { it } } ?: false

    companion object {
        private const val READY_TIMEOUT_MS = 10_000L
    }
}
