/*
 * Holds a mic stop's fields. Each defaults to zero or an empty HashMap, so a no-argument instance
 * is valid.
 */
package sg.cymeza.voicechat

data class MicStopData(
    val sessionId: Int = 0,
    val roomId: Long = 0L,
    val inviterUid: Int = 0,
    val inviteeUid: Int = 0,
    val micNum: Short = 0,
    val reason: Int = 0,
    val reserve: Map<String, String> = HashMap()
)
