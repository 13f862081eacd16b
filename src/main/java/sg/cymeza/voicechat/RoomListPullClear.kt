package sg.cymeza.voicechat

/**
 * Drops what a room-list pull holds for the signed-in user (its rooms, their owners and the page
 * count), so the next user starts from an empty list at page 1.
 */
fun RoomListPullBase<*>.clearSelfData() {
    synchronized(roomsLock) {
        rooms.clear()
        roomOwnerUid.clear()
    }
    synchronized(stateLock) {
        pullState = 1
    }
    LogFacade.info(tag, "clearSelfData roomType:$roomType")
}
