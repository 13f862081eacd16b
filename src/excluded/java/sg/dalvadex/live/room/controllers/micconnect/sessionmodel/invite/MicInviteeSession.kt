package sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite

import sg.cymeza.voicechat.DefaultBase
import sg.cymeza.voicechat.MediaTopics
import sg.cymeza.voicechat.MicInviteData
import sg.cymeza.voicechat.ParamList
import sg.cymeza.voicechat.RoomCallbacks2
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.utils.CoroutineScopedState
import sg.dalvadex.live.room.utils.StateMachine
import sg.dalvadex.live.room.utils.StateMachine.State2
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
     * All states and transitions are built before start(). start() enters WaitingConfirm, whose
     * onEnter is doCreateInvitation.
     */
    init {
        MediaTopics.MIC_INVITE.v(TAG, "MicInviteeSession created. inviteData = $inviteData")

        val stateWaitingConfirm = stateMachine.createState<Any>(
            State.WaitingConfirm,
            onEnter = this::doCreateInvitation
        )
        val stateOnMic = stateMachine.createState<Any>(
            State.OnMic,
            onEnter = this::doMicOn
        )
        val stateFinished = stateMachine.createState<Any>(
            State.Finished, onEnter = this::doFinish
        )

        // FINISH is configured only from OnMic. A session still in WaitingConfirm reaches Finished
        // only through REJECT.
        stateMachine.config {
            specifyEvent(transitionBetween(stateWaitingConfirm, stateOnMic), Event.ACCEPT)
            specifyEvent(transitionBetween(stateWaitingConfirm, stateFinished), Event.REJECT)
            specifyEvent(transitionBetween(stateOnMic, stateFinished), Event.FINISH)
        }

        // The tag and listener are assigned before start(), so they are already set when the
        // initial state is entered.
        stateMachine.tag = TAG
        stateMachine.listener = RoomCallbacks2()
        stateMachine.start(stateWaitingConfirm)
    }

    ///////////////////////////加入/退出

    private fun doCreateInvitation(
        scope: CoroutineScopedState<*>, oldState: State2<*>, event: Enum<*>,
        args: ParamList?
    ) {
    }

    private fun doMicOn(
        scope: CoroutineScopedState<*>, oldState: State2<*>, event: Enum<*>,
        args: ParamList?
    ) {
    }

    /**
     * This only logs. onSessionStop is never called from this class, and args is not read, so
     * FINISH may carry no args here.
     */
    private fun doFinish(
        scope: CoroutineScopedState<*>, oldState: State2<*>, event: Enum<*>,
        args: ParamList?
    ) {
        MediaTopics.MIC_INVITE.v(
            TAG, "doFinish, " +
                    "oldState = $oldState, event = $event, " +
                    "args = $args"
        )
    }

    ///////////////////////////Helpers

    override fun toString(): String =
        "MicInviteeSession(sessionId=${inviteData.sessionId}, state=${stateMachine.currentState.name})"
}
