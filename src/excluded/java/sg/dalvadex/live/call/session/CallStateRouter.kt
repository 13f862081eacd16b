package sg.dalvadex.live.call.session

import sg.cymeza.voicechat.ConfigHolder10
import sg.cymeza.voicechat.HandlerResult
import sg.cymeza.voicechat.RequestHandler

class CallStateRouter(val callSession: CallSessionManager) : RequestHandler() {
    override fun process(stateResponse: ConfigHolder10): HandlerResult? {
        val ret = HandlerResult()
        // A response for another stage means another module has taken over, so an active call is
        // ended.
        if (stateResponse.config != this) {
            if (callSession.stateMachine.isActive) {
                callSession.disconnect(CallSessionManager.DisconnectReason.StopByOtherModule)
            }
            // In both branches the response is passed down the chain, or an empty result is
            // returned at the end.
            if (!hasNext()) {
                return ret
            }
        } else {
            if (!hasNext()) {
                return ret
            }
        }
        return handle(stateResponse)
    }

}
