/*
 * Fills a room search request with the default app ID, searchType as start, keyword as query and a
 * count of 20.
 */
package sg.cymeza.voicechat

import kotlin.Unit

import sg.dalvadex.live.search.proto.PCS_SearchRoomReq

class SearchRoomRequestInit(private val searchType: Int, private val keyword: String) : (PCS_SearchRoomReq) -> Unit {

  override fun invoke(p1: PCS_SearchRoomReq) {
    p1.setDefaultAppId()
    p1.setStart(searchType)
    p1.setQuery(keyword)
    p1.setDefaultCount(20)
    YYLog.info("search>SearchResultRoomViewModel", "fetchSearchRoom request: $p1")
  }
}
