package sg.cymeza.voicechat

import sg.dalvadex.live.call.session.CallSessionManager

/** How a call that had started came to stop. */
sealed class CallStopState {
    class CallStartedButStopped(@JvmField val reason: CallSessionManager.DisconnectReason) : CallStopState()
}
