/*
 * Holds a map from fortune style id to FortuneData and serves lookups from it. At init the map is
 * seeded from a disk cache, and loadFortuneConfig later replaces it with data from the server. A
 * successful fetch marks the map loaded, saves it to disk and unregisters this object as an
 * AudioListener. A failed fetch registers the object so that onStateChanged retries the load.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sg.dalvadex.live.home.fortune.FortuneData
import sg.dalvadex.live.home.tab.home.proto.PCS_GetFortuneConfigReq
import sg.dalvadex.live.home.tab.home.proto.PCS_GetFortuneConfigRes

object FortuneConfigManager : AudioListener {
    private const val CACHE_KEY = "key_fortune_cache_data"
    var loadJob: Job? = null
    var loaded = false
    /**
     * The map is replaced whole rather than edited in place, so callers see either the old map or
     * the new one.
     */
    var cache = hashMapOf<Int, FortuneData>()
    val cacheType = object :
        GenericTypeToken<HashMap<Int, FortuneData>>() {}.type

    init {
        // Disk data is applied only while loaded is false, so a cache read that finishes after a
        // network success cannot overwrite fresher data.
        DiskCacheHelper.DiskCacheHelperHolder.INSTANCE.loadFromCache(CACHE_KEY) { json ->
            val data: HashMap<Int, FortuneData>? = GsonUtils.jsonToObject(json, cacheType)
            if (!loaded && data != null) {
                cache = data
            }
        }
    }

    /**
     * Zero and negative ids return false.
     */
    fun isPositiveId(id: Int): Boolean {
        return id > 0
    }

    fun getFortuneData(styleId: Int): FortuneData {
        // An unknown style id yields a default FortuneData instead of null.
        return cache[styleId] ?: FortuneData()
    }

    fun loadFortuneConfig(force: Boolean) {
        // A non-forced call is skipped once loaded, while a forced call always refetches and first
        // cancels any load still in flight.
        if (!loaded || force) {
            loadJob?.cancel()
            loadJob = AppScope.launch {
                val data = fetchFortuneConfig()
                if (data != null) {
                    loaded = true
                    cache = data
                    loadJob = null
                    DiskCacheHelper.DiskCacheHelperHolder.INSTANCE.saveToCache(CACHE_KEY, GsonUtils.mapToJsonWithType(data, cacheType))
                    AppUtils3.unregisterListener(FortuneConfigManager)
                } else {
                    // Staying registered lets a later state change trigger another attempt.
                    AppUtils3.registerListener(FortuneConfigManager)
                }
            }
        }
    }

    @JvmStatic
    private suspend fun fetchFortuneConfig(): HashMap<Int, FortuneData>? {
        val builder = ProtoRequest3.Builder(
            PCS_GetFortuneConfigReq::class,
            PCS_GetFortuneConfigRes::class
        )
        builder.request(FortuneConfigRequestBuilder)
        return when (val result = builder.build6().sendForOutcome()) {
            is Result4.Success -> {
                val res = result.data
                YYLog.info("FortuneConfig", "fetchFortuneConfig success res: $res")
                // A response whose result code is not a success returns null, which the caller
                // treats as a failed fetch.
                if (StatusCodes.isSuccess(res.getResCode())) {
                    val data = hashMapOf<Int, FortuneData>()
                    res.getFortuneInfo()
                        .forEach { (key, value) ->
                            val newKey = key.toInt()
                            val item = value.getValue()
                            data[newKey] = FortuneData(
                                newKey,
                                item["personal_url"] ?: "",
                                item["first_page_url"] ?: "",
                                item["describe_url"] ?: "",
                                item["back_ground_url"] ?: "",
                                item["name"] ?: "",
                                item["describe_name"] ?: ""
                            )
                        }
                    return data
                }
                null
            }

            is Result4.Error -> {
                LogFacade.error("FortuneConfig", "fetchFortuneConfig exception: " + result.throwable.message)
                null
            }

            else -> null
        }
    }

    /**
     * Data callbacks are ignored; only state changes matter here.
     */
    override fun onData(type: Int, data: ByteArray?) {}

    override fun onStateChanged(state: Int) {
        // State 2 (linkd connected) retries a non-forced load, which is a no-op once loaded.
        if (state == 2) {
            loadFortuneConfig(false)
        }
    }

}
