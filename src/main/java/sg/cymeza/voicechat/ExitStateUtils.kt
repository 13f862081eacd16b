package sg.cymeza.voicechat

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedHashMap

/**
 * ExitStateUtils - Utility for managing exit state information
 *
 * This object provides functions for building exit parameters and
 * getting last exit reason with caching support.
 */
object ExitStateUtils {

    /**
     * Empty means no reason has been found yet. Only a non-empty value stops later lookups.
     */
    @JvmField
    var cachedExitReason: String = ""

    /**
     * Builds exit parameters from AppExitInfo2
     *
     * This function creates a map of exit information including process,
     * reason, status, sub-status, and additional state info.
     *
     * @param info AppExitInfo2 containing exit information
     * @return Map of exit parameters
     */
    @JvmStatic
    fun buildExitParams(info: AppExitInfo2): LinkedHashMap<String, String> {
        // Build base parameters
        val baseParams: LinkedHashMap<String, String> = linkedMapOf(
            "lexit_pid" to info.pid.toString(),
            "lexit_pn" to info.processName,
            "lexit_r" to info.reason.toString(),
            "lexit_rs" to (info.reasonString ?: ""),
            "lexit_sts" to info.status.toString(),
            "lexit_sr" to (info.subReasonString ?: ""),
            "lexit_imp" to info.importance.toString(),
            "lexit_pss" to info.pss.toString(),
            "lexit_rss" to info.rss.toString(),
            "lexit_ts" to info.exitTimestamp.toString(),
            "lexit_des" to (info.description ?: ""),
            "lexit_lmkrs" to info.lowMemKillSupport.toString()
        )

        // Add extra state info if available
        val stateString = info.mStateString ?: return baseParams

        // An empty state string adds no extra keys.
        if (stateString.length > 0) {
            var gl: Int
            var aTime: Int
            val others = LinkedHashMap<String, String>()
            var vTime: Int
            var lastAct = ""
            var lastFrag = ""

            try {
                val jsonObject = JSONObject(stateString)
                gl = jsonObject.optInt("gl")
                // optInt gives 0 for a missing or non-numeric key, so absent fields report 0.
                aTime = jsonObject.optInt("aTime")
                vTime = jsonObject.optInt("vTime")
                lastAct = jsonObject.optString("lastAct")
                lastFrag = jsonObject.optString("lastFrag")
                val othersJson = jsonObject.optJSONObject("others")

                if (othersJson != null) {
                    for (key in othersJson.keys()) {
                        val opt: String = othersJson.optString(key)
                        others.put(key, opt)
                    }
                }
            } catch (e: JSONException) {
                // A malformed state string still adds the five lexit_ state keys, with zeros and
                // empty text.
                LogFacade.warn("ExtraStateInfo", "parse state error", e)
                vTime = 0
                aTime = 0
                gl = 0
                lastFrag = ""
            }

            val extraParams = linkedMapOf(
                "lexit_gl" to gl.toString(),
                "lexit_aTime" to aTime.toString(),
                "lexit_vTime" to vTime.toString(),
                "lexit_act" to lastAct,
                "lexit_frag" to lastFrag
            )

            if (!others.isEmpty()) {
                // Keys from "others" are added without a prefix. Added last, any of them that
                // equals an existing key overwrites that value in its original position.
                extraParams.putAll(others)
            }

            baseParams.putAll(extraParams)
        }

        return baseParams
    }

    /**
     * Gets the last exit reason with caching support
     *
     * This function retrieves the last exit reason for the current process,
     * using a cached value to avoid redundant system calls.
     *
     * @return The last exit reason as a string
     */
    @JvmStatic
    fun getLastExitReason(): String {
        // getHistoricalExitReasons needs API 30, so older devices only ever see the cached value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return cachedExitReason
        }

        // An empty result is never cached, so a failed lookup is retried on every call.
        if (cachedExitReason.length > 0) {
            return cachedExitReason
        }

        var result: String = cachedExitReason
        val activityManager = AppContext2.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processName = ProcessNameHelper.getProcessName()

        // Without a process name, nothing is queried and the cache is returned.
        if (!TextUtils.isEmpty(processName)) {
            val packageName = AppInfo2.getPackageName()
            @Suppress("UNCHECKED_CAST")
            val exitInfos = ProcessExitReasons.getHistoricalExitReasons(activityManager, packageName) as List<ApplicationExitInfo>?

            if (!exitInfos.isNullOrEmpty()) {
                for (exitInfo in exitInfos) {
                    // Only the first entry for this process name is used.
                    if (exitInfo.processName != processName) {
                        continue
                    }

                    val processStateSummary = exitInfo.processStateSummary

                    if (processStateSummary != null && processStateSummary.isNotEmpty()) {
                        val lookup = ExitStateLookup.lookupExitState(exitInfo.processStateSummary)
                        result = "$exitInfo state=$lookup"
                    } else {
                        result = exitInfo.toString()
                    }

                    // Cached only when a matching entry was found.
                    cachedExitReason = result
                    break
                }

                return result
            }

            return result
        }

        return cachedExitReason
    }
}
