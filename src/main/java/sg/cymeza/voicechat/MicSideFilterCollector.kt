/*
 * Forwards a seat downstream only while a PK is playing. During a PK every seat passes except a
 * user seat belonging to the room owner whose mic side is VIEW.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.flow.FlowCollector
import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.room.RoomHelper

class MicSideFilterCollector(
    val downstream: FlowCollector<GuestSeat>,
    val micSideResolver: GuestPkSessionModel
) : FlowCollector<GuestSeat> {

    override suspend fun emit(value: GuestSeat) {
        val shouldEmit = if (!micSideResolver.isPkPlaying()) {
            false
        } else if (value is GuestSeat.UserSeat) {
            // Session state is read for each seat, so the owner check uses the current owner.
            val session = RoomHelper.getSessionState()
            if (value.uid != session.ownerUid()) {
                true
            } else {
                micSideResolver.getMicSide(value) != GuestPkMicSide.VIEW
            }
        } else {
            true
        }
        if (shouldEmit) {
            downstream.emit(value)
        }
    }
}
