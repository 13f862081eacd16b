/*
 * Holds emoji tabs and per-tab emojis as LiveData. loadTabs fills tabsLiveData from local storage
 * first, but only while it is empty, and then from the network, at most once per minute.
 */
package sg.cymeza.voicechat

import android.content.SharedPreferences
import android.os.SystemClock
import sg.dalvadex.live.protocol.emoji.EmojiInfo
import sg.dalvadex.live.protocol.emoji.EmojiTabInfo

object EmojiRepository {
    private const val CACHE_INTERVAL_MS = 60000
    private var lastLoadTime = 0L
    private var lastSyncTime = 0L

    /** Emojis per tab id. */
    val emojiLiveData = LiveDataHolder<Map<Int, List<EmojiInfo>>>()
    val tabsLiveData = LiveDataHolder<List<EmojiTabInfo>>()

    @JvmStatic
    fun getPreferences(): SharedPreferences =
        PrefsProvider.getPrefs("emoji")

    suspend fun loadTabs() {
        Logger2.info("EmojiRepository", "loadTabs start")
        val now = SystemClock.elapsedRealtime()
        // With lastLoadTime at 100000, every call up to 160000 ms returns at once.
        if (now <= lastLoadTime + CACHE_INTERVAL_MS) return

        lastLoadTime = SystemClock.elapsedRealtime()
        if (tabsLiveData.value == null) {
            val localList = CoroutineLauncher.runWithContext(DispatcherHolder.getIoDispatcher()) {
                EmojiTabLoader.loadLocalTabs()
            }.ifEmpty { null }
            // An empty local list became null above, so nothing is posted from local storage.
            if (localList != null) {
                LiveDataUtils.setValueSafe(tabsLiveData, localList)
            }
        }

        val netList = CoroutineLauncher.runWithContext(DispatcherHolder.getNetworkDispatcher()) {
            EmojiTabLoader.loadRemoteTabs()
        }
        // A null network result keeps whatever local tabs were posted.
        if (netList != null) {
            LiveDataUtils.setValueSafe(tabsLiveData, netList)
        }
    }
}
