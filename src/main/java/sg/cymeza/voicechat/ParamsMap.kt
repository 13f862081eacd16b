/*
 * Exposes the wrapped string map as MapConvertible, returning the same mutable map.
 */
package sg.cymeza.voicechat

class ParamsMap(data: LinkedHashMap<String, String>) : MapConvertible {
    val data: MutableMap<String, String> = data

    override fun toMap(): Map<String, String> = data
}
