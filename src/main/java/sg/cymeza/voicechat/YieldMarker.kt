package sg.cymeza.voicechat

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Context element that an unconfined dispatcher marks when asked to yield. */
class YieldMarker : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<YieldMarker>

    @JvmField
    var dispatcherWasUnconfined = false
}
