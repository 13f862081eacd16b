package sg.cymeza.voicechat

import org.json.JSONArray

/** Reads a JSON array as a list of strings, one per element. */
object JsonListConverter {
    @JvmStatic
    fun toArrayList(array: JSONArray): ArrayList<String> {
        val list = ArrayList<String>(array.length())
        for (i in 0 until array.length()) {
            list.add(array.optString(i))
        }
        return list
    }
}
