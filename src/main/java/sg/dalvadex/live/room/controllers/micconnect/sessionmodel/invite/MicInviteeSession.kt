/*
 * Tracks one invitee's mic session on a StateMachine that starts in WaitingConfirm as soon as the
 * object is built. ACCEPT moves it to OnMic. REJECT and FINISH move it to Finished, whose hook
 * doFinish passes the reason from the posted args to onSessionStop. InviteeTimeoutLauncher posts
 * FINISH with reason 13 after 45 seconds.
 */
package sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite

import sg.cymeza.voicechat.DefaultBase
import sg.cymeza.voicechat.MediaTopics
import sg.cymeza.voicechat.MicInviteData
import sg.cymeza.voicechat.ParamList
import sg.cymeza.voicechat.RoomCallbacks2
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.utils.CoroutineScopedState
import sg.dalvadex.live.room.utils.StateMachine
import sg.dalvadex.live.room.utils.StateTransitionBuilder
import sg.dalvadex.live.room.utils.config
import sg.dalvadex.live.room.utils.createState

/**
 * 被邀请者的连麦会话。
 *
 * **状态：** WaitingConfirm → OnMic → Finished，由 [stateMachine] 驱动。
 */
class MicInviteeSession(
    val inviteData: MicInviteData,
    private val onSessionStop: (session: MicInviteeSession, reason: Int) -> Unit
) : DefaultBase() {
    /**
     * TAG labels both this class's log lines and its state machine's.
     */
    companion object {
        val TAG: String = LiveTag.ofModule(
            "invitee_sess",
            LiveTag.Category.MODULE, "mic_new", "base"
        )
    }

    enum class State {
        /** 等待确认 */
        WaitingConfirm,

        /** 在麦上 */
        OnMic,

        /** 结束 */
        Finished
    }

    /**
     * REJECT exists only for the invitee; the inviter's session has RECV_CONFIRM and FINISH
     * instead.
     */
    enum class Event {
        /** 接受 */
        ACCEPT,

        /** 拒绝 */
        REJECT,

        /** 结束 */
        FINISH,
    }

    /** 状态机 */
    val stateMachine = StateMachine()

    /**
     * States are created before config because the transitions link them, and tag and logger are
     * assigned before start().
     */
    init {
        MediaTopics.MIC_INVITE.log(TAG, "MicInviteeSession created. inviteData = $inviteData")

        val stateWaitingConfirm = stateMachine.createState(State.WaitingConfirm) { onTransitionHook = this@MicInviteeSession::doCreateInvitation }
        val stateOnMic = stateMachine.createState(State.OnMic) { onTransitionHook = this@MicInviteeSession::doMicOn }
        val stateFinished = stateMachine.createState(State.Finished) { onTransitionHook = this@MicInviteeSession::doFinish }

        // FINISH is configured from WaitingConfirm and OnMic. A session still in WaitingConfirm
        // reaches Finished through REJECT or FINISH.
        stateMachine.config {
            // ACCEPT is configured only from WaitingConfirm and nothing leads back there, so OnMic
            // can be entered at most once.
            add(StateTransitionBuilder.transition(stateWaitingConfirm, stateOnMic), Event.ACCEPT)
            add(StateTransitionBuilder.transition(stateWaitingConfirm, stateFinished), Event.REJECT)
            add(StateTransitionBuilder.transition(stateWaitingConfirm, stateFinished), Event.FINISH)
            add(StateTransitionBuilder.transition(stateOnMic, stateFinished), Event.FINISH)
        }

        stateMachine.tag = TAG
        // The invitee machine logs through RoomCallbacks2, while the inviter one uses
        // MicInviteListener.
        stateMachine.logger = RoomCallbacks2()
        stateMachine.start(stateWaitingConfirm)
    }

    ///////////////////////////加入/退出

    private fun doCreateInvitation(
        scope: CoroutineScopedState<*>, oldState: StateMachine.State2, event: Enum<*>,
        data: Any?
    ) {
    }

    private fun doMicOn(
        scope: CoroutineScopedState<*>, oldState: StateMachine.State2, event: Enum<*>,
        data: Any?
    ) {
    }

    /** Ends the session: onSessionStop gets the reason that REJECT or FINISH carries (argsOf(Int)). */
    private fun doFinish(
        scope: CoroutineScopedState<*>, oldState: StateMachine.State2, event: Enum<*>,
        data: Any?
    ) {
        MediaTopics.MIC_INVITE.log(
            TAG, "doFinish, " +
                    "oldState = $oldState, event = $event, " +
                    "args = $data"
        )
        // data must be a ParamList whose first item is an Int, e.g. argsOf(13) from
        // InviteeTimeoutLauncher gives reason 13; any other args make the casts throw.
        onSessionStop(this, (data as ParamList).items[0] as Int)
    }

    ///////////////////////////Helpers

    override fun toString(): String =
        "MicInviteeSession(sessionId=${inviteData.sessionId}, state=${stateMachine.currentState.name})"
}
