package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import sg.dalvadex.live.room.utils.CoroutineScopedState

open class CoroutineScopeHolder2 : DisposableContainer() {
    private val lazyScope = lazy(IconSizeFactory(4))

    public final override fun dispose() {
        // Takes the same lock that launchInScope uses when checking whether the scope is active.
        synchronized(this) {
            if (getScope().isActive()) {
                getScope().cancel(null)
            }
            super.dispose()
        }
    }

    fun launchInScope(scopedState: CoroutineScopedState, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) {
        val effectiveContext = scopedState.getContext3() + context
        val effectiveScope = synchronized(this) {
            if (getScope().isActive()) getScope() else null
        }
        // Once the scope is inactive, the block is dropped. A new job is created and cancelled in
        // its place.
        if (effectiveScope == null) {
            NewResourceUtils.newJob().cancel(null)
        } else {
            CoroutineBuilders.launchWithDefaults(
                createScope(effectiveScope),
                effectiveContext,
                block = block
            )
        }
    }

    fun getScope(): CoroutineDispatcher2 = lazyScope.value as CoroutineDispatcher2
}
