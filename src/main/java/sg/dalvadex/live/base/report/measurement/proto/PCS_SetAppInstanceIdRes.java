/*
 * Carries the server's reply to the app-instance request under URI 771725, laid out as seqid
 * followed by rescode, two 4-byte ints.
 */
package sg.dalvadex.live.base.report.measurement.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_SetAppInstanceIdRes implements IProtocol {
   public static int URI = 771725;
   public int rescode;
   public int seqid;

   public final ByteBuffer marshall(ByteBuffer buffer) {
      buffer.putInt(this.seqid);
      buffer.putInt(this.rescode);
      return buffer;
   }

   public final int seq() {
      return this.seqid;
   }

   public final void setSeq(int seqid) {
      this.seqid = seqid;
   }

   /**
    * Fixed at 8 bytes for the two ints; it must change with any field added to marshall.
    */
   public final int size() {
      return 8;
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("PCS_SetAppInstanceIdRes{seqid=");
      builder.append(this.seqid);
      builder.append(", rescode=");
      builder.append(this.rescode);
      builder.append('}');
      return builder.toString();
   }

   /**
    * Throws InvalidProtocolData, through SneakyThrows, when fewer than 8 bytes remain; seqid may
    * already be set by then.
    */
   @SneakyThrows
   public final void unmarshall(ByteBuffer buffer) {
      try {
         this.seqid = buffer.getInt();
         this.rescode = buffer.getInt();
      } catch (BufferUnderflowException e) {
         throw new InvalidProtocolData(e);
      }
   }

   public final int uri() {
      return URI;
   }
}
