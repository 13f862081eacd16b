/*
 * Requests one tab's emoji list from the server, sending the version the caller already holds, and
 * returns the entries that came back. When the server's version differs from the caller's, the
 * list is stored as JSON in EmojiRepository preferences, together with the new version, under keys
 * that end with the tab id.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.emoji.EmojiInfo
import sg.dalvadex.live.protocol.emoji.PCS_EmojiListByTabIdReq
import sg.dalvadex.live.protocol.emoji.PCS_EmojiListByTabIdRes

suspend fun fetchEmojiByTab(tabId: Int, currentVersion: Long): List<EmojiInfo> {
    YYLog.info("EmojiRepository", "fetchEmojiByTab: $tabId $currentVersion")
    val emojiList = ArrayList<EmojiInfo>()
    // This stays 0 unless the request succeeds, and is compared with currentVersion below to
    // decide whether the cache is rewritten.
    var fetchedVersion = 0L

    val req = ProtoRequest.Builder(PCS_EmojiListByTabIdReq::class, PCS_EmojiListByTabIdRes::class)
        .request {
            this.tabId = tabId
            version = currentVersion
        }
        .build()

    val result= req.sendForOutcome()
    if (result is Result4.Success) {
        YYLog.info(
            "EmojiRepository",
            "fetchEmojiByTab suc tabId=$tabId version=${result.data.version} resCode=${result.data.resCode} emojiList.size=${result.data.emojiList.size}"
        )
        emojiList.addAll(result.data.emojiList)
        fetchedVersion = result.data.version
    } else if (result is Result4.Error) {
        YYLog.info("EmojiRepository", "fetchEmojiByTab failed tabId=$tabId: ${result.throwable.message}")
        // An error returns an empty list and leaves the stored list and version for this tab
        // unchanged.
        return listOf()
    }

    DebugLog.info("EmojiRepository", "fetchEmojiByTab tabId=$tabId version=$currentVersion fetchedVersion=$fetchedVersion")
    // For example, if the caller holds version 5 and the server answers 7, both keys for this tab
    // are rewritten; if it answers 5, nothing is written.
    if (currentVersion != fetchedVersion) {
        // 本地缓存
        val json = GsonUtils.listToJson(emojiList, EmojiInfo::class.java)
        // If serialization yields null, only the version key is updated.
        if (json != null) {
            EmojiRepository.getPreferences().edit().putString("emojiList$tabId", json).commit()
        }
        EmojiRepository.getPreferences().edit().putLong("version$tabId", fetchedVersion)
            .commit()
    }
    return emojiList
}
