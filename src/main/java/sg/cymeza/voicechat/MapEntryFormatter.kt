/*
 * Formats an entry as key-value text, so a to 1 gives "a-1".
 */
package sg.cymeza.voicechat

class MapEntryFormatter : (Map.Entry<*, *>) -> String {
    override fun invoke(it: Map.Entry<*, *>): String {
        return "${it.key}-${it.value}"
    }
}
