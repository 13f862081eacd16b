package sg.cymeza.voicechat

import kotlinx.coroutines.launch
import sg.dalvadex.live.relation.proto.PCS_AddFollowReq
import sg.dalvadex.live.relation.proto.PCS_AddFollowRes
import sg.dalvadex.live.search.proto.PCS_SearchAllReq
import sg.dalvadex.live.search.proto.PCS_SearchAllRes

/**
 * The "all" result page: one block of users and the first page of rooms, fetched together by one
 * PCS_SearchAllReq.
 */
class SearchResultAllViewModel : SearchResultViewModel() {

    fun startSearch(keyword: String?) {
        this.keyword = keyword
        if (keyword.isNullOrBlank()) {
            resetResults()
            return
        }
        getScope().launch { searchAll(keyword) }
    }

    /**
     * Always asks from offset 0: the page shows only the first users and rooms. Users go into one
     * collect block; rooms follow a tips header (type 2, with its "more" button). Empty parts are
     * left out, so no results emit an empty list.
     */
    private suspend fun searchAll(keyword: String) {
        val outcome = ProtoRequest3.Builder(PCS_SearchAllReq::class, PCS_SearchAllRes::class)
            .request {
                setDefaultAppId()
                resetStart(0)
                setQuery(keyword)
                LogHelper.info("search>SearchResultAllViewModel", "search request: $this")
            }
            .build()
            .sendForOutcome()
        val result = AudioDebugUtils.mapResultCode(outcome) { it.resCode }
        if (result is Result4.Success) {
            val res = result.data
            LogHelper.info("search>SearchResultAllViewModel", "search onSuccess res: $res")
            // The response logId is the search id of the reports.
            categoryId = res.logId
            val dataList = mutableListOf<SearchItemData>()
            val userList = SearchResultMapper.toUserItems(res.userInfos).filterIsInstance<SearchUserItemData>()
            if (userList.isNotEmpty()) {
                dataList.add(SearchUserCollectItemData(userList))
            }
            val roomList = SearchResultMapper.toRoomStructs(res.rooms).filterIsInstance<SearchRoomItemData>()
            if (roomList.isNotEmpty()) {
                dataList.add(SearchTipsItemData(2))
                dataList.addAll(roomList)
            }
            emitValue(resultListLive, dataList)
            reportResultWithList("1", dataList)
        }
        if (result is Result4.Error) {
            LogHelper.info("search>SearchResultAllViewModel", "search onFailure: ${result.throwable}")
            resetResults()
            // Failures report under the same "1" as successes, but with no list.
            reportResult("1")
        }
    }

    /**
     * Follows [user] when [isFollow] is false (not followed yet), else unfollows with the unfollow
     * toast. On success the user's relation in the shown list is set to 1 (following) or 3
     * (neither), so the card redraws its button.
     */
    fun followOrCancel(user: SearchUserItemData, isFollow: Boolean) {
        if (isFollow) {
            RelationFollowHelper.unfollow(getScope(), user.uid) { ok ->
                if (ok) {
                    ToastAwesome.showToast(0, ResourceHelper.getString(R.string.ah4))
                    updateRelation(user.uid, 3)
                }
            }
            return
        }
        getScope().launch {
            val outcome = ProtoRequest3.Builder(PCS_AddFollowReq::class, PCS_AddFollowRes::class)
                .request {
                    appId = 126
                    myUid = UserInfoHelper.getUid()
                    peerUids = listOf(user.uid)
                }
                .build()
                .sendForOutcome()
            val ok = (outcome as? Result4.Success)?.data?.resCode == 0
            YYLog.info("search>SearchResultAllViewModel", "followOrCancel uid: ${user.uid}, success: $ok")
            if (ok) {
                updateRelation(user.uid, 1)
            }
        }
    }

    /** Replaces the user inside the user block with a copy carrying [relation]. */
    private fun updateRelation(uid: Int, relation: Byte) {
        val current = resultListLive.value ?: return
        val updated = current.map { item ->
            if (item is SearchUserCollectItemData) {
                SearchUserCollectItemData(item.users.map { if (it.uid == uid) it.copy(relation = relation) else it })
            } else {
                item
            }
        }
        emitValue(resultListLive, updated)
    }
}
