package sg.cymeza.voicechat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.room.RoomHelper

/**
 * Passes the seats that take part in the guest PK: nothing while no PK is playing; during a PK
 * every seat except the room owner's when its mic side is VIEW.
 */
class MicSideFilterFlow(
    val upstream: Flow<GuestSeat>,
    val micSideResolver: GuestPkSessionModel
) : Flow<GuestSeat> {

    override suspend fun collect(collector: FlowCollector<GuestSeat>) {
        // Each collection applies the filter afresh, reading the PK state per seat.
        upstream.collect { seat ->
            val pass = when {
                !micSideResolver.isPkPlaying() -> false
                seat is GuestSeat.UserSeat && seat.uid == RoomHelper.getSessionState().ownerUid() ->
                    micSideResolver.getMicSide(seat) != GuestPkMicSide.VIEW
                else -> true
            }
            if (pass) {
                collector.emit(seat)
            }
        }
    }
}
