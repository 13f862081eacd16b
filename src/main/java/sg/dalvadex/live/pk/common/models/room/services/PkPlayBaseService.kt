/*
 * Tracks a PK session through three StateMachine instances: one for the PK phase, one for the
 * countdown timer and one for the first-send display. Each is built and started once in
 * onModelAttached. Callers post events through dispatchPkEvent, dispatchTimerEvent or
 * firstSendStateMachine.post. The handler of the state entered then publishes the matching value
 * to pkState, timerState or firstSendState for observers to collect. PK phases also drive the
 * child lifecycle: start creates it, in-progress resumes it, and end, punishment and endPkSession
 * destroy it, while pkScope hands out a coroutine scope tied to that lifecycle whenever canRunPk()
 * holds.
 */
package sg.dalvadex.live.pk.common.models.room.services

import androidx.lifecycle.Lifecycle
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KProperty
import sg.cymeza.voicechat.ChildLifecycleViewModel
import sg.cymeza.voicechat.Completion
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.CoroutineScopeHolder
import sg.cymeza.voicechat.InPlayState
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NoneSentinel
import sg.cymeza.voicechat.LivePkModeProvider
import sg.cymeza.voicechat.PkResultInfo
import sg.cymeza.voicechat.PkRoomStatusAccess
import sg.cymeza.voicechat.SessionModel
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.Waiting
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.bindCloseable
import sg.cymeza.voicechat.hasJob
import sg.cymeza.voicechat.setLogTag
import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.utils.StateMachine

/**
 * Subclasses supply canRunPk and may hook onPkReady, onPkStarted, endPkSession, resetPkState and
 * onDetach; onModelAttached is final, so subclasses cannot change how the state graphs are wired.
 */
abstract class PkPlayBaseService<M : SessionModel> : ChildLifecycleViewModel<M>() {

    companion object {
        // 间隔时间
        const val DELAY_MILLIS: Long = 350L * 10

        /**
         * Throws IllegalStateException naming methodName when ThreadUtils2 reports the caller is
         * on the main thread, and returns normally otherwise.
         */
        fun assertNotOnMainThread(methodName: String) {
            if (ThreadUtils2.isMainThread) {
                throw IllegalStateException("Cannot invoke $methodName on main thread")
            }
        }
    }

    /**
     * Reached from Default or LineEnd on CONNECTED, and from start, in-progress, end and
     * punishment on RESET_PK.
     */
    inner class OnLineHandler : StateMachine.State2("OnLineState") {
        override fun onEnterState(oldState: StateMachine.State2, event: Enum<*>, payload: Any?) {
            // A non-Int payload yields null, which is still published as OnLine(null). A code of 1
            // first tears the session down through endPkSession, so OnLine is published only after
            // that teardown.
            val code = payload as? Int
            if (code == 1) {
                endPkSession()
            }
            pkState.value = PkStatus.OnLine(code)
        }
    }

    inner class PkStartHandler : StateMachine.State2("PkStartState") {
        override fun onEnterState(oldState: StateMachine.State2, event: Enum<*>, payload: Any?) {
            // The status is published first, then the child lifecycle is created; getMode only
            // logs the current mode under this state's tag.
            pkState.value = PkStatus.PkStart
            handleChildLifecycleEvent(Lifecycle.Event.ON_CREATE)
            getMode("PkStartState")
        }
    }

    inner class PkInProgressHandler : StateMachine.State2("PkInProgressState") {
        override fun onEnterState(oldState: StateMachine.State2, event: Enum<*>, payload: Any?) {
            // PLAY_CONTINUE reaches this state from OnLine, Preparing and PkStart, and is also
            // registered on this state itself.
            pkState.value = PkStatus.PkInProgress
            handleChildLifecycleEvent(Lifecycle.Event.ON_RESUME)
            // Logs a recovery only when the room is the user's own and the machine came straight
            // from OnLine, meaning PLAY_CONTINUE arrived without a BEGIN_PK first.
            if (RoomHelper.getSessionState().isMyRoom && oldState.isStateOf(OnLineHandler::class.java)) {
                YYLog.info("GuestPk_GuestPkPlayService", "onEnter, PkInProgressState onRecoverPK")
            }
        }
    }

    inner class PkPunishmentHandler : StateMachine.State2("PkPunishmentState") {
        override fun onEnterState(oldState: StateMachine.State2, event: Enum<*>, payload: Any?) {
            // Punishment destroys the child lifecycle as PkEnd does, but pkSessionId, the timer
            // and first-send machines and preparing are left unchanged; only endPkSession resets
            // those.
            pkState.value = PkStatus.PkPunishment
            handleChildLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
    }

    inner class PkEndHandler : StateMachine.State2("PkEndState") {
        override fun onEnterState(oldState: StateMachine.State2, event: Enum<*>, payload: Any?) {
            // getMode runs before the status is published and only logs. A payload that is not a
            // PkResultInfo falls back to PkResultInfo(3).
            getMode("PkEndState")
            pkState.value =
                PkStatus.PkEnd((payload as? PkResultInfo ?: PkResultInfo(3)))
            handleChildLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
    }

    inner class LineDisconnectedHandler : StateMachine.State2("LineEndState") {
        override fun onEnterState(oldState: StateMachine.State2, event: Enum<*>, payload: Any?) {
            // The disconnect code is published first, as null when the payload is not an Int.
            // endPkSession then clears the session, timer and first-send state.
            pkState.value = PkStatus.LineEnd(payload as? Int)
            endPkSession()
        }
    }

    inner class PreparingHandler : StateMachine.State2("PreparingState") {
        override fun onEnterState(oldState: StateMachine.State2, event: Enum<*>, payload: Any?) {
            // preparing stays true until endPkSession sets it back to false; moving on to BEGIN_PK
            // or another phase does not clear it.
            preparing.value = true
            pkState.value = PkStatus.PkPreparing
        }
    }

    inner class DefaultStateHandler : StateMachine.State2("DefaultState") {
        override fun onEnterState(oldState: StateMachine.State2, event: Enum<*>, payload: Any?) {
            // resetPkState posts RESET with 1, so a reset lands as None(1). Entering with no Int
            // payload gives None(0), the same value pkState starts with.
            val reason = payload as? Int ?: 0
            pkState.value = PkStatus.None(reason)
        }
    }

    /**
     * Called synchronously at the end of onModelAttached, after all three machines have been
     * started.
     */
    open fun onPkReady() {}

    /**
     * Called from the parent coroutine scope DELAY_MILLIS after attach. onModelAttached does not
     * schedule it if getCoroutineScope() returned null at that point.
     */
    open fun onPkStarted() {}

    /**
     * Gate for pkScope: while this returns false, reading pkScope yields null and no scope is
     * created.
     */
    abstract fun canRunPk(): Boolean

    /**
     * 重置pk状态
     */
    open fun resetPkState() {
        // Payload 1 becomes the reason in PkStatus.None. The RESET moves the machine only from
        // states that register a RESET edge, and Default registers none.
        dispatchPkEvent(PkEvent.RESET, 1)
    }

    /**
     * Volatile so that a write on one thread is visible to reads on others; endPkSession sets it
     * back to null.
     */
    @Volatile
    var pkSessionId: String? = null

    /**
     * A state with no enter action of its own, used for the timer machine's initial TimerEnter
     * state.
     */
    inner class NamedStateHandler(name: String) : StateMachine.State2(name)

    /**
     * Starts as None(0) before any machine runs and is then written by the PK handlers on entry.
     */
    val pkState = MutableStateFlow<PkStatus>(PkStatus.None(0))

    /**
     * Created on first use, either in onModelAttached or by an earlier dispatchPkEvent; the no-op
     * eventListener is attached at creation.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val pkStateMachine by lazy { StateMachine().apply { listener = eventListener } }

    /**
     * Starts as PkTimerState.None; TimerDefaultHandler replaces it with a Default value after a
     * TIMER_RESET.
     */
    val timerState = MutableStateFlow<PkTimerState>(PkTimerState.None)
    @Suppress("MemberVisibilityCanBePrivate")
    val timerStateMachine by lazy { StateMachine() }

    /**
     * Holds NoneSentinel, a Waiting, an InPlayState or Completion, hence the Any type.
     */
    val firstSendState = MutableStateFlow<Any>(NoneSentinel)
    @Suppress("MemberVisibilityCanBePrivate")
    val firstSendStateMachine by lazy { StateMachine() }

    /**
     * Teardown shared by OnLine code 1, LineEnd and subclasses. Both resets are posted with null
     * payloads, which works because TimerDefault and FirstSendIdle ignore the payload. The PK
     * machine itself is not moved here.
     */
    open fun endPkSession() {
        LogFacade.info("GuestPk_GuestPkPlayService", "onPkSessionEnd call!")
        pkSessionId = null
        handleChildLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        dispatchTimerEvent(TimerEvent.TIMER_RESET, null)
        firstSendStateMachine.post(FirstSendEvent.RESET, null)
        // Stop preparing
        preparing.value = false
    }

    /**
     * The parent teardown runs first, then onDetach posts the PK RESET.
     */
    override fun onDestroy() {
        super.onDestroy()
        onDetach()
    }

    /**
     * Runs once the parent class has been destroyed; subclasses extend it and call super, so a
     * detach always ends in RESET.
     */
    open fun onDetach() {
        resetPkState()
    }

    /**
     * Builds each machine's states and transitions, registers the states, then starts it in its
     * initial state. All of this happens before onPkReady, so the hook can dispatch events
     * straight away.
     */
    final override fun onModelAttached(model: M) {

        super.onModelAttached(model)

        // New handler instances are made on every attach; as inner classes they write this
        // service's flows.
        val defaultState = DefaultStateHandler()
        val onLineState = OnLineHandler()
        val pkStartState = PkStartHandler()
        val pkInProgressState = PkInProgressHandler()
        val pkPunishmentState = PkPunishmentHandler()
        val pkEndState = PkEndHandler()
        val lineEndState = LineDisconnectedHandler()
        val preparingState = PreparingHandler()

        // setup default state
        defaultState.addTransition(onLineState, PkEvent.CONNECTED)
        // Default accepts only CONNECTED and DISCONNECTED; BEGIN_PK, PLAY_CONTINUE and the other
        // phase events have no edge from Default.
        defaultState.addTransition(lineEndState, PkEvent.DISCONNECTED)

        // setup on line state
        onLineState.addTransition(defaultState, PkEvent.RESET)
        // PREPARE_PK is registered only from OnLine. Preparing then accepts the same events as
        // OnLine except PREPARE_PK.
        onLineState.addTransition(preparingState, PkEvent.PREPARE_PK)
        onLineState.addTransition(pkStartState, PkEvent.BEGIN_PK)
        onLineState.addTransition(pkInProgressState, PkEvent.PLAY_CONTINUE)
        onLineState.addTransition(pkEndState, PkEvent.FINISH_PK)
        onLineState.addTransition(pkPunishmentState, PkEvent.PUNISH_LOSER)
        onLineState.addTransition(lineEndState, PkEvent.DISCONNECTED)

        preparingState.addTransition(defaultState, PkEvent.RESET)
        preparingState.addTransition(pkStartState, PkEvent.BEGIN_PK)
        preparingState.addTransition(pkInProgressState, PkEvent.PLAY_CONTINUE)
        preparingState.addTransition(pkEndState, PkEvent.FINISH_PK)
        preparingState.addTransition(pkPunishmentState, PkEvent.PUNISH_LOSER)
        preparingState.addTransition(lineEndState, PkEvent.DISCONNECTED)

        // setup start state
        pkStartState.addTransition(defaultState, PkEvent.RESET)
        pkStartState.addTransition(pkInProgressState, PkEvent.PLAY_CONTINUE)
        pkStartState.addTransition(pkPunishmentState, PkEvent.PUNISH_LOSER)
        pkStartState.addTransition(pkEndState, PkEvent.FINISH_PK)
        // RESET_PK returns to OnLine and keeps the connection, while RESET returns to Default.
        pkStartState.addTransition(onLineState, PkEvent.RESET_PK)
        pkStartState.addTransition(lineEndState, PkEvent.DISCONNECTED)

        // setup in progress state
        pkInProgressState.addTransition(defaultState, PkEvent.RESET)
        pkInProgressState.addTransition(pkEndState, PkEvent.FINISH_PK)
        pkInProgressState.addTransition(pkPunishmentState, PkEvent.PUNISH_LOSER)
        pkInProgressState.addTransition(onLineState, PkEvent.RESET_PK)
        pkInProgressState.addTransition(lineEndState, PkEvent.DISCONNECTED)
        // PLAY_CONTINUE is a self-edge, so repeated progress events are accepted while a round is
        // in progress.
        pkInProgressState.addTransition(pkInProgressState, PkEvent.PLAY_CONTINUE)

        // setup end state
        pkEndState.addTransition(pkPunishmentState, PkEvent.PUNISH_LOSER)
        // From PkEnd, both PUNISH_LOSER and a new BEGIN_PK are accepted, so a round can follow
        // without passing through OnLine.
        pkEndState.addTransition(defaultState, PkEvent.RESET)
        pkEndState.addTransition(onLineState, PkEvent.RESET_PK)
        pkEndState.addTransition(pkStartState, PkEvent.BEGIN_PK)
        pkEndState.addTransition(lineEndState, PkEvent.DISCONNECTED)

        pkPunishmentState.addTransition(defaultState, PkEvent.RESET)
        // After punishment a new round may begin; FINISH_PK and PLAY_CONTINUE have no edge from
        // here.
        pkPunishmentState.addTransition(pkStartState, PkEvent.BEGIN_PK)
        pkPunishmentState.addTransition(onLineState, PkEvent.RESET_PK)
        pkPunishmentState.addTransition(lineEndState, PkEvent.DISCONNECTED)

        lineEndState.addTransition(onLineState, PkEvent.CONNECTED)
        lineEndState.addTransition(defaultState, PkEvent.RESET)

        pkStateMachine.addState(defaultState)
        pkStateMachine.addState(onLineState)
        pkStateMachine.addState(pkStartState)
        pkStateMachine.addState(pkInProgressState)
        pkStateMachine.addState(pkEndState)
        pkStateMachine.addState(lineEndState)
        pkStateMachine.addState(preparingState)
        pkStateMachine.setLogTag("GuestPk_GuestPkPlayService_PkState")
        pkStateMachine.start(defaultState)

        //firstSend
        val sendFirstState = FirstSendIdleHandler()
        val sendingState = FirstSendWaitingHandler()
        val sendingNowState = FirstSendPlayingHandler()
        val sendingCompleteState = FirstSendCompletedHandler()

        // First-send states move only forward, Idle to Waiting to Playing to Completed, and any
        // step may be skipped. RESET leads back to Idle from every state but Idle itself, which
        // registers no RESET edge.
        sendFirstState.addTransition(sendingState, FirstSendEvent.WAIT)
        sendFirstState.addTransition(sendingNowState, FirstSendEvent.ENTER)
        sendFirstState.addTransition(sendingCompleteState, FirstSendEvent.EXIT)

        sendingState.addTransition(sendingNowState, FirstSendEvent.ENTER)
        sendingState.addTransition(sendingState, FirstSendEvent.WAIT)
        sendingState.addTransition(sendingCompleteState, FirstSendEvent.EXIT)
        sendingState.addTransition(sendFirstState, FirstSendEvent.RESET)

        // ENTER is accepted again while Playing, just as WAIT is while Waiting and EXIT is once
        // Completed.
        sendingNowState.addTransition(sendingNowState, FirstSendEvent.ENTER)
        sendingNowState.addTransition(sendingCompleteState, FirstSendEvent.EXIT)
        sendingNowState.addTransition(sendFirstState, FirstSendEvent.RESET)

        sendingCompleteState.addTransition(sendingCompleteState, FirstSendEvent.EXIT)
        sendingCompleteState.addTransition(sendFirstState, FirstSendEvent.RESET)

        firstSendStateMachine.addState(sendFirstState)
        firstSendStateMachine.addState(sendingState)
        firstSendStateMachine.addState(sendingNowState)
        firstSendStateMachine.addState(sendingCompleteState)
        firstSendStateMachine.setLogTag("GuestPk_GuestPkPlayService_FirstSend")
        firstSendStateMachine.start(sendFirstState)

        // timer
        val timerEnter = NamedStateHandler("TimerEnter")
        val normTimer = TimerDefaultHandler()
        val timerBegin = TimerBeginHandler()
        val timerNormal = TimerNormalHandler()
        val timerStrong = TimerStrongHandler()
        val timerPunishment = TimerPunishmentHandler()

        // TimerEnter and TimerDefault accept every timer event. After that the registered edges
        // move only forward, from Begin to Normal to Strong to Punishment, with skips allowed.
        // Each state accepts its own event again, plus TIMER_RESET back to TimerDefault.
        timerEnter.addTransition(normTimer, TimerEvent.TIMER_RESET)
        timerEnter.addTransition(timerBegin, TimerEvent.START)
        timerEnter.addTransition(timerNormal, TimerEvent.PROGRESS)
        timerEnter.addTransition(timerStrong, TimerEvent.FINISH)
        timerEnter.addTransition(timerPunishment, TimerEvent.PUNISH)

        normTimer.addTransition(normTimer, TimerEvent.TIMER_RESET)
        normTimer.addTransition(timerBegin, TimerEvent.START)
        normTimer.addTransition(timerNormal, TimerEvent.PROGRESS)
        normTimer.addTransition(timerStrong, TimerEvent.FINISH)
        normTimer.addTransition(timerPunishment, TimerEvent.PUNISH)

        timerBegin.addTransition(normTimer, TimerEvent.TIMER_RESET)
        timerBegin.addTransition(timerBegin, TimerEvent.START)
        timerBegin.addTransition(timerNormal, TimerEvent.PROGRESS)
        timerBegin.addTransition(timerStrong, TimerEvent.FINISH)
        timerBegin.addTransition(timerPunishment, TimerEvent.PUNISH)

        timerNormal.addTransition(normTimer, TimerEvent.TIMER_RESET)
        timerNormal.addTransition(timerNormal, TimerEvent.PROGRESS)
        timerNormal.addTransition(timerStrong, TimerEvent.FINISH)
        timerNormal.addTransition(timerPunishment, TimerEvent.PUNISH)

        timerStrong.addTransition(normTimer, TimerEvent.TIMER_RESET)
        timerStrong.addTransition(timerStrong, TimerEvent.FINISH)
        timerStrong.addTransition(timerPunishment, TimerEvent.PUNISH)


        timerPunishment.addTransition(normTimer, TimerEvent.TIMER_RESET)
        timerPunishment.addTransition(timerPunishment, TimerEvent.PUNISH)


        timerStateMachine.addState(timerEnter)
        timerStateMachine.addState(normTimer)
        timerStateMachine.addState(timerBegin)
        timerStateMachine.addState(timerNormal)
        timerStateMachine.addState(timerStrong)
        timerStateMachine.setLogTag("GuestPk_GuestPkPlayService_Timer")
        timerStateMachine.start(timerEnter)

        // Runs after all three machines are started, so events dispatched from it find their
        // graphs in place.
        onPkReady()

        // Uses the parent scope, not pkScope, so onPkStarted does not depend on canRunPk. If that
        // scope is cancelled during the 3500 ms delay, onPkStarted is skipped.
        getCoroutineScope()?.launch {
            delay(DELAY_MILLIS)
            onPkStarted()
        }
    }


    /**
     * Returns GUEST when LivePkModeProvider reports guest mode enabled; otherwise it logs an error
     * and falls back to NORMAL.
     */
    private fun currentPkMode(): LivePkPlayMainMode {
        if (!LivePkModeProvider.getModeFor(LivePkPlayMainMode.GUEST).isEnabled()) {
            YYLog.error("CommonPK_CommonPkHelperImpl", "currentPkMode: invalid line type!")
            return LivePkPlayMainMode.NORMAL
        }
        return LivePkPlayMainMode.GUEST
    }

    /**
     * Only logs the resolved mode under the given tag; nothing is stored.
     */
    private fun getMode(tag: String) {
        currentPkMode()
        val mode = currentPkMode()
        LogFacade.debug(tag, "onEnter: mode $mode")
    }

    /**
     * Built on first read, which happens when pkStateMachine is created; NONE skips the lazy lock.
     * Both callbacks do nothing.
     */
    val eventListener: StateMachine.StateListener by lazy(LazyThreadSafetyMode.NONE) {
        object : StateMachine.StateListener.NoopStateListener() {
            override fun onStateEnter(state: StateMachine.State2, eventName: Any?) {
            }

            override fun onStateExit(state: StateMachine.State2, eventName: Any?) {
            }
        }
    }
    /**
     * Kept apart from pkState, so it stays set while the phase moves on to start or in-progress.
     */
    val preparing = MutableStateFlow<Boolean>(false)

    /**
     * payload reaches the entered state's onEnterState: an Int code for CONNECTED, DISCONNECTED
     * and RESET, and a PkResultInfo for FINISH_PK. Other types are tolerated there by the as?
     * casts and replaced with fallbacks.
     */
    fun dispatchPkEvent(pkEvent: PkEvent, payload: Any? = null) {
        pkStateMachine.post(pkEvent, payload)
    }

    /**
     * START, PROGRESS, FINISH and PUNISH need a non-null Int payload because the timer handlers
     * cast with as Int, which throws otherwise. TIMER_RESET ignores its payload.
     */
    fun dispatchTimerEvent(timerEvent: TimerEvent, payload: Any? = null) {
        timerStateMachine.post(timerEvent, payload)
    }

    enum class PkEvent {
        // 初始状态
        RESET,
        // 进入在线状态
        CONNECTED,
        // 开始PK
        BEGIN_PK,
        // PK进行中
        PLAY_CONTINUE,
        // 结束PK
        FINISH_PK,
        // pk惩罚
        PUNISH_LOSER,
        // 重置PK状态, 进入在线
        RESET_PK,
        // 断线重连
        RECONNECT,
        // 断开连接
        DISCONNECTED,

        PREPARE_PK
    }

    inner class PkScopeHolder {
        /**
         * Created lazily holding null. The AtomicReference lets concurrent reads race to replace a
         * finished scope, with compareAndSet deciding the winner.
         */
        val scopeRef = lazy(LazyThreadSafetyMode.NONE) { AtomicReference<CoroutineScopeHolder?>(null) }

        /**
         * Runs on every read of pkScope. It returns null while canRunPk() is false and reuses the
         * stored holder while it still has a job. Otherwise it builds a new child scope and stores
         * it with compareAndSet. A lost race loops, and the winner's scope is returned if it has a
         * job. If newChildCoroutineScope gives null, null is stored and returned.
         */
        operator fun getValue(ref: Any, prop: KProperty<*>): CoroutineScopeHolder? {
            while (true) {
                if (!canRunPk()) {
                    return null
                }
                val holder = scopeRef.value
                val old = holder.get()
                if (old != null && old.hasJob) {
                    return old
                }
                val newScope = newChildCoroutineScope()
                if (holder.compareAndSet(old, newScope)) {
                    return newScope
                }
            }
        }
    }

    /**
     * Consecutive reads can return different holders once the previous holder's job is gone.
     */
    val pkScope: CoroutineScopeHolder? by PkScopeHolder()

    enum class TimerEvent {
        TIMER_RESET,
        START,
        PROGRESS,
        FINISH,
        PUNISH
    }

    inner class TimerBeginHandler : StateMachine.State2("TimerBegin") {
        override fun onEnterState(oldState: StateMachine.State2, event: Enum<*>, payload: Any?) {
            // Unchecked cast: a null or non-Int payload throws on entry, and timerState keeps its
            // previous value.
            timerState.value = PkTimerState.Begin(payload as Int)
        }
    }

    inner class TimerNormalHandler : StateMachine.State2("TimerNormal") {
        override fun onEnterState(oldState: StateMachine.State2, event: Enum<*>, payload: Any?) {
            timerState.value = PkTimerState.Normal(payload as Int)
        }
    }

    inner class TimerPunishmentHandler : StateMachine.State2("TimerPunishment") {
        override fun onEnterState(oldState: StateMachine.State2, event: Enum<*>, payload: Any?) {
            timerState.value = PkTimerState.Punishment(payload as Int)
        }
    }

    inner class TimerStrongHandler : StateMachine.State2("TimerStrong") {
        override fun onEnterState(oldState: StateMachine.State2, event: Enum<*>, payload: Any?) {
            timerState.value = PkTimerState.Strong(payload as Int)
        }
    }

    inner class TimerDefaultHandler : StateMachine.State2("TimerDefault") {
        override fun onEnterState(oldState: StateMachine.State2, event: Enum<*>, payload: Any?) {
            // lineCaller is true only when guest mode is enabled and the current uid equals the
            // owner uid of the current PK status; it is recomputed on every entry.
            val uid = UserInfoHelper.getUid()
            val lineCaller =
                LivePkModeProvider.getModeFor(LivePkPlayMainMode.GUEST).isEnabled() && uid == PkRoomStatusAccess.getCurrentPkStatus().ownerUid

            timerState.value =
                PkTimerState.Default().apply { isLineCaller = lineCaller }
        }
    }

    enum class FirstSendEvent {
        RESET,
        WAIT,
        ENTER,
        EXIT
    }

    inner class FirstSendCompletedHandler : StateMachine.State2("FirstSendCompleted") {
        override fun onEnterState(oldState: StateMachine.State2, event: Enum<*>, payload: Any?) {
            // The payload is ignored, so EXIT may carry anything.
            firstSendState.value = Completion
        }
    }

    inner class FirstSendPlayingHandler : StateMachine.State2("FirstSendPlaying") {
        override fun onEnterState(oldState: StateMachine.State2, event: Enum<*>, payload: Any?) {
            // The payload must be an InPlayState. The cast throws for null or other types, leaving
            // the previous value in place.
            firstSendState.value = payload as InPlayState
        }
    }

    inner class FirstSendWaitingHandler : StateMachine.State2("FirstSendWaiting") {
        override fun onEnterState(oldState: StateMachine.State2, event: Enum<*>, payload: Any?) {
            // Same rule as Playing: the payload must be a Waiting, or the cast throws.
            firstSendState.value = payload as Waiting
        }
    }

    inner class FirstSendIdleHandler : StateMachine.State2("FirstSendIdle") {
        override fun onEnterState(oldState: StateMachine.State2, event: Enum<*>, payload: Any?) {
            // The payload is ignored, which is why endPkSession can post RESET with null.
            firstSendState.value = NoneSentinel
        }
    }

    // Creates a child scope of the parent scope, bound to the child lifecycle
    private fun newChildCoroutineScope(): CoroutineScopeHolder? {
        // A null parent scope returns null without logging. A missing or inactive parent Job logs
        // an error and also returns null.
        var newScope: CoroutineScopeHolder? = null
        val parentScope = getCoroutineScope()
        if (parentScope != null) {
            val parentContext = parentScope.coroutineContext
            val job = parentContext[Job]
            if (job != null && job.isActive) {
                // Job(job) makes a child of the parent's job: cancelling the parent cancels this
                // scope, while cancelling this scope leaves the parent running.
                newScope = CoroutineScopeHolder(parentContext + Job(job) + CoroutineName("GuestPkScope"))
            } else {
                YYLog.error("newChildCoroutineScope", "parent scope has been closed!")
            }
            if (newScope != null) {
                // Only a newly created scope is bound to the child lifecycle.
                bindCloseable(newScope, getChildLifecycle())
            }
        }

        return newScope
    }
}
