/*
 * Turns the callback-based room fetch into a suspending call that returns the room list.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.suspendCancellableCoroutine
import sg.dalvadex.live.aidl.RoomStruct

class RecommendRoomFetcher(
    private val viewModel: SearchHomeViewModel
) {
    suspend fun fetch(): List<RoomStruct> {
        // The listener resumes the continuation once the room list arrives.
        return suspendCancellableCoroutine { continuation ->
            val listener = SearchRoomsResultHandler(continuation, viewModel)
            // The listener is registered before fetchRooms on the same manager instance, so even a
            // quick reply reaches it.
            RoomListManager.getInstance(38, "0").addListener(listener)
            RoomListManager.getInstance(38, "0").fetchRooms(emptyMap(), false)
        }
    }
}
