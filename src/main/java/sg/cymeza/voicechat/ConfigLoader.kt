/*
 * Returns a different lazily built value for each mode. Mode 0 looks up the intent field of
 * ActivityThread$ReceiverData by reflection. Mode 1 parses the proto tunnel config from
 * preferences. Mode 2 makes an empty AtomicReference. Any other mode reads the xlog stat settings,
 * updates XlogStatStarter and returns whether it is enabled.
 */
package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject
import sg.dalvadex.live.abconfig.RotyLiveSettings

class ConfigLoader(private val mode: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                val receiverDataClass = Class.forName("android.app.ActivityThread\$ReceiverData")
                ReflectionHelper.findField(receiverDataClass, "intent")
            }
            1 -> {
                val configJson = PrefsStore.get("app_status", "proto_tunnel_config", "") as String
                // The set exists before parsing, so an empty preference or a parse error still
                // returns a usable config with count 0 and no items.
                val config = ItemSetState()
                config.items = linkedSetOf<Int>()
                if (configJson.isNotEmpty()) {
                    try {
                        val json = JSONObject(configJson)
                        config.count = json.optInt("strategy")
                        val uris = json.optJSONArray("uris")
                        if (uris != null) {
                            val len = uris.length()
                            var i = 0
                            while (i < len) {
                                // A linked set keeps first-seen order and drops repeats, so
                                // "uris":[3,1,3] with "strategy":2 logs strategy:2, uris:[3, 1]; a
                                // non-numeric entry is added as 0.
                                config.items.add(uris.optInt(i))
                                i++
                            }
                        }
                        YYLog.info("ProtoProfConfigManager", "strategy:${config.count}, uris:${config.items}")
                    } catch (e: Exception) {
                        // Fields read before the exception stay set, and the partly filled config
                        // is still returned.
                        YYLog.errorWithThrowable("ProtoProfConfigManager", "init config error with", e)
                    }
                }
                config
            }
            2 -> AtomicReference<Any?>()
            else -> {
                val jsonStr = RotyLiveSettings.xlogStatConfig()
                // An empty setting returns false and leaves XlogStatStarter's values unchanged.
                if (jsonStr == "") {
                    false
                } else {
                    try {
                        val json = JSONObject(jsonStr)
                        // A missing "rate" or "maxTag" keeps the current static value, so the
                        // config only overrides what it names.
                        val rate = json.optInt("rate", XlogStatStarter.sampleRate)
                        XlogStatStarter.sampleRate = rate
                        val maxTag = json.optInt("maxTag", XlogStatStarter.maxCount)
                        XlogStatStarter.maxCount = maxTag
                        // Reporting stays off unless "enable" is explicitly true; invalid JSON
                        // also returns false.
                        json.optBoolean("enable", false)
                    } catch (e: Exception) {
                        LogFacade.warn("OnlineXlogStat", "parse config error " + e.message)
                        false
                    }
                }
            }
        }
    }
}
