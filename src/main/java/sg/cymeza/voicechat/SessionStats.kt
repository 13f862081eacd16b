/*
 * Holds per-session usage numbers and the names of the last activity and fragment. Equality covers
 * all six properties, and toString renders them as compact JSON.
 */
package sg.cymeza.voicechat

import org.json.JSONException
import org.json.JSONObject

class SessionStats(
    var glVersion: Int = 0,
    var activeTime: Int = 0,
    var videoTime: Int = 0,
    var lastActivity: String? = "",
    var lastFragment: String? = "",
    val others: MutableMap<String, String> = LinkedHashMap()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionStats) return false

        if (glVersion != other.glVersion) return false
        if (activeTime != other.activeTime) return false
        if (videoTime != other.videoTime) return false
        if (lastActivity != other.lastActivity) return false
        if (lastFragment != other.lastFragment) return false
        if (others != other.others) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses a 31-multiplier hash over the same properties equals compares, so equal objects
        // hash alike. The fields are mutable, so the hash changes when they do.
        var result = glVersion
        result = 31 * result + activeTime
        result = 31 * result + videoTime
        result = 31 * result + (lastActivity?.hashCode() ?: 0)
        result = 31 * result + (lastFragment?.hashCode() ?: 0)
        result = 31 * result + others.hashCode()
        return result
    }

    override fun toString(): String {
        return try {
            with(JSONObject()) {
                put("gl", glVersion)
                put("aTime", activeTime)
                put("vTime", videoTime)
                // A null lastActivity or lastFragment drops that key, since JSONObject.put with a
                // null value removes the name.
                put("lastAct", lastActivity)
                put("lastFrag", lastFragment)
                // Extra entries are nested only when present, for example
                // {"gl":2,...,"others":{"k":"v"}}.
                if (others.isNotEmpty()) {
                    val extraSubObj = JSONObject()
                    others.forEach {
                        extraSubObj.put(it.key, it.value)
                    }
                    put("others", extraSubObj)
                }
            }.toString()
        } catch (ignored: JSONException) {
            ""
        }
    }
}
