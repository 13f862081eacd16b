package sg.cymeza.voicechat

import java.io.Closeable
import kotlin.coroutines.CoroutineContext

class CoroutineScopeHolder(
    context: CoroutineContext
) : Closeable, CoroutineContextProvider {

    override val coroutineContext: CoroutineContext = context

    /**
     * Closing cancels everything running in this context, with no cancellation cause.
     */
    override fun close() {
        NewResourceUtils.cancelScope(coroutineContext, null)
    }
}
