package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope

/**
 * Wraps block in LifecycleCollectorAdapter6 and collects source until collect returns.
 */
fun FlowCollectCoroutine(source: CollectableFlow, block: suspend (Any?) -> Unit): suspend CoroutineScope.() -> Unit = {
    var collector = CollectorAdapters.LifecycleCollectorAdapter6(block)
    source.collect(collector)
}
