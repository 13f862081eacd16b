/*
 * Decode-only response carrying a batch of push notifications: unmarshall reads appId, uid, seqId
 * and rescode, then lets ProtoCodec fill pushNotifys with SinglePushNotify entries. size and
 * marshall throw.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Vector;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetPushNotifyRes implements IProtocol {
   public static final int URI = 528919;
   public int appId;
   public int uid;
   public int seqId;
   public int rescode;
   public Vector<SinglePushNotify> pushNotifys;

   public PCS_GetPushNotifyRes() {
      // Created here so unmarshall has a collection to fill and toString can call size() before
      // any decode.
      this.pushNotifys = new Vector();
   }

   public final int seq() {
      return this.seqId;
   }

   public final void setSeq(int seq) {
      this.seqId = seq;
   }

   public final int uri() {
      // Returns the literal 528919, the same value as URI.
      return 528919;
   }

   public final int size() {
      throw new UnsupportedOperationException("PCS_GetPushNotifyRes unsupport size.");
   }

   public final ByteBuffer marshall(ByteBuffer buff) {
      throw new UnsupportedOperationException("PCS_GetPushNotifyRes unsupport marshall.");
   }

   public final void unmarshall(ByteBuffer buff) {
      try {
         this.appId = buff.getInt();
         this.uid = buff.getInt();
         this.seqId = buff.getInt();
         this.rescode = buff.getInt();
         ProtoCodec.unMarshallCollection(buff, this.pushNotifys, SinglePushNotify.class);
      } catch (BufferUnderflowException e) {
         // A buffer too short for any field is reported as InvalidProtocolData wrapping the
         // underflow; other exceptions are not caught here.
         throw new InvalidProtocolData(e);
      }
   }

   public final String toString() {
      String info = "appId=" + this.appId + ", ";
      // Masking with 4294967295L prints uid as unsigned; for example, -2 becomes 4294967294.
      info = info + "uid=" + ((long)this.uid & 4294967295L) + ", ";
      info = info + "seqId=" + this.seqId + ", ";
      info = info + "rescode=" + this.rescode + ", ";
      info = info + "size=" + this.pushNotifys.size() + ", ";
      info = info + "notify:{" + this.pushNotifys + "}";
      return info;
   }
}
