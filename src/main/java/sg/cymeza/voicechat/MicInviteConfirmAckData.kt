/*
 * Immutable mic-invite confirm ack fields; every field defaults to zero or an empty map.
 */
package sg.cymeza.voicechat

data class MicInviteConfirmAckData(
    val sessionId: Int = 0,
    val roomId: Long = 0,
    val inviterUid: Int = 0,
    val inviteeUid: Int = 0,
    val micTypeFlag: Byte = 0,
    val micNum: Short = 0,
    val resCode: Int = 0,
    val reserve: Map<String, String> = HashMap(),
    val inviteType: Int = 0
)
