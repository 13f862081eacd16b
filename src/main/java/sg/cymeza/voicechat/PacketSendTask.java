/*
 * Runnable that stamps a packet, encodes it by its uri, logs it and sends it to
 * serverIp:serverPort over the sniffer's channel. An IOException is logged with the packet's uri,
 * seq and timestamp and is not rethrown.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

import sg.dalvadex.live.room.sniff.UdpSniffer;
import sg.dalvadex.live.room.sniff.packet.IPacket;

public final class PacketSendTask implements Runnable {
    public final UdpSniffer sniffer;
    public final IPacket packet;
    public final String serverIp;
    public final int serverPort;

    public PacketSendTask(UdpSniffer sniffer, IPacket packet, String serverIp, int serverPort) {
        this.sniffer = sniffer;
        this.packet = packet;
        this.serverIp = serverIp;
        this.serverPort = serverPort;
    }

    @Override
    public void run() {
        IPacket packet = this.packet;
        String serverIp = this.serverIp;
        int serverPort = this.serverPort;
        UdpSniffer sniffer = this.sniffer;
        String tag = UdpSniffer.TAG;
        try {
            // The stamp is set before encoding so the sent bytes carry it. elapsedRealtime counts
            // milliseconds since boot, and the int cast turns negative once it passes
            // Integer.MAX_VALUE, after about 24.8 days.
            packet.setTimestamp((int) SystemClock.elapsedRealtime());
            ByteBuffer buffer = ProtoCodec.encode(packet.uri(), packet);
            AppLog.info(tag,
                    "send msg uri: " + packet.uri() + " , seq: " + packet.seq() + " , timestamp: " + packet.getTimestamp()
                    + " , serverIp: " + serverIp + " , serverPort: " + serverPort);
            // A port outside 0 to 65535 makes InetSocketAddress throw IllegalArgumentException,
            // which this catch does not take.
            sniffer.channel.send(buffer, new InetSocketAddress(serverIp, serverPort));
        } catch (IOException e) {
            AppLog.error(tag, "send msg exception , uri: " + packet.uri() + " , seq: " + packet.seq()
                    + " , timestamp: " + packet.getTimestamp(), e);
        }
    }
}
