/*
 * Fetches the app blacklist page by page, appending each page's entries to one list and reporting
 * the result to the optional callback. Each request sends the previous page's nextCursor as myUid.
 * Paging ends when a response returns cursor 0, after at most 501 requests, or on a nonzero
 * resCode, which goes to onFail with no success call.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.setting.blacklist.PCS_GetAppBlackListReq
import sg.dalvadex.live.protocol.setting.blacklist.PCS_GetAppBlackListRes

class BlackListPuller(private val callback: PullCallback?) {
    suspend fun pullBlackList() {
        try {
            var cursor: Long? = null
            val list = mutableListOf<BlackListInfo?>()
            for (page in 0..500) {
                // The cursor is null only before the first request, so the first page always goes
                // out; a later cursor of 0 stops paging.
                if (cursor != null && cursor == 0L) break
                val res = ProtoRequest3.Builder(PCS_GetAppBlackListReq::class, PCS_GetAppBlackListRes::class).apply {
                    request {
                        uid = UserInfoHelper.uidOrZero()
                        initAppId()
                        initFetchType()
                        initMaxCount()
                        myUid = cursor ?: 0L
                        YYLog.info("BlackListModel", "pullBlackListByPage req $this")
                    }
                    successCallback = {
                        YYLog.info("BlackListModel", "pullBlackListByPage success $it ")
                    }
                    errorCallback = {
                        YYLog.error("BlackListModel", "pullBlackListByPage fail $it ")
                    }
                }.build().sendAndAwait()
                if (res.resCode == 0) {
                    list.addAll(res.blackList)
                    cursor = res.nextCursor
                } else {
                    callback?.onFail(res.resCode)
                    return
                }
            }
            callback?.onSuccess(list.toList())
        } catch (t: Exception) {
            callback?.onFail(13)
        }
    }
}
