/*
 * Resets the request's app id, then fills it with the page as start, the keyword (or an empty
 * string when null) and a fixed count of 20, and logs it.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.search.proto.PCS_SearchUserInfoReq

class UserSearchRequestBuilder(
    val page: Int,
    val keyword: String?
) : Function1<PCS_SearchUserInfoReq, Unit> {
    override fun invoke(req: PCS_SearchUserInfoReq) {
        req.resetAppId()
        req.start = page
        req.searchKey = keyword ?: ""
        req.setCount(20)
        AppLog.info("search>SearchResultUserViewModel", "fetchSearchUser request: $req")
    }
}
