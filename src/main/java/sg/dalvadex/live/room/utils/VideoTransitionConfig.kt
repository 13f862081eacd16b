/*
 * Registers the video pipeline graph. The normal path runs idle, connecting, connected,
 * firstPacket, assembled, decoded on CONNECT, CONNECTED, RECV_FIRST_PACKET, FRAME_ASSEMBLED and
 * FRAME_DECODED. DISCONNECT returns each non-idle state to idle. RECV_IFRAME from connected
 * onwards, and CONNECTED_NO_IFRAME from connecting or connected, lead to noIFrame, whose only exit
 * is DISCONNECT.
 */
package sg.dalvadex.live.room.utils

public class VideoTransitionConfig(
    private val idle: CoroutineScopedState<*>,
    private val connecting: CoroutineScopedState<*>,
    private val connected: CoroutineScopedState<*>,
    private val noIFrame: CoroutineScopedState<*>,
    private val firstPacket: CoroutineScopedState<*>,
    private val assembled: CoroutineScopedState<*>,
    private val decoded: CoroutineScopedState<*>
) : (StateTransitionBuilder) -> Unit {
    override fun invoke(
        builder: StateTransitionBuilder
    ) {
        val disconnect = EnterRoomProcess.VideoEvent.DISCONNECT
        val connectedNoIFrame = EnterRoomProcess.VideoEvent.CONNECTED_NO_IFRAME
        val recvIFrame = EnterRoomProcess.VideoEvent.RECV_IFRAME
        // Idle leaves only on CONNECT.
        builder.add(StateTransitionBuilder.transition(this.idle, this.connecting), EnterRoomProcess.VideoEvent.CONNECT)
        builder.add(StateTransitionBuilder.transition(this.connecting, this.connected), EnterRoomProcess.VideoEvent.CONNECTED)
        builder.add(StateTransitionBuilder.transition(this.connecting, this.idle), disconnect)
        // CONNECTED_NO_IFRAME can skip connected entirely and go straight from connecting to
        // noIFrame.
        builder.add(StateTransitionBuilder.transition(this.connecting, this.noIFrame), connectedNoIFrame)
        builder.add(StateTransitionBuilder.transition(this.connected, this.firstPacket), EnterRoomProcess.VideoEvent.RECV_FIRST_PACKET)
        builder.add(StateTransitionBuilder.transition(this.connected, this.idle), disconnect)
        // Connected has two edges into noIFrame, so either RECV_IFRAME or CONNECTED_NO_IFRAME
        // lands there. Only the event that caused the move tells them apart.
        builder.add(StateTransitionBuilder.transition(this.connected, this.noIFrame), recvIFrame)
        builder.add(StateTransitionBuilder.transition(this.connected, this.noIFrame), connectedNoIFrame)
        builder.add(StateTransitionBuilder.transition(this.firstPacket, this.assembled), EnterRoomProcess.VideoEvent.FRAME_ASSEMBLED)
        builder.add(StateTransitionBuilder.transition(this.firstPacket, this.idle), disconnect)
        builder.add(StateTransitionBuilder.transition(this.firstPacket, this.noIFrame), recvIFrame)
        // Decoded ends the normal path, but it still leaves on RECV_IFRAME or DISCONNECT.
        builder.add(StateTransitionBuilder.transition(this.assembled, this.decoded), EnterRoomProcess.VideoEvent.FRAME_DECODED)
        builder.add(StateTransitionBuilder.transition(this.assembled, this.idle), disconnect)
        builder.add(StateTransitionBuilder.transition(this.assembled, this.noIFrame), recvIFrame)
        builder.add(StateTransitionBuilder.transition(this.decoded, this.noIFrame), recvIFrame)
        builder.add(StateTransitionBuilder.transition(this.decoded, this.idle), disconnect)
        builder.add(StateTransitionBuilder.transition(this.decoded, this.noIFrame), recvIFrame)
        // NoIFrame has no edge back into the decoding path, so the only way out is DISCONNECT
        // followed by a new CONNECT.
        builder.add(StateTransitionBuilder.transition(this.noIFrame, this.idle), disconnect)
    }
}
