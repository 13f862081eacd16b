/*
 * Tracks one inviter's mic session on a StateMachine started in WaitingConfirm during
 * construction. RECV_CONFIRM moves it to OnMic. FINISH, whether it comes from handleMicStop(),
 * InviterTimeoutLauncher or InviterEnterFinisher, moves WaitingConfirm or OnMic to Finished. The
 * Finished hook doFinish pulls the Int reason from the posted args and reports it through
 * onSessionStop.
 */
package sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite

import sg.cymeza.voicechat.DefaultBase
import sg.cymeza.voicechat.MediaTopics
import sg.cymeza.voicechat.MicInviteData
import sg.cymeza.voicechat.MicInviteListener
import sg.cymeza.voicechat.ParamList
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.utils.CoroutineScopedState
import sg.dalvadex.live.room.utils.StateMachine
import sg.dalvadex.live.room.utils.StateTransitionBuilder
import sg.dalvadex.live.room.utils.argsOf
import sg.dalvadex.live.room.utils.config
import sg.dalvadex.live.room.utils.createState

/**
 * 邀请者的连麦会话。
 *
 * **状态流转：**
 * ```
 * WaitingConfirm → (RECV_CONFIRM) → OnMic → (FINISH) → Finished
 * WaitingConfirm → (FINISH) → Finished
 * ```
 */
class MicInviterSession(
    val inviteData: MicInviteData,
    private val onSessionStop: (session:MicInviterSession, reason: Int) -> Unit
) : DefaultBase() {
    companion object {
        val TAG: String = LiveTag.ofModule(
            "inviter_sess",
            LiveTag.Category.MODULE, "mic_new", "base"
        )

        /** The state machine's transitions, as the session's init configures them. */
        @JvmStatic
        fun configureTransitions(
            stateWaitingConfirm: CoroutineScopedState<*>, stateOnMic: CoroutineScopedState<*>,
            stateFinished: CoroutineScopedState<*>, builder: StateTransitionBuilder
        ): Any? {
            // These three lines repeat init's config block, which does not call this function, so
            // a transition changed in one place must be changed in the other.
            builder.add(StateTransitionBuilder.transition(stateWaitingConfirm, stateOnMic), Event.RECV_CONFIRM)
            builder.add(StateTransitionBuilder.transition(stateWaitingConfirm, stateFinished), Event.FINISH)
            builder.add(StateTransitionBuilder.transition(stateOnMic, stateFinished), Event.FINISH)
            return Unit
        }
    }

    enum class State {
        /** 等待对方确认 */
        WaitingConfirm,

        /** 在麦上 */
        OnMic,

        /** 结束 */
        Finished
    }

    /**
     * There is no REJECT here: the only way out of WaitingConfirm other than RECV_CONFIRM is
     * FINISH.
     */
    enum class Event {
        RECV_CONFIRM,
        FINISH
    }

    /** 状态机 */
    val stateMachine = StateMachine()

    /**
     * States are created first because config links them; tag and logger are assigned before
     * start() puts the machine in WaitingConfirm.
     */
    init {
        MediaTopics.MIC_INVITE.log(TAG, "MicInviterSession created. inviteData = $inviteData")

        val stateWaitingConfirm = stateMachine.createState(State.WaitingConfirm) { onTransitionHook = this@MicInviterSession::doCallbackReqInvite }
        val stateOnMic = stateMachine.createState(State.OnMic) { onTransitionHook = this@MicInviterSession::doMicOn }
        val stateFinished = stateMachine.createState(State.Finished) { onTransitionHook = this@MicInviterSession::doFinish }

        stateMachine.config {
            add(StateTransitionBuilder.transition(stateWaitingConfirm, stateOnMic), Event.RECV_CONFIRM)
            add(StateTransitionBuilder.transition(stateWaitingConfirm, stateFinished), Event.FINISH)
            add(StateTransitionBuilder.transition(stateOnMic, stateFinished), Event.FINISH)
        }

        stateMachine.tag = TAG
        // Inviter transitions are logged through MicInviteListener rather than the invitee's
        // RoomCallbacks2.
        stateMachine.logger = MicInviteListener()
        stateMachine.start(stateWaitingConfirm)
    }

    ///////////////////////////加入/退出

    private fun doCallbackReqInvite(
        scope: CoroutineScopedState<*>, oldState: StateMachine.State2, event: Enum<*>,
        data: Any?
    ) {
    }

    private fun doMicOn(
        scope: CoroutineScopedState<*>, oldState: StateMachine.State2, event: Enum<*>,
        data: Any?
    ) {
    }

    /** 结束会话，并以 reason 回调 onSessionStop。 */
    private fun doFinish(
        scope: CoroutineScopedState<*>, oldState: StateMachine.State2, event: Enum<*>, data: Any?
    ) {
        MediaTopics.MIC_INVITE.log(
            TAG, "doFinish, " +
                    "oldState = $oldState, event = $event, " +
                    "args = $data"
        )
        // Throws unless data is a ParamList with an Int first item; handleMicStop(7) yields reason
        // 7, InviterTimeoutLauncher 13 and InviterEnterFinisher 0.
        val reason = (data as ParamList).items[0] as Int
        onSessionStop(this, reason)
    }

    /** 强制停止 */
    fun handleMicStop(reason: Int) {
        MediaTopics.MIC_INVITE.log(TAG, "handleMicStop() called with: reason = $reason")
        // Only posts the event: FINISH has transitions from WaitingConfirm and OnMic alone, and
        // where it does move the machine, doFinish reports the reason.
        stateMachine.post(Event.FINISH, argsOf(reason))
    }

    ///////////////////////////Helpers

    override fun toString(): String =
        "MicInviterSession(sessionId=${inviteData.sessionId}, state=${stateMachine.currentState.name})"
}
