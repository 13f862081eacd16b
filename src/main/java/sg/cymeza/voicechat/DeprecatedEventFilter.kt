/*
 * Holds event names and per-event parameter rules marked deprecated in the fetched app settings,
 * and strips deprecated events from a batch. updateDeprecatedEventsAndParams fills removedEvents
 * and removedParams from the settings JSON; removeDeprecatedEvents reads removedEvents, but only
 * while enabled is true. Both methods first return if CrashShieldUtil reports the class shielded.
 */
package sg.cymeza.voicechat

import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import org.json.JSONObject

object DeprecatedEventFilter {
    @JvmField
    var enabled: Boolean = false

    @JvmField
    val removedParams = ArrayList<DeprecatedParamRule>()

    @JvmField
    val removedEvents = HashSet<String>()

    class DeprecatedParamRule(
        @JvmField var eventName: String,
        @JvmField var paramNames: List<String>,
    )

    @JvmStatic
    fun removeDeprecatedEvents(events: ArrayList<AppEvent>) {
        if (CrashShieldUtil.isShielded(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (removedEvents.contains(event.name)) {
                    iterator.remove()
                }
            }
        } catch (e: Throwable) {
            CrashShieldUtil.recordCrash(e, DeprecatedEventFilter::class.java)
        }
    }

    @Synchronized
    fun updateDeprecatedEventsAndParams() {
        if (CrashShieldUtil.isShielded(this)) {
            return
        }
        try {
            val settings = FetchedAppSettingsManager.queryAppSettings(com.facebook.FacebookSdk.getApplicationId(), false) ?: return
            val g = settings.restrictiveDataSetting
            // A null or empty setting leaves both collections as they were.
            if (g != null && g.length > 0) {
                val jsonObject = JSONObject(g)
                // removedParams is rebuilt on each update, while removedEvents is never cleared,
                // so event names pile up across updates.
                removedParams.clear()
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Example: {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x"]}}
                    // adds "a" to removedEvents and a rule for "b" with ["x"]. A value that is not
                    // an object throws, stopping the loop with removedParams only partly refilled.
                    val eventJson = jsonObject.getJSONObject(key)
                    if (eventJson != null) {
                        if (eventJson.optBoolean("is_deprecated_event")) {
                            removedEvents.add(key)
                            continue
                        }
                        val paramArray = eventJson.optJSONArray("deprecated_param")
                        // A rule is added even without deprecated_param, holding an empty list;
                        // optBoolean treats a missing flag as false.
                        val rule = DeprecatedParamRule(key, ArrayList())
                        if (paramArray != null) {
                            rule.paramNames = JsonListConverter.toArrayList(paramArray)
                        }
                        removedParams.add(rule)
                    }
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            CrashShieldUtil.recordCrash(e, this)
        }
    }
}
