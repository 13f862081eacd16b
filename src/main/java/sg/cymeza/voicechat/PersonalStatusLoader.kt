/*
 * Works out whether one user is living in a room, online or neither, and emits that OwnerState
 * into target.state.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class PersonalStatusLoader(private val uid: Int, private val target: FlowViewModel) {

  suspend fun invokeSuspend(scope: CoroutineScope) {
    // Both lookups start before either await, so they run concurrently in scope.
    val liveStatusDeferred = scope.async { LiveStatusHelper.fetchLiveStatus(listOf(uid))[uid] }
    val onlineStatusDeferred = scope.async { OnlineStatusManager.fetchOnlineStatuses(listOf(uid)) }

    val liveStatusRoomId = liveStatusDeferred.await()
    val onlineStatus = onlineStatusDeferred.await()
    AppLog.info("PersonalStatusViewModel", "loadStatus uid $uid liveStatusRoomId $liveStatusRoomId onlineStatus $onlineStatus")
    val state = when {
      // A valid live room takes priority over online status.
      LiveStatusHelper.isValidRoom(liveStatusRoomId) -> {
        // A missing or unparsable room_id falls back to 0L.
        val roomId = liveStatusRoomId?.get("room_id")?.let { AppLogger3.parseLongOrDefault(0L, it) } ?: 0L
        // This uid shadows the constructor uid; owner_uid is parsed as a Long, then narrowed with
        // toInt, e.g. "12345" gives 12345.
        val uid = liveStatusRoomId?.get("owner_uid")?.let { AppLogger3.parseLongOrDefault(0L, it) } ?: 0
        OwnerState.Living(uid.toInt(), roomId)
      }

      // This queries OnlineStatusManager with the constructor uid; the awaited onlineStatus only
      // feeds the log line.
      OnlineStatusManager.isOnline(uid) -> OwnerState.Online.INSTANCE
      else -> OwnerState.None.INSTANCE
    }
    BaseViewModel.emitValue(target.state, state)
  }
}
