/*
 * Fetches the room rank entry and emits it to the listener's scope only on success; other results
 * are ignored.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.rank.PCS_GetRoomRankEntryRes

suspend fun roomRankEntryCoroutine(listener: RankEntryViewModel) {
    val result = RankApi.getRoomRankEntry()
    if (result is Result4.Success<*>) {
        val success = result.data as PCS_GetRoomRankEntryRes
        listener.scope.emit(success)
    }
}
