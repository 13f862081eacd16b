package sg.dalvadex.live.call.session

import sg.dalvadex.live.call.session.CallSessionManager.CallStartParam
import sg.dalvadex.live.call.session.CallSessionManager.DisconnectReason

/**
 * listen call state change events
 *
 * event name like a verb, means the event will be triggered to tell this message.
 */
interface CallListener {
    fun onPrepare(param: CallStartParam)

    fun onConnect(param: CallStartParam)

    fun onConnectSuccess(param: CallStartParam)

    /**
     * stopReason says why the call ended, e.g. ServerNotifyReason when the server's end
     * notification closed it.
     */
    fun onStop(param: CallStartParam, stopReason: DisconnectReason)

    /**
     * default do nothing
     */
    class NoOpCallListener : CallListener {
        override fun onPrepare(param: CallStartParam) {
        }

        override fun onConnect(param: CallStartParam) {
        }

        override fun onConnectSuccess(param: CallStartParam) {
        }

        override fun onStop(param: CallStartParam, stopReason: DisconnectReason) {
        }
    }
}
