/*
 * Queries the server for emoji tabs with a request built from the query request and response
 * classes, then logs the result code and tab ids. On success it saves the list as JSON under the
 * "tabsList" preference and returns the list; on error it logs the throwable's message and returns
 * null.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.emoji.EmojiTabInfo
import sg.dalvadex.live.protocol.emoji.PCS_QryEmojiTabReq
import sg.dalvadex.live.protocol.emoji.PCS_QryEmojiTabRes

class FetchEmojiTabsCoroutine {
    suspend fun fetch(): List<EmojiTabInfo>? {
        LogFacade.info("EmojiRepository", "fetchEmojiTabs")
        val request = ProtoRequest3.Builder(
                PCS_QryEmojiTabReq::class,
                PCS_QryEmojiTabRes::class
        ).build()
        val response = request.sendForOutcome()
        if (response is Result4.Success) {
            val result = response.data
            val tabList = result.emojiTabInfoList
            val code = result.resCode
            val ids = tabList.map { it.tabId }
            LogFacade.info("EmojiRepository", "code= $code tabList=${ids.joinToString(",")}")
            val s = GsonUtils.listToJson(tabList, EmojiTabInfo::class.java)
            // If the JSON conversion yields null, the stored preference stays as it was, but the
            // fetched list is still returned.
            if (s != null) {
                EmojiRepository.getPreferences().edit().putString("tabsList", s).commit()
            }
            return tabList
        } else {
            LogHelper4.logWithTag("fetchEmojiTabs failed: ", (response as Result4.Error).throwable.message, "EmojiRepository")
        }
        return null
    }
}
