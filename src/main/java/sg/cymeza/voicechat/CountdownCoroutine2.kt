/*
 * Emits count down to 1 into the collector, one second apart; counts below 1 emit nothing.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun countdown(collector: FlowCollector<Int>, count: Int) {
        for (i in count downTo 1) {
            collector.emit(i)
            delay(1000L)
        }
    }
