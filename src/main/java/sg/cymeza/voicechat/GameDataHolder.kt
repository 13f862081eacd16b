package sg.cymeza.voicechat

import sg.dalvadex.live.component.livegame.proto.InterActEntrance

/**
 * Keeps one shared cache of interactive game entrances and fills it from the repository on demand.
 * A fetch runs when the cache is null or empty, or when a refresh is forced.
 */
object GameDataHolder {
    private val repository = LiveInteractiveGameRepo()

    // 数据缓存
    val cachedData = SafeLiveData<List<InterActEntrance?>>()

    suspend fun fetchDataIfNeeded2(forceRefresh: Boolean) {
        YYLog.info(TAG, "fetchDataIfNeeded() called with: forceRefresh = $forceRefresh")
        // 如果已有缓存数据且不强制刷新，直接返回
        if (!cachedData.getValue().isNullOrEmpty() && !forceRefresh) {
            return
        }

        // A null result only logs, so the previous cache, empty or not, stays in place.
        val data = repository.fetchInterActEntrances()
        if (data == null) {
            YYLog.warn(TAG, "fetchDataIfNeeded() called, data is null")
        } else {
            BaseViewModel.emitValue(cachedData, data)
        }
    }

    private const val TAG = "LiveInteractiveGameData"
}
