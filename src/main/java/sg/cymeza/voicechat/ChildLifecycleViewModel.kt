/*
 * Gives a session service a child Lifecycle that is rebuilt once destroyed, plus coroutine
 * launching with debounce modes and helpers that write into state or shared flows. Lifecycle
 * events go through handleChildLifecycleEvent, which fetches the registry through
 * getChildLifecycle. onDestroy drives that registry to DESTROYED and cancels the tracked debounce
 * jobs. The jobs map is shared: executeDebounceTask fills it and onDestroy empties it.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sg.dalvadex.base.ext.DebounceType
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext

abstract class ChildLifecycleViewModel<T : SessionModel> : SessionService<T>() {

    private lateinit var childLifecycle: LifecycleRegistry

    // Jobs started by executeDebounceTask, keyed by the hash of the action's class
    val debounceJobs: ConcurrentHashMap<Int, Job> by lazy { ConcurrentHashMap<Int, Job>() }

    fun executeDebounceTask(start: DebounceType, context: CoroutineContext, action: suspend CoroutineScope.() -> Unit) {
        // Actions of the same class share one slot in debounceJobs, so they replace or block one
        // another.
        val hashCode = action::class.hashCode()
        // Cancels any tracked job for this key, launches the action and records the new job;
        // nothing is recorded when getCoroutineScope() returns null.
        val launchTask = LazyHelper.create {
            debounceJobs[hashCode]?.cancel()
            val job = getCoroutineScope()?.launch(context, block = action)
            if (job != null) {
                debounceJobs[hashCode] = job
            }
            job != null
        }
        when (start) {
            // Launched untracked, so no earlier job is cancelled and onDestroy cannot cancel this
            // one.
            DebounceType.LAUNCH -> {
                getCoroutineScope()?.launch(context, block = action)
            }
            // Keeps the running job: a new call is dropped with a log while the tracked job is
            // active, and launches only after that job has finished or been cancelled.
            DebounceType.DROP_LATEST -> {
                val job = debounceJobs[hashCode]
                if (job != null && job.isActive) {
                    LogFacade.info("RoomSessionModelServiceExt", "executeDebounceTask job is running!")
                } else {
                    launchTask.value
                }
            }
            // Always replaces: the previous job for this key is cancelled before the new one
            // starts.
            DebounceType.DROP_OLDEST -> {
                launchTask.value
            }
        }
    }

    fun getChildLifecycle(): Lifecycle {
        // A registry in DESTROYED cannot move again, so a new one starting in INITIALIZED takes
        // its place, and the child lifecycle can run again after a destroy.
        val needReCreate = !this::childLifecycle.isInitialized || childLifecycle.currentState === State.DESTROYED
        BoolLogger.log("getChildLifecycle: needReCreate=", needReCreate, this.javaClass.simpleName)
        if (needReCreate) {
            this.childLifecycle = LifecycleRegistry(this)
        }
        return childLifecycle
    }

    fun handleChildLifecycleEvent(event: Event) {
        val lifeCycle = getChildLifecycle() as LifecycleRegistry
        LogFacade.info(this.javaClass.simpleName, "handleChildLifecycleEvent: event=" + event + ", lifeCycle=" + lifeCycle)

        when (event) {
            Event.ON_CREATE -> {
                // Posted, while other events are applied at once; if an event such as ON_START is
                // handled before this post runs, the state is then set back to CREATED.
                ThreadUtils2.post { lifeCycle.currentState = State.CREATED }
            }
            Event.ON_DESTROY -> {
                // Lifecycle 2.5 and later refuse INITIALIZED -> DESTROYED (2.4 let it pass), so a
                // child that never started passes CREATED on its way down. The post reads the
                // registry through this model, which keeps its owner from being collected first.
                ThreadUtils2.post {
                    if (childLifecycle.currentState === State.INITIALIZED) childLifecycle.currentState = State.CREATED
                    childLifecycle.currentState = State.DESTROYED
                }
            }
            else -> {
                // Applied straight away on the calling thread; the registry works out the target
                // state from the event.
                lifeCycle.handleLifecycleEvent(event)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy(); the child registry reaches DESTROYED only when the posted
        // block runs.
        handleChildLifecycleEvent(Event.ON_DESTROY)
        for (value in this.debounceJobs.values) {
            value.cancel()
        }
        // Cleared so a later DROP_LATEST check finds no stale job and launches afresh.
        this.debounceJobs.clear()
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        suspend fun emit2(flow: Flow<*>, value: Any?) {
            // MutableStateFlow is matched first because it is also a MutableSharedFlow; setting
            // value skips a value equal to the current one, while emit may suspend when the shared
            // flow's buffer is full.
            when (flow) {
                is MutableStateFlow<*> -> (flow as MutableStateFlow<Any?>).value = value
                is MutableSharedFlow<*> -> (flow as MutableSharedFlow<Any?>).emit(value)
                else -> error("emit() only support MutableSharedFlow/MutableStateFlow")
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <V> Flow<V>.tryEmit2(value: V) {
        // The Boolean from tryEmit is discarded, so a value refused for lack of buffer room is
        // lost without notice; any other Flow type throws IllegalStateException.
        when (this) {
            is MutableStateFlow<*> -> (this as MutableStateFlow<V>).value = value
            is MutableSharedFlow<*> -> (this as MutableSharedFlow<V>).tryEmit(value)
            else -> error("tryEmit() only support MutableSharedFlow/MutableStateFlow")
        }
    }
}
