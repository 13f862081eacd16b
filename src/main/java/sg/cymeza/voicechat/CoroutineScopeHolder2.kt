package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import sg.dalvadex.live.room.utils.CoroutineScopedState

/** A container of disposables with its own coroutine scope; disposing it also cancels the scope. */
open class CoroutineScopeHolder2 : DisposableContainer() {
    private val lazyScope = lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    final override fun dispose() {
        // Takes the same lock that launchInScope uses when checking whether the scope is active.
        synchronized(this) {
            if (getScope().isActive) {
                getScope().cancel()
            }
            super.dispose()
        }
    }

    /**
     * Runs block in this holder's scope with the state's context added, so it ends with the state
     * too. Once the scope is inactive the block is dropped and a cancelled job is returned.
     */
    fun launchInScope(
        scopedState: CoroutineScopedState<*>,
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        val effectiveContext = scopedState.coroutineContext + context
        val active = synchronized(this) { getScope().isActive }
        if (!active) {
            return Job().apply { cancel() }
        }
        return getScope().launch(effectiveContext, block = block)
    }

    fun getScope(): CoroutineScope = lazyScope.value
}
