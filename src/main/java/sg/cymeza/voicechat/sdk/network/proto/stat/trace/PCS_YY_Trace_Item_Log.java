/*
 * Encodes and decodes one timestamped key/value trace entry. The wire layout is an 8-byte long
 * time, then the key, then the value, with both strings in ProtoCodec's string encoding. size()
 * must add up to exactly what marshall writes, and unmarshall must read in the same order.
 */
package sg.cymeza.voicechat.sdk.network.proto.stat.trace;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.BuilderUtils;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_YY_Trace_Item_Log implements Marshallable {
   public long time;
   public String key;
   public String value;

   @Override
   public final ByteBuffer marshall(ByteBuffer buffer) {
      buffer.putLong(this.time);
      ProtoCodec.writeString(buffer, this.key);
      ProtoCodec.writeString(buffer, this.value);
      return buffer;
   }

   @Override
   public final int size() {
      // The 8 is the long time; each string adds its ProtoCodec encoded size.
      return 8 + ProtoCodec.stringSize(this.key) + ProtoCodec.stringSize(this.value);
   }

   @Override
   public final String toString() {
      return BuilderUtils.appendBoth((new StringBuilder())
              .append("PCS_YY_Trace_Item_Log")
              .append("{")
              .append("time=")
              .append(this.time)
              .append(",")
              .append("key=")
              .append(this.key)
              .append(",")
              .append("value="), this.value, "}");
   }

   @Override
   @SneakyThrows
   public final void unmarshall(ByteBuffer buffer) {
      try {
         this.time = buffer.getLong();
         this.key = ProtoCodec.readString(buffer);
         this.value = ProtoCodec.readString(buffer);
      } catch (BufferUnderflowException e) {
         // A short buffer surfaces as InvalidProtocolData wrapping the underflow. Fields read
         // before the underflow keep their new values.
         throw new InvalidProtocolData(e);
      }
   }
}
