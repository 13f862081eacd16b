/*
 * Supplies one of four configuration values, chosen by kind: a thread-pool count preference, a new
 * sound player, an enter-room report flag from remote settings, or a storage threshold pair parsed
 * from a JSON setting.
 */
package sg.cymeza.voicechat

import android.content.Context

import kotlin.Pair

import org.json.JSONException
import org.json.JSONObject

import sg.dalvadex.live.abconfig.RotyLiveSettings

class ConfigValueSupplier(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val context: Context = AppContext2.appContext
                // Reads the stored count, passing 3 as the default.
                val value = PrefsHelper.readPrefTyped(
                    "launch_pref",
                    "key_thread_pool_count",
                    3
                ) as Int
                return value
            }

            1 -> {
                return CoffeeMatchSoundPlayer()
            }

            2 -> {
                return RotyLiveSettings.enableEnterRoomProcessReport()
            }

            else -> {
                // Any kind other than 0, 1 or 2 lands here, and the result is always a Pair, with
                // (0, 0) meaning there is no usable config.
                val lowStorageNotifyConfig = RotyLiveSettings.lowStorageNotifyConfig()
                LogFacade.info(
                    "CheckStorageTool",
                    "low storage volume config $lowStorageNotifyConfig"
                )

                if (lowStorageNotifyConfig.isNotEmpty()) {
                    try {
                        val json = JSONObject(lowStorageNotifyConfig)
                        val minThreshold = json.optInt("min_threshold")
                        val minPercent = json.optInt("min_percent")
                        // optInt yields 0 for missing or non-numeric keys, so a config without a
                        // positive min_threshold falls back to (0, 0), and the percent is never
                        // checked. For example, {"min_threshold":500,"min_percent":10} returns
                        // (500, 10).
                        if (minThreshold > 0) {
                            LogFacade.verbose(
                                "CheckStorageTool",
                                "parse config threshold=$minThreshold percent $minPercent"
                            )
                            return Pair(minThreshold, minPercent)
                        }
                        return Pair(0, 0)
                    } catch (ex: JSONException) {
                        LogFacade.warn(
                            "CheckStorageTool",
                            "parse config=$lowStorageNotifyConfig error ${ex.message}"
                        )
                        return Pair(0, 0)
                    }
                }

                return Pair(0, 0)
            }
        }
    }
}
