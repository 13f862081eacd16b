/*
 * Turns a server end notice into a DISCONNECT event on the connected state, but only when the
 * notice's channel id equals the call's channelId. Notices for other channels are ignored. As a
 * Function2 it fits where a (String, MatchEndNotify) -> Unit is expected.
 */
package sg.dalvadex.live.call.session

import sg.cymeza.voicechat.MatchEndNotify
import sg.dalvadex.live.call.session.CallSessionManager.CallStartParam
import sg.dalvadex.live.call.session.CallSessionManager.DisconnectReason
import sg.dalvadex.live.call.session.CallStateMachine.ConnectedState
import sg.dalvadex.live.call.session.CallStateMachine.Event
import sg.dalvadex.live.room.utils.argsOf
import sg.dalvadex.live.room.utils.dispatchEvent

internal class DisconnectOnNotifyLambda(
    private val channelInfo: CallStartParam,
    private val machineState: ConnectedState
) :
    Function2<String, MatchEndNotify, Unit> {
    override fun invoke(channelId: String, notify: MatchEndNotify) {
        // A plain String equality check: with the call on "B", a notice for "A" is dropped
        // silently.
        if (channelId == channelInfo.channelId) {
            // The notify travels as the event argument wrapped in
            // DisconnectReason.ServerNotifyReason.
            dispatchEvent(
                machineState,
                Event.DISCONNECT,
                argsOf(DisconnectReason.ServerNotifyReason(notify))
            )
        }
    }
}
