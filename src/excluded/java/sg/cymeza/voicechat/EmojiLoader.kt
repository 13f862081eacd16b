/*
 * Reloads emoji data when the cached map is empty or CACHE_INTERVAL_MS has passed since
 * lastSyncTime, optionally after a 3-second delay. It loads the tab list first, then loads each
 * tab's emojis in parallel in the given scope. The result is published as a map of tab id to
 * emojis on EmojiRepository.emojiLiveData.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay

object EmojiLoader {
    private const val TAG = "EmojiRepository"

    suspend fun load(scope: CoroutineScope, delayInitEmojis: Boolean) {
        YYLog.info(TAG, "loadEmoji delayInitEmojis=$delayInitEmojis")
        if (delayInitEmojis) {
            delay(3000)
        }
        if (EmojiRepository.emojiLiveData.value.isNullOrEmpty() ||
            !(SystemClock.elapsedRealtime() <= EmojiRepository.lastSyncTime + EmojiRepository.CACHE_INTERVAL_MS)
        ) {
            // The stamp is set before loading, so if a refresh of a non-empty cache fails at the
            // tab step, it is not retried until the window passes.
            EmojiRepository.lastSyncTime = SystemClock.elapsedRealtime()
            EmojiRepository.loadTabs()
            val tabsLiveData =
                EmojiRepository.tabsLiveData.await2() ?: run {
                    LogFacade.warn(TAG, "loadEmoji: Could not load emoji tabs")
                    return
                }

            val temp =
                tabsLiveData
                    .map { tab ->
                        scope.async {
                            tab.tabId to
                                EmojiRepository.loadTabEmojis(tab.tabId)
                        }
                    }.awaitAll().toMap()
            LiveDataUtils.emit(EmojiRepository.emojiLiveData, temp)
        }
    }
}
