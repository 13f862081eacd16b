package sg.cymeza.voicechat

import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.room.RoomHelper

class MicSideFilterCollector(
    val downstream: SuspendingEmitter<MicSeatInput>,
    val micSideResolver: GuestPkSessionModel
) : SuspendingEmitter<MicSeatInput> {

    override suspend fun emit(value: MicSeatInput) {
        // Nothing passes while no PK is playing. During a PK, only the room owner's seat is
        // dropped, and only when its mic side is VIEW. Non-seat inputs always pass.
        val shouldEmit = if (!micSideResolver.isPkPlaying()) {
            false
        } else if (value is MicSeatInput.UserSeat) {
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
