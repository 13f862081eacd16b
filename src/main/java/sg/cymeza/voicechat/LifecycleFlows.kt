/*
 * Helpers for collecting flows inside a lifecycle scope, plus factories for shared flows used as
 * events or state. The two factories differ only in replay and buffering.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * 站在Activity或者Fragment角度上能根据前后台变化主动收集Flow事件
 */
fun LifecycleProvider.collectWhenStarted(
    block: suspend CoroutineScope.() -> Unit
) {
    // repeatOnLifecycle starts block each time the lifecycle reaches STARTED and cancels it when
    // the lifecycle drops below STARTED. The launched coroutine stays suspended until the
    // lifecycle is destroyed.
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
}

/**
 * 在 owner 的 lifecycleScope 中收集事件
 */
fun <T> EventChannel<T>.collectWithOwner(
    owner: LifecycleProvider,
    action: suspend (T) -> Unit
) {
    // Unlike collectWhenStarted, this collection is not paused in the background; it ends only
    // when the owner's scope is cancelled.
    owner.lifecycleScope.launch {
        collect { action(it) }
    }
}

/**
 * Values already in a shared flow's replay cache when collection starts are skipped, so only
 * values emitted afterwards reach the collector.
 */
fun <T> Flow<T>.asStateFlowWrapper(): Flow<T> = flow {
    val source = this@asStateFlowWrapper
    // The count is read once, when collection starts. A flow that is not a SharedFlow drops
    // nothing, and a state flow holding one cached value drops that one.
    val replayed = (source as? SharedFlow<T>)?.replayCache?.size ?: 0
    emitAll(source.drop(replayed))
}

/**
 * Has no replay and one buffer slot, and the oldest pending value is dropped on overflow. Emitters
 * therefore never suspend, and late collectors miss past events.
 */
fun <T> createEventFlow(): EventChannel<T> = MutableSharedFlow(
    replay = 0,
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
)

/**
 * Keeps only the latest value for new collectors; each emission replaces it instead of suspending.
 */
fun <T> createStateFlow(): EventChannel<T> = MutableSharedFlow(
    replay = 1,
    extraBufferCapacity = 0,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
)
