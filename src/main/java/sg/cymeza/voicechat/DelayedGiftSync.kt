/*
 * Waits 30 seconds, then deletes unneeded files for the given gift animation items.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.delay

class DelayedGiftSync(val items: List<BlastGiftAnimItem>) {
    suspend fun sync() {
        delay(30000L)
        sg.dalvadex.live.gift.BlastGiftHelper.deleteUselessFiles(items)
    }
}
