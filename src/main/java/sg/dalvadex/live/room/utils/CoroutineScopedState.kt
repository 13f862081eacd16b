package sg.dalvadex.live.room.utils

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A state-machine state that owns a coroutine scope while it is the current state: the scope is built on
 * entry and cancelled on exit, so work launched in it stops when the machine leaves the state.
 * [stateFlow] holds string facts about the state (for example "noIFrame") while it is entered.
 */
open class CoroutineScopedState<T>(
    name: String,
    private val onEnter: ((CoroutineScopedState<*>, StateMachine.State2, Enum<*>, Any?) -> Unit)?,
    private val onExit: ((CoroutineScopedState<*>, StateMachine.State2, Enum<*>, Any?) -> Unit)?,
    private val onEnterEvent: ((CoroutineScopedState<*>) -> Unit)?
) : StateMachine.State2(name), CoroutineScope {

    val stateFlow: MutableStateFlow<MutableMap<String, String>> = MutableStateFlow(HashMap())

    @Volatile
    private var scopeContext: CoroutineContext = EmptyCoroutineContext

    override val coroutineContext: CoroutineContext
        get() = scopeContext

    val context: CoroutineContext
        get() = scopeContext

    val context2: CoroutineContext
        get() = scopeContext

    fun getContext3(): CoroutineContext = scopeContext

    fun scopeContext(): CoroutineContext = scopeContext

    /** The context of the scope for one stay in this state. */
    open fun buildContext(): CoroutineContext = SupervisorJob()

    /** Cancels the scope of the current stay; false when there was none to cancel. */
    open fun cancelScope(): Boolean {
        val job = scopeContext[Job] ?: return false
        val wasActive = job.isActive
        scopeContext.cancel()
        return wasActive
    }

    override fun onEnterState(from: StateMachine.State2, event: Enum<*>, data: Any?) {
        cancelScope()
        scopeContext = buildContext()
        onEnter?.invoke(this, from, event, data)
        onEnterEvent?.invoke(this)
    }

    override fun onExitState(to: StateMachine.State2, event: Enum<*>, data: Any?) {
        cancelScope()
        onExit?.invoke(this, to, event, data)
    }
}
