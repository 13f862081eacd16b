package sg.cymeza.voicechat

/** Names of the room session's error codes, for logs. */
object RoomErrors {
    private val names = mapOf(
        1 to "other",
        6 to "banned",
        12 to "kickOut",
        13 to "versionTooLow",
        14 to "resAccess",
        18 to "beBlock",
        21 to "bannedByPush",
        24 to "pcLiving",
        25 to "ePassword",
        26 to "limitVisitor",
        30 to "pushDeny",
        33 to "serverOwnerUid"
    )

    @JvmStatic
    fun nameOf(error: Int): String = names[error] ?: "unknown"
}
