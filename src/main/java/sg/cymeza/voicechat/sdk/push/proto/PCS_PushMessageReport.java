/*
 * Encode-only report of identification strings: marshall writes appId, uid and seqId as ints,
 * tokenType as a short, then identificationList as ProtoCodec strings. unmarshall throws.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_PushMessageReport implements IProtocol {
   public static final int URI = 1324488;
   public int appId;
   public int uid;
   public int seqId;
   public short tokenType;
   public List<String> identificationList;

   public PCS_PushMessageReport() {
      this.identificationList = new ArrayList();
   }

   public final int uri() {
      return 1324488;
   }

   public final int size() {
      // Three ints and one short give 4+4+4+2 = 14 bytes, plus the list size from ProtoCodec.
      int realSize = ProtoCodec.calcCollectionSize(this.identificationList) + 4 + 4 + 4 + 2;
      return realSize;
   }

   public final int seq() {
      return this.seqId;
   }

   public final void setSeq(int seq) {
      this.seqId = seq;
   }

   public final ByteBuffer marshall(ByteBuffer buff) {
      buff.putInt(this.appId);
      buff.putInt(this.uid);
      buff.putInt(this.seqId);
      // tokenType takes 2 bytes on the wire, not 4.
      buff.putShort(this.tokenType);
      ProtoCodec.marshallCollection(buff, this.identificationList, String.class);
      return buff;
   }

   public final void unmarshall(ByteBuffer buff) {
      throw new UnsupportedOperationException();
   }

   public final String toString() {
      // uid prints as unsigned through the 4294967295L mask, and the list prints through its own
      // toString.
      return "PCS_PushMessageReport{appId=" + this.appId + ", uid=" + ((long)this.uid & 4294967295L) + ", seqId=" + this.seqId + ", tokenType=" + this.tokenType + ", identificationList=" + this.identificationList + '}';
   }
}
