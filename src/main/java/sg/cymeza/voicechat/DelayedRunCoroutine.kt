/*
 * Suspends for delayMillis without blocking, then runs the block in that coroutine.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.delay

internal suspend fun delayedRun(delayMillis: Long, block: Runnable) {
    delay(delayMillis)
    block.run()
}
