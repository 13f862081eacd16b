/*
 * Keeps an in-memory nested map, outer Int keys to inner Int-to-Long maps, which is loaded once
 * from a JSON string in the app_status preferences and written back as JSON by mSaveRunnable.
 * ensureDataMapLoaded, or preloadDataMap, which only calls it, must run before dataMapOrCreate or
 * any save, because both dereference mDataSourceMap with !!. saveData never writes directly: it
 * cancels any pending mSaveRunnable and posts it again, so a burst of calls collapses into one
 * write.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import com.google.gson.Gson
import java.lang.reflect.Type
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import sg.dalvadex.live.room.LiveTag

class MediaDataPersistenceHelper {
    val gson = Gson()

    @Volatile
    var mDataSourceMap: ConcurrentHashMap<Int, MutableMap<Int, Long>>? = null

    @Volatile
    var mLastSaveTimeStamp: Long = -1

    /**
     * A flush sets the timestamp and writes after 1 s. Otherwise the write runs at once only if a
     * timestamp exists and 5 s have passed. For example, after a flush at t=0, a call at 6000 ms
     * posts now and sets the timestamp to 6000, and a call at 7000 ms is delayed to 12000 ms.
     * Before any flush, each call pushes the write 5 s later.
     */
    fun saveData(flush: Boolean) {
        if (flush) {
            LogFacade.info(logTag, "MediaSDKDataPersistenceHelper saveData() called with: flush = [$flush]")
            mLastSaveTimeStamp = System.currentTimeMillis()
            ThreadUtils2.remove(mSaveRunnable)
            ThreadUtils2.postDelayed(mSaveRunnable, 1000)
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        if (mLastSaveTimeStamp > -1 && currentTimeMillis - mLastSaveTimeStamp >= 5000) {
            mLastSaveTimeStamp = currentTimeMillis
            LogFacade.info(logTag, "MediaSDKDataPersistenceHelper saveData() called with: mLastSaveTimeStamp = [$mLastSaveTimeStamp]")
            ThreadUtils2.remove(mSaveRunnable)
            ThreadUtils2.post(mSaveRunnable)
        } else {
            ThreadUtils2.remove(mSaveRunnable)
            ThreadUtils2.postDelayed(mSaveRunnable, 5000)
        }
    }

    /**
     * A Gson failure is logged, and the previously stored JSON is left in place.
     */
    val mSaveRunnable = Runnable {
        LogFacade.info(logTag, "MediaSDKDataPersistenceHelper saveDataInternal() mDataSourceMap.size()=" + mDataSourceMap!!.size)
        try {
            val json = gson.toJson(mDataSourceMap)
            prefs().edit().putString(KEY_DATA_MAP, json).apply()
        } catch (e: Exception) {
            LogFacade.error(logTag, "MediaSDKDataPersistenceHelper saveDataInternal: ", e)
        }
    }

    /**
     * The check is repeated under the instance lock, so concurrent first callers share one inner
     * map for key 0; that inner map is a plain HashMap.
     */
    val dataMapOrCreate: MutableMap<Int, Long>
        get() {
            if (!mDataSourceMap!!.containsKey(0)) {
                synchronized(this) {
                    if (!mDataSourceMap!!.containsKey(0)) {
                        val map: MutableMap<Int, Long> = HashMap()
                        mDataSourceMap!![0] = map
                        return map
                    }
                    return mDataSourceMap!![0]!!
                }
            } else {
                return mDataSourceMap!![0]!!
            }
        }

    /**
     * Empty stored JSON, or any parse failure, leaves an empty map, and that includes a null inner
     * value, which ConcurrentHashMap rejects. Because of this fallback, mDataSourceMap is non-null
     * once this returns.
     */
    fun ensureDataMapLoaded() {
        if (mDataSourceMap == null) {
            synchronized(this) {
                if (mDataSourceMap == null) {
                    try {
                        val json = prefs().getString(KEY_DATA_MAP, "")
                        if (!TextUtils.isEmpty(json)) {
                            val type: Type = DataMapTypeToken().type
                            mDataSourceMap = ConcurrentHashMap(gson.fromJson<Map<Int, MutableMap<Int, Long>>>(json, type))
                        }
                    } catch (e: Exception) {
                        LogFacade.error(logTag, "MediaSDKDataPersistenceHelper ensureDataMapLoaded: ", e)
                    }
                    if (mDataSourceMap == null) {
                        mDataSourceMap = ConcurrentHashMap()
                    }
                }
            }
        }
    }

    fun preloadDataMap() {
        ensureDataMapLoaded()
    }

    companion object {
        val logTag = LiveTag.buildKeyedPath("data_persist", LiveTag.Category.CORE, "media")

        private const val KEY_DATA_MAP = "key_media_recv_udp_port_map"

        /** The same "app_status" preferences that hold the media SDK's last success strategy. */
        @JvmStatic
        fun prefs() = PrefsProvider.getPrefs("app_status")
    }
}
