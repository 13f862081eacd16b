package sg.cymeza.voicechat

/**
 * The owner's own room before going live: the id of the room the server keeps for the current
 * user, fetched (and created on demand) through [RoomCreator]. Cleared when the user changes.
 */
class PrepareController {
    private val roomCreator = RoomCreator()

    /** The current user's room id, 0 until a fetch succeeded (or after [reset]). */
    @Volatile
    private var myRoomId = 0L

    fun myRoomId(): Long = myRoomId

    /**
     * Pulls the user's room from the server; with [createIfNotExist] a missing room is created.
     * The listener gets onProgress(roomId, created) on success and onError(code) on failure;
     * a missing room with createIfNotExist false reports nothing (as FetchMyRoomCallback does).
     */
    fun fetchRoomList(createIfNotExist: Boolean, listener: RoomListener.Listener?) {
        roomCreator.fetchMyRoom(createIfNotExist, object : RoomListener {
            override fun onSuccess(roomId: Long, created: Int) {
                myRoomId = roomId
                listener?.onProgress(roomId, created.toLong())
            }

            override fun onFailure(resCode: Int) {
                listener?.onError(resCode)
            }
        })
    }

    /** Forgets the fetched room (logout / account reset). */
    fun reset() {
        myRoomId = 0L
    }

    fun onUserChanged() {
        reset()
    }

    companion object {
        /** The process-wide instance RoomAccessor.getPrepareController() hands out. */
        @JvmStatic
        val instance: PrepareController by lazy { PrepareController() }
    }
}
