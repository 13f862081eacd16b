package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

/** A scope bound to no job or lifecycle: coroutines launched in it live as long as the process. */
object EmptyContextProvider : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext
}
