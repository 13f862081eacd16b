package sg.cymeza.voicechat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Coroutine body that collects a flow and hands each value to a suspending collector. */
class CollectCoroutine2<T>(
    private val flow: Flow<T>,
    collector: Function2<T, Continuation<Unit>, Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    private val action = collector as suspend (T) -> Unit

    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { action(it) }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        operator fun <T> invoke(flow: Flow<T>, collector: suspend (T) -> Unit, completion: Continuation<*>?): CollectCoroutine2<T> =
            CollectCoroutine2(flow, collector as Function2<T, Continuation<Unit>, Any?>, completion)
    }
}
