/*
 * Helpers for crash reporting: parsing a JSON object of counts into an ordered map, and naming a
 * report by its tag and whether it was caught.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

internal object CrashReportUtils {
    var cache: LinkedHashMap<String, Int>? = null
    fun parseIntMap(string: String): LinkedHashMap<String, Int> {
        val map = LinkedHashMap<String, Int>()
        try {
            if (string.isNotEmpty()) {
                val json = JSONObject(string)
                val iterator = json.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    // Values that are not numbers become 0. Empty input gives an empty map, and
                    // malformed input gives an empty map and is logged.
                    map[key] = json.optInt(key, 0)
                }
            }
        } catch (e: Throwable) {
            LogFacade.error("CrashReport", "parse json failed: $string", e)
        }
        return map
    }

    fun getReportName(report: BaseCrashReport):String{
        // Caught reports get a suffix, e.g. tag "anr" becomes "anr_catched", so they are counted
        // apart from uncaught ones.
        return if (report.isCatched()){
            report.tag + "_catched"
        }else{
            report.tag
        }
    }
}
