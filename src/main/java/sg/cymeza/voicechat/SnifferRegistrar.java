/*
 * Rx Action1 that sends one burst of sniff packets each time it is invoked. Every call sends
 * PChatQualityVoiceEx, then PLoginMediaProxy2, then PMediaProxyPing, then PPackVideoStreamData
 * through the same Sniffer. All four carry the sequence and IpInfo2 fixed at construction.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.sniff.Sniffer;
import sg.dalvadex.live.room.sniff.packet.PChatQualityVoiceEx;
import sg.dalvadex.live.room.sniff.packet.PLoginMediaProxy2;
import sg.dalvadex.live.room.sniff.packet.PMediaProxyPing;
import sg.dalvadex.live.room.sniff.packet.PPackVideoStreamData;

public final class SnifferRegistrar implements rx.functions.Action1 {
    public final Sniffer sniffer;
    public final long sequence;
    public final IpInfo2 ipInfo;

    public SnifferRegistrar(Sniffer sniffer, long sequence, IpInfo2 ipInfo) {
        this.sniffer = sniffer;
        this.sequence = sequence;
        this.ipInfo = ipInfo;
    }

    @Override
    public final void call(Object obj) {
        // The cast throws ClassCastException when the emitted item is not a Long or null.
        Long l = (Long) obj;
        Sniffer sniffer = this.sniffer;
        // getClass forces a NullPointerException for a null sniffer before any packet is built.
        sniffer.getClass();
        PChatQualityVoiceEx pChatQualityVoiceEx = new PChatQualityVoiceEx();
        long sequence = this.sequence;
        IpInfo2 ipInfo = this.ipInfo;
        // Packets go out one call after another in this fixed order. If one send throws, the
        // packets after it are not sent.
        sniffer.sendSniffPacket(sequence, ipInfo, pChatQualityVoiceEx);
        sniffer.sendSniffPacket(sequence, ipInfo, new PLoginMediaProxy2());
        sniffer.sendSniffPacket(sequence, ipInfo, new PMediaProxyPing());
        sniffer.sendSniffPacket(sequence, ipInfo, new PPackVideoStreamData());
    }
}
