/*
 * Drives a live room session through a five-state machine, turning controller callbacks into
 * events and passing each state change on to the session models. Enter-room, login, prepare,
 * active changes and stop each post an event. The inner state classes then call back into
 * SessionModelManager or into each factory's model. Every callback casts this to
 * SessionModelManager, so the only subclass that works here is that manager. currentSessionState
 * reads the machine back as the State enum, which registerFactory uses to replay the steps a late
 * factory missed.
 */
package sg.dalvadex.live.room.controllers

import android.content.Context
import sg.cymeza.voicechat.LiveRoomState
import sg.dalvadex.live.room.utils.StateMachineLogger
import sg.cymeza.voicechat.UiThread
import sg.cymeza.voicechat.runIfOwnerReady
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.utils.StateMachine

abstract class RoomSessionController(
    dataProvider: BaseLiveController.ControllerDeps
) : BaseLiveController(dataProvider) {
    /**
     * registerFactory compares these values with >=, so the declaration order ENDED < PREPARING <
     * STARTED < LOGINED < SUSPENDED is relied on and must not be reordered.
     */
    enum class State {
        ENDED,
        PREPARING,
        STARTED,
        LOGINED,
        SUSPENDED
    }

    enum class Event {
        PREPARE_LIVE,
        ENTER_ROOM,
        LOGIN_SUCCESS,
        RESUME,
        PAUSE,
        LEAVE_ROOM
    }

    val stateMachine: StateMachine
    val sessionState: LiveRoomState

    /**
     * Transition table: from Ended, PREPARE_LIVE leads to Preparing and ENTER_ROOM leads to
     * Started. Preparing moves on to Started, and Started moves to Logined on LOGIN_SUCCESS.
     * Logined and Suspended switch back and forth on PAUSE and RESUME. LEAVE_ROOM leads from every
     * other state to Ended.
     */
    init {
        val preparing = PreparingState()
        val started = StartedState()
        val logined = LoginedState()
        val ended = EndedState()
        val suspended = SuspendedState()
        val enterRoom = Event.ENTER_ROOM
        preparing.addTransition(started, enterRoom)
        val leaveRoom = Event.LEAVE_ROOM
        preparing.addTransition(ended, leaveRoom)
        started.addTransition(logined, Event.LOGIN_SUCCESS)
        started.addTransition(ended, leaveRoom)
        logined.addTransition(ended, leaveRoom)
        logined.addTransition(suspended, Event.PAUSE)
        suspended.addTransition(ended, leaveRoom)
        suspended.addTransition(logined, Event.RESUME)
        ended.addTransition(started, enterRoom)
        ended.addTransition(preparing, Event.PREPARE_LIVE)
        stateMachine = StateMachine()
        stateMachine.tag = "RoomSessionController"
        stateMachine.logger = StateMachineLogger()
        stateMachine.addState(preparing)
        stateMachine.addState(started)
        stateMachine.addState(logined)
        stateMachine.addState(suspended)
        stateMachine.addState(ended)
        // The machine begins in Ended, so the first event that moves it must be PREPARE_LIVE or
        // ENTER_ROOM.
        stateMachine.start(ended)
        sessionState = dataProvider.getSessionState()
        val controllerManager: ControllerManager = dataProvider.getRoomInfo().controllerManager
    }

    inner class PreparingState : StateMachine.State2("Preparing") {

        /**
         * Entering Preparing has the manager load config models and send preparing to the others.
         */
        override fun onEnterState(from: StateMachine.State2, event: Enum<*>, arg: Any?) {
            val state = sessionState
            (this@RoomSessionController as SessionModelManager).onSessionPreparing(state)
        }
    }

    inner class StartedState : StateMachine.State2("Started") {

        /**
         * Entering Started has the manager load or start every factory's model for the current
         * role and live type.
         */
        override fun onEnterState(from: StateMachine.State2, event: Enum<*>, arg: Any?) {
            val state = sessionState
            (this@RoomSessionController as SessionModelManager).onSessionStarted(state)
        }
    }

    inner class LoginedState : StateMachine.State2("Logined") {

        override fun onEnterState(from: StateMachine.State2, event: Enum<*>, arg: Any?) {
            // Logined is also reached from Suspended on RESUME; that path is handled in
            // SuspendedState.onExitState, so onPostLogin fires only after a real login.
            if (event == Event.LOGIN_SUCCESS) {
                val state = sessionState
                val m = this@RoomSessionController as SessionModelManager
                // Posted to the UI thread, so the models are notified after this transition
                // handler returns.
                UiThread.post {
                    m.forEachFactory { factory ->
                        factory.runIfOwnerReady { model -> model.onPostLogin(state) }
                    }
                }
            }
        }
    }

    inner class EndedState : StateMachine.State2("Ended") {

        override fun onEnterState(from: StateMachine.State2, event: Enum<*>, arg: Any?) {
            val state = sessionState
            // The end serial id comes from the session state returned by RoomHelper, not from this
            // controller's sessionState field.
            val endSerialId = RoomHelper.getSessionState().instanceId()
            val m = this@RoomSessionController as SessionModelManager
            m.onSessionEnded(state, endSerialId)
        }
    }

    inner class SuspendedState : StateMachine.State2("Suspended") {

        // Leaving the suspended state back into the logined state resumes the models
        override fun onExitState(target: StateMachine.State2, event: Enum<*>, arg: Any?) {
            // Leaving to Ended on LEAVE_ROOM skips onPreResume; only a RESUME back to Logined
            // sends it.
            if (target.isStateOf(LoginedState::class.java)) {
                val state = sessionState
                (this@RoomSessionController as SessionModelManager).forEachFactory { factory ->
                    factory.runIfOwnerReady { model -> model.onPreResume(state) }
                }
            }
        }

        /**
         * Suspended can only be entered from Logined on PAUSE, so models get onPostPause only
         * after a login.
         */
        override fun onEnterState(from: StateMachine.State2, event: Enum<*>, arg: Any?) {
            val state = sessionState
            (this@RoomSessionController as SessionModelManager).forEachFactory { factory ->
                factory.runIfOwnerReady { model -> model.onPostPause(state) }
            }
        }
    }

    final override fun getSubController(): RoomSubController? {
        return null
    }

    final override fun onActiveChanged(active: Boolean, immediate: Boolean) {
        // An active room posts RESUME and an inactive one posts PAUSE; the table accepts these
        // only from Suspended and Logined.
        stateMachine.post(if (active) Event.RESUME else Event.PAUSE, null)
    }

    final override fun onAttach() {}

    /**
     * A room mode change is not a machine event; it goes straight to every factory's model, over a
     * copy of the factory list.
     */
    final override fun onRoomModeChanged(mode: Int) {
        val m = this as SessionModelManager
        val state = sessionState
        for (factory in m.getFactories()) {
            factory.runIfOwnerReady { model -> model.onRoomModeChanged(state, mode) }
        }
    }

    final override fun onPrepareLive() {
        stateMachine.post(Event.PREPARE_LIVE, null)
    }

    final override fun onDetach() {}

    final override fun onLoginSuccess() {
        stateMachine.post(Event.LOGIN_SUCCESS, null)
    }

    final override fun onEnterRoom(context: Context, roomId: Long) {
        stateMachine.post(Event.ENTER_ROOM, null)
    }

    /**
     * Finds the state enum by the class of the current state object, and falls back to ENDED if no
     * class matches.
     */
    fun currentSessionState(): State {
        val currentState = stateMachine.currentState
        when {
            currentState.isStateOf(PreparingState::class.java) -> return State.PREPARING
            currentState.isStateOf(StartedState::class.java) -> return State.STARTED
            currentState.isStateOf(LoginedState::class.java) -> return State.LOGINED
            currentState.isStateOf(EndedState::class.java) -> return State.ENDED
            currentState.isStateOf(SuspendedState::class.java) -> return State.SUSPENDED
            else -> return State.ENDED
        }
    }

    /**
     * Stopping posts LEAVE_ROOM, which the table accepts from every state except Ended.
     */
    final override fun stop() {
        stateMachine.post(Event.LEAVE_ROOM, null)
    }

}
