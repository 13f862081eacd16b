/*
 * Builds and parses the request that sends a user's app-instance fields to the server under URI
 * 771469. The byte layout is seqid, uid, the string map, then platformType, and marshall,
 * unmarshall and size must stay in step with it. The constructor picks platformType from which app
 * build is running.
 */
package sg.dalvadex.live.base.report.measurement.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.NetworkMimeUtils;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_SetAppInstanceIdReq implements IProtocol {
   public static int URI = 771469;
   public Map<String, String> appFileds = new HashMap();
   public int platformType;
   public int seqid;
   public long uid;

   public final ByteBuffer marshall(ByteBuffer buffer) {
      buffer.putInt(this.seqid);
      buffer.putLong(this.uid);
      ProtoCodec.writeMap(buffer, this.appFileds, String.class);
      buffer.putInt(this.platformType);
      return buffer;
   }

   public final int seq() {
      return this.seqid;
   }

   public final void setSeq(int seqid) {
      this.seqid = seqid;
   }

   public final int size() {
      // The 16 counts the fixed fields: 4 for seqid, 8 for uid and 4 for platformType. For
      // example, a map that ProtoCodec sizes at 20 bytes gives 36.
      return ProtoCodec.mapSize(this.appFileds) + 16;
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("PCS_SetAppInstanceIdReq{seqid=");
      builder.append(this.seqid);
      builder.append(", uid=");
      builder.append(this.uid);
      builder.append(", appFileds=");
      builder.append(this.appFileds);
      builder.append(", platformType=");
      builder.append(this.platformType);
      builder.append('}');
      return builder.toString();
   }

   /**
    * A short buffer surfaces as InvalidProtocolData, which SneakyThrows lets leave without a
    * throws clause. Fields read before the underflow keep their new values.
    */
   @SneakyThrows
   public final void unmarshall(ByteBuffer buffer) {
      try {
         this.seqid = buffer.getInt();
         this.uid = buffer.getLong();
         ProtoCodec.readMap(buffer, this.appFileds, String.class, String.class);
         this.platformType = buffer.getInt();
      } catch (BufferUnderflowException e) {
         throw new InvalidProtocolData(e);
      }
   }

   public final int uri() {
      return URI;
   }

   public PCS_SetAppInstanceIdReq() {
      // The first matching app check wins, so 8 is chosen even when both checks would hold.
      byte type;
      if (NetworkMimeUtils.isTtLiveApp()) {
         type = 8;
      } else if (NetworkMimeUtils.isInsLiveApp()) {
         type = 10;
      } else {
         type = 1;
      }

      this.platformType = type;
   }
}
