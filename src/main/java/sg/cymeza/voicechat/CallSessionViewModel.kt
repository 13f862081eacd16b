/*
 * Mirrors the shared call session into this view model's observable state. The init block first
 * reads the session manager's current state machine, setting stateA, stateB and the duration
 * timer. It then registers a session listener and a voice-level listener. From then on the session
 * listener drives the same fields on prepare, connect success and stop, and uid lists from the
 * voice-level listener are emitted into flow. startCall2 and endCall only forward to the session
 * manager, and onCleared2 unregisters both listeners from it.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import kotlinx.coroutines.launch
import sg.dalvadex.live.call.CallTag
import sg.dalvadex.live.call.StartCallParam
import sg.dalvadex.live.call.session.CallListener
import sg.dalvadex.live.call.session.CallSessionManager
import sg.dalvadex.live.call.session.CallStateMachine
import sg.dalvadex.live.room.utils.StateMachine

class CallSessionViewModel : BaseCallViewModel() {
    companion object {
        private val TAG = CallTag.ofModule("human_call", CallTag.Category.UI, "vm")
    }

    val sessionListener: CallListener = object : CallListener {
        override fun onPrepare(param: CallSessionManager.CallStartParam) {
            // stateA turns true at prepare, before any connection exists, while stateB waits for
            // connect success.
            emitValue(this@CallSessionViewModel.stateA, true)
        }

        override fun onConnect(param: CallSessionManager.CallStartParam) {
        }

        override fun onConnectSuccess(param: CallSessionManager.CallStartParam) {
            // The uptime clock is monotonic, so wall-clock changes do not skew the timer; both
            // tick fields start equal and durationTicker first runs 1000 ms later.
            val uptimeMillis = SystemClock.uptimeMillis()
            emitValue(this@CallSessionViewModel.durationData, CallTimerTick(uptimeMillis, uptimeMillis))
            ThreadUtils2.postDelayed(this@CallSessionViewModel.durationTicker, 1000L)
            emitValue(this@CallSessionViewModel.stateB, true)
        }

        override fun onStop(param: CallSessionManager.CallStartParam, stopReason: CallSessionManager.DisconnectReason) {
            // stateB and stateA are cleared, stateC records the stop reason, and the ticker is
            // cancelled so no tick follows a stop.
            emitValue(this@CallSessionViewModel.stateB, false)
            emitValue(this@CallSessionViewModel.stateA, false)
            emitValue(this@CallSessionViewModel.stateC, CallStopState.CallStartedButStopped(stopReason))
            ThreadUtils2.cancel(this@CallSessionViewModel.durationTicker)
        }
    }

    val uidListener: UidListListener = object : UidListListener {
        override fun onUidListChanged(uidList: List<Int>) {
            val viewModel = this@CallSessionViewModel
            // emit suspends, so each list change launches its own coroutine on the view model
            // scope.
            viewModel.getScope().launch {
                viewModel.flow.emit(uidList)
            }
        }
    }

    /**
     * Listeners report only later transitions, so the current state is replayed here, otherwise a
     * view model created mid-call would show no call.
     */
    init {
        val currentState: CallStateMachine = CallSessionManager.stateMachine
        if (currentState.isActive) {
            emitValue(this.stateA, true)
        }
        val onStreamRenewalError: StateMachine = currentState.machine
        if (onStreamRenewalError.currentState is CallStateMachine.ConnectedState) {
            emitValue(this.stateB, true)
            // The timer restarts at creation, not at the real connect time: joining a call 30 s in
            // still starts the tick from now.
            val uptimeMillis = SystemClock.uptimeMillis()
            emitValue(this.durationData, CallTimerTick(uptimeMillis, uptimeMillis))
            ThreadUtils2.postDelayed(this.durationTicker, 1000L)
        }
        val listenerList = CallSessionManager.stateListener
        // The contains check under the list's own lock keeps a listener from being added twice.
        synchronized(listenerList) {
            if (!listenerList.listeners.contains(this.sessionListener)) {
                listenerList.listeners.add(this.sessionListener)
            }
        }
        CallSessionManager.addVoiceLevelListener(this.uidListener)
    }

    override fun startCall2(param: StartCallParam) {
        CallSessionManager.prepare(CallSessionManager.CallStartParam(param.peerUid, param.channelId))
    }

    override fun endCall() {
        CallSessionManager.disconnect(CallSessionManager.DisconnectReason.Normal)
    }

    override fun onCleared2() {
        super.onCleared2()
        val listenerList = CallSessionManager.stateListener
        // Removal takes the same lock as registration in init.
        synchronized(listenerList) {
            listenerList.listeners.remove(this.sessionListener)
        }
        CallSessionManager.removeVoiceLevelListener(this.uidListener)
    }
}
