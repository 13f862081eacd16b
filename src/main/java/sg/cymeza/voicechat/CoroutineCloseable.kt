/*
 * Base for coroutine dispatchers that can also be closed. Its Key is a polymorphic sub-key of
 * CoroutineDispatcher.Key, which uses ElementCastFunction.instance to narrow a matching element.
 */
package sg.cymeza.voicechat

import java.io.Closeable
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.AbstractCoroutineContextKey

abstract class CoroutineCloseable: CoroutineDispatcher(), Closeable {

    @OptIn(ExperimentalStdlibApi::class)
    companion object Key : AbstractCoroutineContextKey<CoroutineDispatcher, CoroutineCloseable>(
        CoroutineDispatcher.Key,
        ElementCastFunction.instance
    )
}
