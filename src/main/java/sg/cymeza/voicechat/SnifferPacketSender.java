/*
 * Rx action that, for each emitted item, sends four sniff packets through the Sniffer for one
 * session and IpInfo2 target, in this order: voice quality, media proxy login, media proxy ping
 * and video stream data.
 */
package sg.cymeza.voicechat;

import rx.functions.Action1;
import sg.dalvadex.live.room.sniff.Sniffer;
import sg.dalvadex.live.room.sniff.packet.PChatQualityVoiceEx;
import sg.dalvadex.live.room.sniff.packet.PLoginMediaProxy2;
import sg.dalvadex.live.room.sniff.packet.PMediaProxyPing;
import sg.dalvadex.live.room.sniff.packet.PPackVideoStreamData;

public final class SnifferPacketSender implements Action1 {
   public final Sniffer sniffer;
   public final long sessionId;
   public final IpInfo2 sink;


   public SnifferPacketSender(Sniffer snif, long sessionId, IpInfo2 val) {
      this.sniffer = snif;
      this.sessionId = sessionId;
      this.sink = val;
   }

   @Override
   public final void call(Object o) {
      // The emitted item must be a Long; any other type throws ClassCastException before anything
      // is sent.
      Long tick = (Long) o;
      Sniffer target = this.sniffer;
      // If sniffer is null, this throws NullPointerException before any packet is built.
      target.getClass();
      PChatQualityVoiceEx qualityPacket = new PChatQualityVoiceEx();
      long session = this.sessionId;
      IpInfo2 info = this.sink;
      target.sendSniffPacket(session, info, qualityPacket);
      target.sendSniffPacket(session, info, new PLoginMediaProxy2());
      target.sendSniffPacket(session, info, new PMediaProxyPing());
      target.sendSniffPacket(session, info, new PPackVideoStreamData());
   }
}
