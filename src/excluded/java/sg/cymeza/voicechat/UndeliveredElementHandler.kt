package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.internal.UndeliveredElementException

// Passes an element that was not delivered to the channel's undelivered-element callback
// and routes any failure to the coroutine exception handler.
class UndeliveredElementHandler(
    val element: Any?,
    val channel: BufferedQueue<Any?>,
    val select: SelectTarget<*>
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        // NO_ELEMENT is compared by identity and means there is nothing to hand back, so the
        // callback is skipped.
        if (this.element !== ChannelSymbols.NO_ELEMENT) {
            val onUndelivered = this.channel.onUndeliveredElement
            val context: CoroutineContext = select.context()
            val exception: UndeliveredElementException? =
                UndeliveredCallbacks.callCatching(onUndelivered, this.element, null)
            if (exception != null) {
                CoroutineExceptions.handle(context, exception)
            }
        }
    }
}
