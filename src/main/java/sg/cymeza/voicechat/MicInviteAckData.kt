/*
 * Carries one mic invite acknowledgement; each field defaults to zero or to a new empty map, so
 * any subset of fields can be set.
 */
package sg.cymeza.voicechat

data class MicInviteAckData(
    val sessionId: Int = 0,
    val roomId: Long = 0,
    val inviterUid: Int = 0,
    val inviteeUid: Int = 0,
    val micTypeFlag: Byte = 0,
    val micNum: Short = 0,
    val ts: Long = 0,
    val resCode: Int = 0,
    val reserve: MutableMap<String, String> = HashMap(),
    val inviteType: Int = 0
)
