/*
 * Extension helpers on StatsReporter3 send an event at once and then log the reporter's stat map
 * as indented JSON. They fall back to the map's toString if building the JSON fails, and a null
 * event id does nothing.
 */
@file:JvmName("StatReporterKt")

package sg.cymeza.voicechat

import org.json.JSONException
import org.json.JSONObject

fun StatsReporter3.reportStatInternal(s: String?, flag: Boolean, tag: String) {
    if (s == null) {
        return
    }
    reportImmediately(s)
    val info = try {
        val jSONObject = JSONObject()
        for ((key, value) in statMap) {
            jSONObject.put(key, value)
        }
        // Indents by 4 spaces so the logged map is readable.
        jSONObject.toString(4)
    } catch (unused: JSONException) {
        statMap.toString()
    }
    AppLog.debug("stat_report_info", "eventId=$s, tag=$tag, info=\n$info")
}

fun StatsReporter3.reportStatTagged(s: String?, tag: String) {
    reportStatInternal(s, false, tag)
}

fun StatsReporter3.reportStat(s: String?) {
    reportStatInternal(s, false, "")
}
