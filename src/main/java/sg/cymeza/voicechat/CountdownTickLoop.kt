/*
 * Counts down from initialCount, emitting a value after each delayMs wait until finished is set or
 * -1 has been emitted; for example, starting from 2 it emits 1, 0, -1.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.delay

suspend fun CountdownOwner.countdownTick() {
    var i = initialCount.value.toInt()
    while (!finished && i >= 0) {
        delay(delayMs)
        i--
        remainingLive.emitValue(i)
    }
}
