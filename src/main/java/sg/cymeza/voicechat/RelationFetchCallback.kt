/*
 * Turns the reply to a relation lookup for a room owner into the view model's follow status.
 */
package sg.cymeza.voicechat

/**
 * 房间详情页：拉取房主关注关系回调
 */
class RelationFetchCallback(
    private val ownerUid: Int,
    private val viewModel: RoomDetailViewModel
) : DataCallback {
    override fun onPayload(uids: IntArray, relations: ByteArray, relationsMap: java.util.HashMap<*, *>?) {
        val result: Byte?
        LogFacade.info("RoomDetailVM", "fetch relation suc with owner ${ownerUid}")
        // A null or empty map only logs a warning and leaves the follow status unchanged.
        if (relationsMap.isNullOrEmpty()) {
            LogFacade.warn("RoomDetailVM", "relation map is empty")
        } else {
            // Following is true only when the owner's entry is the byte 0 or 1; a missing entry
            // gives false.
            result = relationsMap[this.ownerUid] as Byte?
            viewModel.updateFollowStatus(result != null && (result == 0.toByte() || result == 1.toByte()))
        }
    }

    /**
     * Failure only logs the owner uid; the status code is not used and the follow status is not
     * changed.
     */
    override fun onStatus(status: Int) {
        LogIntUtil.appendAndLog(StringBuilder("fetch relation failed with owner "), ownerUid, "RoomDetailVM")
    }
}
