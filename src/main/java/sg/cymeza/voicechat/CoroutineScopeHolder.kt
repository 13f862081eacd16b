/*
 * Exposes a fixed coroutine context as a closeable scope; closing it cancels that context through
 * NewResourceUtils.
 */
package sg.cymeza.voicechat

import java.io.Closeable
import kotlin.coroutines.CoroutineContext

class CoroutineScopeHolder(
    private val context: CoroutineContext
) : Closeable, CoroutineContextProvider {

    override fun getCoroutineContext(): CoroutineContext = context

    override fun close() {
        NewResourceUtils.cancelScope(context, null)
    }
}
