/*
 * Encode-only query listing message ids: marshall writes appId, a 64-bit uid and seqId, then
 * msgIds through ProtoCodec as Long values. unmarshall throws.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_PushCheckSent implements IProtocol {
   public static final int URI = 52124;
   public int appId;
   public long uid;
   public int seqId;
   /**
    * Starts as an empty list, so ids can be added to it directly.
    */
   public List<Long> msgIds = new ArrayList();

   public final int size() {
      // 4 bytes for appId, 8 for the long uid and 4 for seqId, 16 in all, plus the collection size
      // from ProtoCodec.
      int realSize = ProtoCodec.calcCollectionSize(this.msgIds) + 4 + 8 + 4;
      return realSize;
   }

   public final int uri() {
      // Same value as URI.
      return 52124;
   }

   public final int seq() {
      return this.seqId;
   }

   public final void setSeq(int seq) {
      this.seqId = seq;
   }

   public final ByteBuffer marshall(ByteBuffer buff) {
      buff.putInt(this.appId);
      buff.putLong(this.uid);
      buff.putInt(this.seqId);
      ProtoCodec.marshallCollection(buff, this.msgIds, Long.class);
      return buff;
   }

   public final void unmarshall(ByteBuffer buff) {
      throw new UnsupportedOperationException("PCS_PushCheckSent unsupport unmarshall.");
   }

   public final String toString() {
      String info = "appId=" + this.appId + ", ";
      info = info + "uid=" + this.uid + ", ";
      info = info + "seqId=" + this.seqId + ", ";
      info = info + "size=" + this.msgIds.size();
      return info;
   }
}
