package sg.cymeza.voicechat

import android.os.RemoteException

/** Result of fetching or creating the user's own room. */
interface RoomListener {
    @Throws(RemoteException::class)
    fun onSuccess(roomId: Long, created: Int)

    @Throws(RemoteException::class)
    fun onFailure(resCode: Int)

    /** Progress of a room list fetch. */
    interface Listener {
        fun onProgress(uid: Long, timeA: Long)

        fun onError(error: Int)
    }
}
