package sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite

import sg.cymeza.voicechat.DefaultBase
import sg.cymeza.voicechat.MediaTopics
import sg.cymeza.voicechat.MicInviteData
import sg.cymeza.voicechat.MicInviteListener
import sg.cymeza.voicechat.ParamList
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.utils.CoroutineScopedState
import sg.dalvadex.live.room.utils.StateMachine
import sg.dalvadex.live.room.utils.StateMachine.State2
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
    }

    enum class State {
        /** 等待对方确认 */
        WaitingConfirm,

        /** 在麦上 */
        OnMic,

        /** 结束 */
        Finished
    }

    enum class Event {
        RECV_CONFIRM,
        FINISH
    }

    /** 状态机 */
    val stateMachine = StateMachine()

    /**
     * States are wired before start(), and start() enters WaitingConfirm through
     * doCallbackReqInvite.
     */
    init {
        MediaTopics.MIC_INVITE.v(TAG, "MicInviterSession created. inviteData = $inviteData")

        val stateWaitingConfirm = stateMachine.createState<Any>(
            State.WaitingConfirm,
            onEnter = this::doCallbackReqInvite
        )
        val stateOnMic = stateMachine.createState<Any>(
            State.OnMic,
            onEnter = this::doMicOn
        )
        val stateFinished = stateMachine.createState<Any?>(
            State.Finished, onEnter = this::doFinish
        )

        // FINISH is valid from both WaitingConfirm and OnMic. RECV_CONFIRM is valid only from
        // WaitingConfirm. No event leaves Finished.
        stateMachine.config {
            specifyEvent(transitionBetween(stateWaitingConfirm, stateOnMic), Event.RECV_CONFIRM)
            specifyEvent(transitionBetween(stateWaitingConfirm, stateFinished), Event.FINISH)
            specifyEvent(transitionBetween(stateOnMic, stateFinished), Event.FINISH)
        }

        // The tag and listener are assigned before start(), so they are set when WaitingConfirm is
        // entered.
        stateMachine.tag = TAG
        stateMachine.listener = MicInviteListener()
        stateMachine.start(stateWaitingConfirm)
    }

    ///////////////////////////加入/退出

    private fun doCallbackReqInvite(
        scope: CoroutineScopedState<*>, oldState: State2<*>, event: Enum<*>,
        args: ParamList?
    ) {
    }

    private fun doMicOn(
        scope: CoroutineScopedState<*>, oldState: State2<*>, event: Enum<*>,
        args: ParamList?
    ) {
    }

    /** 结束会话，并以 reason 回调 onSessionStop。 */
    private fun doFinish(
        scope: CoroutineScopedState<*>, oldState: State2<*>, event: Enum<*>, args: ParamList?
    ) {
        MediaTopics.MIC_INVITE.v(
            TAG, "doFinish, " +
                    "oldState = $oldState, event = $event, " +
                    "args = $args"
        )
        // Every FINISH must carry argsOf(Int). Null args throw NullPointerException, and a non-Int
        // value throws ClassCastException. Shown senders pass the caller's reason, 13 on timeout,
        // or 0 on entry.
        val reason = args!!.value as Int
        // The owner is notified only after the machine has entered Finished.
        onSessionStop(this, reason)
    }

    /** 强制停止 */
    fun handleMicStop(reason: Int) {
        MediaTopics.MIC_INVITE.v(TAG, "handleMicStop() called with: reason = $reason")
        // Posted to the state machine rather than calling doFinish directly, so the configured
        // transitions decide whether it applies.
        stateMachine.post(Event.FINISH, argsOf(reason))
    }

    ///////////////////////////Helpers

    override fun toString(): String =
        "MicInviterSession(sessionId=${inviteData.sessionId}, state=${stateMachine.currentState.name})"
}
