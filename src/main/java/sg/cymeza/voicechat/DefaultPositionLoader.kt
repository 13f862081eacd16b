/*
 * Fetches the DEFAULT_POSITION_INFO remote config on an IO coroutine and parses it into a
 * UserCityInfo. The result is stored as LocationManager2's location cache and reported to an
 * optional listener on the main thread. A null config and a JsonSyntaxException both end in
 * onCancel.
 */
package sg.cymeza.voicechat

import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import sg.dalvadex.live.configv2.CommonConfigV2Helper
import sg.dalvadex.live.configv2.ConfigType
import sg.dalvadex.live.home.location.LocationManager2
import sg.dalvadex.live.home.tabroom.nearby.location.protocol.UserCityInfo

/**
 * Loads default position info from remote config
 */
class DefaultPositionLoader(private val listener: ActionCallback3?) {

    /** Fetches the config off the main thread; the callback reports back on the main thread. */
    fun load() {
        val callback = DefaultPositionCallback(listener)
        // Each call creates its own scope, which this class never cancels. The fetch therefore
        // runs to completion regardless of the caller's lifecycle.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            val ret = CommonConfigV2Helper.fetchConfig(ConfigType.DEFAULT_POSITION_INFO, emptyMap())
            if (ret != null) {
                callback.onSuccess(ret)
            } else {
                callback.onError(IllegalStateException("no DEFAULT_POSITION_INFO config"))
            }
        }
    }


    private class DefaultPositionCallback(private val listener: ActionCallback3?) : ClientInfoFiller.ErrorCallback {
        override fun onSuccess(ret: String?) {
            YYLog.info("LocManager", "DEFAULT_POSITION_INFO onSuccess ret=$ret")
            try {
                val info = GsonUtils.jsonToBean(UserCityInfo::class.java, ret)
                val location = CityDistanceFetcher.CityLocation()
                location.defaultLocation = info
                // The cache is written on the IO thread before the result is posted, so it is
                // already set when onResult runs.
                LocationManager2.locationCache = location
                MainThreads.runOnMainThread(Runnable { listener?.onResult(location) })
            } catch (e: JsonSyntaxException) {
                YYLog.info("LocManager", "DEFAULT_POSITION_INFO JsonSyntaxException e=$e")
                MainThreads.runOnMainThread(Runnable { listener?.onCancel() })
            }
        }

        override fun onError(e: Throwable) {
            YYLog.info("LocManager", "DEFAULT_POSITION_INFO onFail e=$e")
            MainThreads.runOnMainThread(Runnable { listener?.onCancel() })
        }
    }

}
