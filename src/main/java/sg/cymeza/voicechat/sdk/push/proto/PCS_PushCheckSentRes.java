/*
 * Decode-only reply to the message-id check: unmarshall reads appId, a long uid, seqId, then the
 * msgIds collection, and only after that resCode. size and marshall throw.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_PushCheckSentRes implements IProtocol {
   public static final int URI = 52380;
   public int appId;
   public long uid;
   public int seqId;
   public int resCode;
   /**
    * Starts empty; unmarshall fills it through ProtoCodec.
    */
   public List<Long> msgIds = new ArrayList();

   public final int uri() {
      return 52380;
   }

   public final int seq() {
      return this.seqId;
   }

   public final void setSeq(int seq) {
      this.seqId = seq;
   }

   public final int size() {
      throw new UnsupportedOperationException("PCS_PushCheckSentRes unsupport size.");
   }

   public final ByteBuffer marshall(ByteBuffer buff) {
      throw new UnsupportedOperationException("PCS_PushCheckSentRes unsupport marshall.");
   }

   public final void unmarshall(ByteBuffer buff) {
      try {
         this.appId = buff.getInt();
         this.uid = buff.getLong();
         this.seqId = buff.getInt();
         // resCode follows the variable-length id list, so it can only be read after ProtoCodec
         // has consumed the list; reordering these reads would misalign every later field.
         ProtoCodec.unMarshallCollection(buff, this.msgIds, Long.class);
         this.resCode = buff.getInt();
      } catch (BufferUnderflowException e) {
         // An underflow anywhere, including a missing trailing resCode, surfaces as
         // InvalidProtocolData.
         throw new InvalidProtocolData(e);
      }
   }

   public final String toString() {
      String info = "appId=" + this.appId + ", ";
      // The full 64-bit uid is printed.
      info = info + "uid=" + this.uid + ", ";
      info = info + "seqId=" + this.seqId + ", ";
      info = info + "resCode=" + this.resCode + ", ";
      info = info + "size=" + this.msgIds.size();
      return info;
   }
}
