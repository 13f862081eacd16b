/*
 * Decodes an inbound notification made of a sequence id, a uid, an event type and a
 * string-to-string map of extra info. It is receive-only: marshall and size throw
 * UnsupportedOperationException. unmarshall reads three ints and then the map in that fixed order.
 */
package sg.cymeza.voicechat.sdk.network.proto.xlog;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_NotificationEvent implements Marshallable {
   public static final int URI = 519191;
   public static final int EVENT_TYPE_LOG_UPLOAD = 1;
   public int seqid;
   public int uid;
   public int event_type;
   /**
    * Created eagerly so unmarshall has a non-null map to fill.
    */
   public HashMap<String, String> extra_info = new HashMap();

   @Override
   public final ByteBuffer marshall(ByteBuffer buffer) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final int size() {
      throw new UnsupportedOperationException();
   }

   @Override
   public final String toString() {
      // seqid and uid are masked to print as unsigned 32-bit values; for example, an int of -1
      // prints as 4294967295. extra_info is not printed.
      return "seqid=" + ((long)this.seqid & 4294967295L) + ", uid=" + ((long)this.uid & 4294967295L) + ", event_type=" + this.event_type;
   }

   @Override
   @SneakyThrows
   public final void unmarshall(ByteBuffer buffer) {
      try {
         this.seqid = buffer.getInt();
         this.uid = buffer.getInt();
         this.event_type = buffer.getInt();
         // readMap is handed this instance's existing map rather than a new one.
         ProtoCodec.readMap(buffer, this.extra_info, String.class, String.class);
      } catch (BufferUnderflowException e) {
         throw new InvalidProtocolData(e);
      }
   }
}
