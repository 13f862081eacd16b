/*
 * Holds an event id and its string parameters. Inside the class, key put value stores the value as
 * text, so null becomes "null".
 */
package sg.cymeza.voicechat

class EventParams(
    val eventId: String
) {
    val params = HashMap<String, String>()

    override fun toString(): String {
        return "$eventId: $params"
    }

    infix fun String.put(value: Any?) {
        params[this] = "$value"
    }
}
