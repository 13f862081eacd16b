/*
 * Carries one trace span record: service and operation names, trace and span ids, start and end
 * times, tag, log and baggage strings, and four longs named cs, cr, sr and ss. marshall and
 * unmarshall walk the fields in one fixed order: four strings, two longs, three strings, four
 * longs. size() mirrors that order, so adding, removing or reordering a field means changing all
 * three methods together. The message has no sequence number; uri() and the URI constant hold the
 * same literal.
 */
package sg.cymeza.voicechat.sdk.network.proto.stat.trace;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderUtils3;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_YY_Trace_Log implements IProtocol {
   /**
    * Must stay equal to the literal returned by uri().
    */
   public static final int URI = 2844553;
   public String serviceName;
   public String opName;
   public String traceId;
   public String spanId;
   public long startTime;
   public long endTime;
   public String tags;
   public String logs;
   public String baggage;
   public long cs;
   public long cr;
   public long sr;
   public long ss;

   @Override
   public final ByteBuffer marshall(ByteBuffer buffer) {
      // Write order is the wire format; unmarshall reads the same sequence, and a mismatch shifts
      // every later field.
      ProtoCodec.writeString(buffer, this.serviceName);
      ProtoCodec.writeString(buffer, this.opName);
      ProtoCodec.writeString(buffer, this.traceId);
      ProtoCodec.writeString(buffer, this.spanId);
      // Longs are written in the buffer's current byte order, so both ends must agree on it.
      buffer.putLong(this.startTime);
      buffer.putLong(this.endTime);
      ProtoCodec.writeString(buffer, this.tags);
      ProtoCodec.writeString(buffer, this.logs);
      ProtoCodec.writeString(buffer, this.baggage);
      buffer.putLong(this.cs);
      buffer.putLong(this.cr);
      buffer.putLong(this.sr);
      buffer.putLong(this.ss);
      return buffer;
   }

   /**
    * Sequence numbers are not carried: the setter ignores its argument and seq() always returns 0.
    */
   @Override
   public final void setSeq(int seq) {
   }

   @Override
   public final int size() {
      // Six longs contribute 48 bytes and the seven strings add their encoded sizes. For example,
      // seven strings encoding to 10 bytes each give 118.
      return ProtoCodec.stringSize(this.serviceName) + ProtoCodec.stringSize(this.opName) + ProtoCodec.stringSize(this.traceId) + ProtoCodec.stringSize(this.spanId) + 8 + 8 + ProtoCodec.stringSize(this.tags) + ProtoCodec.stringSize(this.logs) + ProtoCodec.stringSize(this.baggage) + 8 + 8 + 8 + 8;
   }

   @Override
   public final String toString() {
      // Builds a field-by-field dump in declaration order; the last field and the closing brace
      // are passed to the helper rather than appended inline.
      return StringBuilderUtils3.appendAndGet((new StringBuilder())
                                                  .append("PCS_YY_Trace_Log")
                                                  .append("{")
                                                  .append("serviceName=")
                                                  .append(this.serviceName)
                                                  .append(",")
                                                  .append("opName=")
                                                  .append(this.opName)
                                                  .append(",")
                                                  .append("traceId=")
                                                  .append(this.traceId)
                                                  .append(",")
                                                  .append("spanId=")
                                                  .append(this.spanId)
                                                  .append(",")
                                                  .append("startTime=")
                                                  .append(this.startTime)
                                                  .append(",")
                                                  .append("endTime=")
                                                  .append(this.endTime)
                                                  .append(",")
                                                  .append("tags=")
                                                  .append(this.tags)
                                                  .append(",")
                                                  .append("logs=")
                                                  .append(this.logs)
                                                  .append(",")
                                                  .append("baggage=")
                                                  .append(this.baggage)
                                                  .append(",")
                                                  .append("cs=")
                                                  .append(this.cs)
                                                  .append(",")
                                                  .append("cr=")
                                                  .append(this.cr)
                                                  .append(",")
                                                  .append("sr=")
                                                  .append(this.sr)
                                                  .append(",")
                                                  .append("ss="), this.ss, "}");
   }

   @Override
   @SneakyThrows
   public final void unmarshall(ByteBuffer buffer) {
      try {
         // Reads in exactly the order marshall writes. Underflow partway leaves the earlier fields
         // already overwritten.
         this.serviceName = ProtoCodec.readString(buffer);
         this.opName = ProtoCodec.readString(buffer);
         this.traceId = ProtoCodec.readString(buffer);
         this.spanId = ProtoCodec.readString(buffer);
         this.startTime = buffer.getLong();
         this.endTime = buffer.getLong();
         this.tags = ProtoCodec.readString(buffer);
         this.logs = ProtoCodec.readString(buffer);
         this.baggage = ProtoCodec.readString(buffer);
         this.cs = buffer.getLong();
         this.cr = buffer.getLong();
         this.sr = buffer.getLong();
         this.ss = buffer.getLong();
      } catch (BufferUnderflowException e) {
         // Buffer exhaustion is reported as InvalidProtocolData with the underflow as its cause.
         throw new InvalidProtocolData(e);
      }
   }

   @Override
   public final int uri() {
      // Same value as URI; change both together.
      return 2844553;
   }

   @Override
   public final int seq() {
      return 0;
   }
}
