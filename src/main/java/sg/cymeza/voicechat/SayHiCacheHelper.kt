/*
 * Remembers which uids were clicked for say-hi, grouped by day and saved as JSON in settings. init
 * loads the saved list and keeps only recent days. addClickUid puts a new uid at the front of
 * today's group, trims the total to the count limit, saves the list and posts the uid on the
 * say_hi_click event.
 */
package sg.cymeza.voicechat

import kotlin.math.abs
import sg.dalvadex.live.home.tab.home.SayHiCacheData

object SayHiCacheHelper {

    private const val TAG = "SayHiCacheHelper"

    /**
     * Newest day first, and within a day newest uid first.
     */
    private var cache: ArrayList<SayHiCacheData>? = null

    init {
        init()
    }

    fun init() {
        val t = getMaxTime()
        val list = GsonUtils.jsonToList(SayHiCacheData::class.java, SettingsStore.sayHiCacheList)
        val maxDay = getMaxDay()

        cache = ListUtils.toArrayList(list.filter {
           // Keeps days whose distance from today is below maxDay, so maxDay 1 keeps only today.
           abs(it.day - t) < maxDay
        })

        AppLog.verbose(TAG, "initSayHiCache cache size: ${list.size}, size: ${cache?.size}")
    }

    private fun getMaxTime(): Long {
        // Whole days since the epoch in UTC, so 90,000,000 ms gives day 1.
        return System.currentTimeMillis() / 1000 / 60 / 60 / 24
    }

    private fun getMaxDay(): Int {
        val debug = FeatureSwitches.sayHiCacheDebugMaxDay
        // Switch values below 1 are raised to 1, so at least today survives.
        return (if (debug < 1) 1 else debug.toInt()).also { d ->
            AppLog.verbose(TAG, "getMaxTime debug maxDay: $d")
        }
    }

    private fun getMaxCount(): Int {
        var maxCount = FeatureSwitches.sayHiCacheDebugMaxCount
        if (maxCount < 1) {
            maxCount = 1
        }
        return maxCount.also { m ->
            AppLog.verbose(TAG, "getMaxCount debug maxCount: $m")
        }
    }

    fun containsUid(uid: Int): Boolean {
        return cache?.any { it.uids.contains(uid) } == true
    }

    fun addClickUid(uid: Int) {
        // Repeated uids are skipped, with no save and no event.
        if (containsUid(uid)) {
            return
        }
        GiftLogger.logValue("addClickSayHi uid: ", uid, TAG)
        val item = cache ?: ArrayList()

        val timeKey = getMaxTime()

        val find = item.firstOrNull {
            it.day == timeKey
        }

        if (find == null) {
            LogFacade.verbose(TAG, "addClickSayHi new item")
            val new = ArrayListFactory.of(uid)
            item.add(0, SayHiCacheData(timeKey, new))
        } else {
            LogFacade.verbose(TAG, "addClickSayHi add")
            // Prepending keeps the latest click inside the count limit when trimming.
            find.uids = listOf(uid) + find.uids
        }

        var maxCount = getMaxCount()

        val r = ArrayList<SayHiCacheData>()
        for (index in 0 until item.size) {
            val data = ListUtils.getOrNull(index, item)
            if (data == null) {
                continue
            }
            // With maxCount 5, today holding 3 uids and yesterday 4, today keeps 3 and yesterday
            // is cut to 2.
            if (data.uids.size > maxCount) {
                data.uids = data.uids.subList(0, maxCount)
            }
            r.add(data)

            maxCount -= data.uids.size

            LogBuilderSink.logValue(
                LogText.concat("saveCache i: ", index, ", uids: ", data.uids.size, ", maxCount: "),
                maxCount,
                TAG
            )
            // When the limit is used up, later, older days are left out of the saved list.
            if (maxCount <= 0) {
                LogFacade.verbose(TAG, "saveCache maxCount <= 0, break")
                break
            }
        }

        val json = GsonUtils.listToJson(r, SayHiCacheData::class.java)
        SettingsStore.sayHiCacheList = json
        AppEventBus.instance.getOrCreateTyped(Int::class.java, "say_hi_click").postValue(uid)
    }
}
