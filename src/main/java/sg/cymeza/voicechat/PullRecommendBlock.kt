package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope

/**
 * The pull a RecommendFetcher launches: one V3 room-list pull (pullRoomListV3) whose answer goes
 * to the fetcher's own result live data.
 */
class PullRecommendBlock(
    private val fetcher: RecommendFetcher,
    private val fetchCount: Int,
    private val ignoreUids: List<Int>,
    private val recommendInfo: Map<String, String?>,
    private val isLoadMore: Boolean,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        fetcher.pullRoomListV3(fetchCount, ignoreUids, recommendInfo as Map<String?, String?>, isLoadMore)
    }
}
