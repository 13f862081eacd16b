/*
 * Holds a business type with its group names and writes the groups out as a JSON array for a
 * request. Each entry is an object with the group name and a version fixed at "0", so a groupList
 * of ["a", "b"] gives [{"groupName":"a","version":"0"},{"groupName":"b","version":"0"}] and an
 * empty list gives []. Equality and hashing compare both fields.
 */
package sg.cymeza.voicechat

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class ABModelConfig(
    val bizType: String,  // Business type
    val groupList: List<String> // list of group name
) {

    fun toJsonArray(): JSONArray {
        val jsonArray = JSONArray()
        for (group in groupList) {
            try {
                val jsonGroup = JSONObject()
                jsonGroup.putOpt("groupName", group)
                jsonGroup.putOpt("version", "0")
                jsonArray.put(jsonGroup)
            } catch (e: JSONException) {
                // a group that cannot be written is skipped
            }
        }
        return jsonArray
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ABModelConfig

        if (bizType != other.bizType) return false
        if (groupList != other.groupList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bizType.hashCode()
        // The usual 31-multiplier mix: the bizType hash times 31, plus the list hash, so the same
        // values in the same order always give the same result.
        result = 31 * result + groupList.hashCode()
        return result
    }
}
