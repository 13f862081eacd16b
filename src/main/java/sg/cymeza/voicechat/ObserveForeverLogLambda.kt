/*
 * Builds, only when invoked, a log message naming an observe-forever observer, its wrapped
 * function and the event key.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Lambda

class ObserveForeverLogLambda(
    private val observer: LiveEventBus.ObserverWrapper<Any?>,
    private val function: Callback7<Any?>,
    private val liveEvent: LiveEventBus.LiveEvent<Any?>
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any {
        return "observe forever observer: $observer($function) with key: ${liveEvent.key}"
    }

}
