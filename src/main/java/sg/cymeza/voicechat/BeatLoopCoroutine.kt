/*
 * Coroutine body that posts 1 to firstBeat after 600 ms and 2 to secondBeat 200 ms later, then
 * waits 1000 ms, so one cycle lasts 1.8 s. It loops until the owner's isStopped flag is seen at
 * the start of a cycle.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class BeatLoopCoroutine(val owner: BeatViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // alternate the two beats until the owner stops
        while (true) {
            if (owner.isStopped) {
                return
            }
            delay(600L)
            LiveDataUtils.setValueSafely(1, owner.firstBeat)
            delay(200L)
            LiveDataUtils.setValueSafely(2, owner.secondBeat)
            delay(1000L)
        }
    }
}
