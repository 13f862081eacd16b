package sg.cymeza.voicechat

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Resumes a wait for the user's own room with (roomId, created), or (0, false) when the fetch fails. */
class RoomIdCallback(private val continuation: CancellableContinuation<Pair<Long, Boolean>>) : RoomListener.Listener {
    override fun onProgress(uid: Long, timeA: Long) {
        if (continuation.isActive) continuation.resume(Pair(uid, timeA != 0L))
    }

    override fun onError(error: Int) {
        AppLog.error("PrepareLiveComponent", "tryCreateMyRoomAndGetRoomId error=$error")
        if (continuation.isActive) continuation.resume(Pair(0L, false))
    }
}
