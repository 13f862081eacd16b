/*
 * Error callback that only logs the throwable; nothing is rethrown or retried.
 */
package sg.cymeza.voicechat

val RoomRankErrorHandler: (Throwable) -> Unit = { e ->
    YYLog.info("InviteLet#", "getRoomRankEntry fail = $e")
}
