/*
 * Delivers one of two events on run, chosen by isAck. A nonzero value passes a server ack packet
 * to a UDP sniffer reply callback; zero passes multi-stream info to a free-mode component's
 * presenter.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.cymeza.voicechat.core.mvp.presenter.BasePresenterImpl;
import sg.dalvadex.live.room.freemode.view.FreeModeComponent;
import sg.dalvadex.live.room.sniff.UdpSniffer;
import sg.dalvadex.live.room.sniff.packet.IPacket;

public final class PacketDispatchRunnable implements Runnable {
    public final int isAck;
    public final Object target;
    public final int timestamp;
    public final Object payload;

    /**
     * The types of target and payload must fit the isAck value, or run throws ClassCastException.
     */
    public PacketDispatchRunnable(int timestamp, int isAck, Object target, Object payload) {
        this.isAck = isAck;
        this.target = target;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    @Override
    public final void run() {
        if (this.isAck != 0) {
            IPacket packet = (IPacket) this.target;
            UdpSniffer.ReplyCallback callback = (UdpSniffer.ReplyCallback) this.payload;
            String tag = UdpSniffer.TAG;
            String message = "receive server ack , ack.seq: " + packet.seq() + " , ack.uri: " + packet.uri() + " , rec timestamp: " + this.timestamp;
            LogFacade.debug(UdpSniffer.TAG, message);
            // The timestamp in the log line is the same one handed to onReply.
            callback.onReply(packet, this.timestamp);
            return;
        }
        AbstractComponent component = (FreeModeComponent) this.target;
        MultiStreamInfo info = (MultiStreamInfo) this.payload;
        BasePresenterImpl presenter = component.presenter;
        // A component without a presenter drops the update.
        if (presenter != null) {
            ((MultiRoomListener) presenter).onVideoStateChanged(this.timestamp, info);
        }
    }
}
