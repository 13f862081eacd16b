package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that collects this flow through a [LifecycleCollectorAdapter] wrapping [block].
 */
fun <T> CollectableFlow<T>.collectSuspendBlock(
    block: suspend (T) -> Unit
): suspend CoroutineScope.() -> Unit = {
    this@collectSuspendBlock.collect(LifecycleCollectorAdapter(block))
}
