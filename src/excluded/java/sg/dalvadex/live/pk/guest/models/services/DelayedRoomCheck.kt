/*
 * Waits three seconds, or four when the session state says the room is not the user's, then starts
 * PK event collection only if the passed room state marks the user's room or multi-live.
 */
package sg.dalvadex.live.pk.guest.models.services

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import sg.cymeza.voicechat.LiveRoomState
import sg.dalvadex.live.room.RoomHelper

suspend fun CoroutineScope.delayedRoomCheck(
  roomState: LiveRoomState, service: GuestPkPlayService
) {
    // Rooms owned by someone else wait one second longer before checking
    delay(
      timeMillis = RoomHelper.getSessionState().isMyRoom.let { isMyself ->
        (if (isMyself) 0L else 1_000L) + 3_000L
      }
    )
    if (roomState.isMyRoom || roomState.isMultiLive) {
      service.collectPkEvents()
    }
  }
