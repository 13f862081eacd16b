/*
 * Decode-only reply to the message report: unmarshall reads a one-byte resCode and then seqId.
 * size and marshall throw.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_PushMessageReportRes implements IProtocol {
   public static final int URI = 1324744;
   public int seqId;
   public byte resCode;

   public final int uri() {
      return 1324744;
   }

   public final int size() {
      throw new UnsupportedOperationException();
   }

   public final int seq() {
      return this.seqId;
   }

   public final void setSeq(int seq) {
      this.seqId = seq;
   }

   public final ByteBuffer marshall(ByteBuffer buff) {
      throw new UnsupportedOperationException();
   }

   /**
    * resCode comes first and is a single byte. An underflow here is not caught, so
    * BufferUnderflowException reaches the caller rather than InvalidProtocolData.
    */
   public final void unmarshall(ByteBuffer buff) {
      this.resCode = buff.get();
      this.seqId = buff.getInt();
   }

   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("PCS_PushMessageReportRes{");
      sb.append("resCode=").append(this.resCode);
      sb.append(", seqId=").append(this.seqId);
      sb.append('}');
      return sb.toString();
   }
}
