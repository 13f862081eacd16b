package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.emoji.EmojiTabInfo
import sg.dalvadex.live.protocol.emoji.PCS_QryEmojiTabReq
import sg.dalvadex.live.protocol.emoji.PCS_QryEmojiTabRes

/** Reads the emoji tab list: the copy kept in the emoji preferences, or a fresh one from the server. */
object EmojiTabLoader {
    private const val TAG = "EmojiRepository"
    private const val KEY_TABS = "tabsList"

    /** The stored tab list; empty when none was stored. */
    fun loadLocalTabs(): List<EmojiTabInfo> {
        val json = EmojiRepository.getPreferences().getString(KEY_TABS, null) ?: return emptyList()
        return GsonUtils.jsonToList(EmojiTabInfo::class.java, json) ?: emptyList()
    }

    /** Queries the tab list and stores it; null when the request fails. */
    suspend fun loadRemoteTabs(): List<EmojiTabInfo>? {
        val outcome = ProtoRequest3.Builder(PCS_QryEmojiTabReq::class, PCS_QryEmojiTabRes::class)
            .build()
            .sendForOutcome()
        if (outcome !is Result4.Success) {
            LogFacade.info(TAG, "fetchEmojiTabs failed: $outcome")
            return null
        }
        val tabs = outcome.data.emojiTabInfoList
        LogFacade.info(TAG, "code=${outcome.data.resCode} tabList=${tabs.joinToString(",") { it.tabId.toString() }}")
        GsonUtils.listToJson(tabs, EmojiTabInfo::class.java)?.let {
            EmojiRepository.getPreferences().edit().putString(KEY_TABS, it).apply()
        }
        return tabs
    }

    /** Fills the tab holder from the server when readFromNet is set, otherwise from the stored copy. */
    suspend fun preload(readFromNet: Boolean) {
        val tabs = if (readFromNet) loadRemoteTabs() else loadLocalTabs()
        if (!tabs.isNullOrEmpty()) {
            LiveDataUtils.setValueSafe(EmojiRepository.tabsLiveData, tabs)
        }
    }
}
