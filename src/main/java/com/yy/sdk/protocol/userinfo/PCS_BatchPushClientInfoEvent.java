/*
 * Sends a batch of StaticEventInfo records for one user. The header holds uid, appId, seqId,
 * clientVersion and a platform byte, and a reportTime int follows the list. marshall always writes
 * reportTime, while unmarshall also accepts payloads that stop after the list.
 */
package com.yy.sdk.protocol.userinfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_BatchPushClientInfoEvent implements IProtocol {

   public static final int URI = 518600;
   public int appId;
   public int clientVersion;
   public List<StaticEventInfo> infos;
   public byte platform;
   public int reportTime;
   public int seqId;
   public int uid;


   @Override
   public final ByteBuffer marshall(ByteBuffer buffer) {
      buffer.putInt(this.uid);
      buffer.putInt(this.appId);
      buffer.putInt(this.seqId);
      buffer.putInt(this.clientVersion);
      buffer.put(this.platform);
      ProtoCodec.writeList(buffer, this.infos, StaticEventInfo.class);
      buffer.putInt(this.reportTime);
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
      // 21 = four leading ints (16) + platform byte (1) + reportTime (4); the list adds its codec
      // size.
      return 21 + ProtoCodec.sizeOfList(this.infos);
   }

   @Override
   public final void unmarshall(ByteBuffer buffer) {
      try {
         this.uid = buffer.getInt();
         this.appId = buffer.getInt();
         this.seqId = buffer.getInt();
         this.clientVersion = buffer.getInt();
         this.platform = buffer.get();
         ProtoCodec.readList(buffer, this.infos, StaticEventInfo.class);
         // Any remaining byte triggers the read, so 1 to 3 trailing bytes cause an underflow and
         // then InvalidProtocolData. With no bytes left, reportTime keeps its prior value.
         if (buffer.remaining() > 0) {
            this.reportTime = buffer.getInt();
         }
      } catch (BufferUnderflowException e) {
         throw rethrow(new InvalidProtocolData(e));
      }
   }

   @Override
   public final int uri() {
      return 518600;
   }

   public PCS_BatchPushClientInfoEvent() {
      // platform defaults to 1 until a caller sets it or unmarshall overwrites it.
      this.platform = 1;
      this.infos = new ArrayList();
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
