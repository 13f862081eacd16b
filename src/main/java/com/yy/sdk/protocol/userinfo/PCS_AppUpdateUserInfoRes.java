/*
 * Carries the reply to a user-info update as a fixed 17-byte record: appId, uid, seqId and version
 * as ints, then one opRes byte. Every field is mandatory, so any shorter buffer ends in
 * InvalidProtocolData.
 */
package com.yy.sdk.protocol.userinfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_AppUpdateUserInfoRes implements IProtocol {

   public static final int URI = 518429;
   public int appId;
   public byte opRes;
   public int seqId;
   public int uid;
   public int version;


   @Override
   public final ByteBuffer marshall(ByteBuffer buffer) {
      buffer.putInt(this.appId);
      buffer.putInt(this.uid);
      buffer.putInt(this.seqId);
      buffer.putInt(this.version);
      buffer.put(this.opRes);
      return buffer;
   }

   @Override
   public final int seq() {
      return this.seqId;
   }

   @Override
   public final void setSeq(int seqId) {
      this.seqId = seqId;
   }

   @Override
   public final int size() {
      // Four ints of 4 bytes plus one byte gives 4 × 4 + 1 = 17; adding a field means updating
      // this constant by hand.
      return 17;
   }

   @Override
   public final void unmarshall(ByteBuffer buffer) {
      try {
         this.appId = buffer.getInt();
         this.uid = buffer.getInt();
         this.seqId = buffer.getInt();
         this.version = buffer.getInt();
         this.opRes = buffer.get();
      } catch (BufferUnderflowException e) {
         throw rethrow(new InvalidProtocolData(e));
      }
   }

   @Override
   public final int uri() {
      return 518429;
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
