/*
 * Response to the trace log upload, holding a single int result code. The wire form is exactly
 * that 4-byte int, with no sequence number carried. The uri() method and the URI constant share
 * the same literal.
 */
package sg.cymeza.voicechat.sdk.network.proto.stat.trace;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_YY_Trace_Log_Res implements IProtocol {
   public static final int URI = 2844809;
   public int resCode;

   @Override
   public final ByteBuffer marshall(ByteBuffer buffer) {
      // The only field on the wire, matching the 4 returned by size().
      buffer.putInt(this.resCode);
      return buffer;
   }

   @Override
   public final void setSeq(int seq) {
   }

   @Override
   public final int size() {
      return 4;
   }

   @Override
   public final String toString() {
      return CrashReportCallbacks.appendAndJoin((new StringBuilder())
                                            .append("PCS_YY_Trace_Log_Res")
                                            .append("{")
                                            .append("resCode=")
                                            , this.resCode, "}");
   }

   @Override
   @SneakyThrows
   public final void unmarshall(ByteBuffer buffer) {
      try {
         this.resCode = buffer.getInt();
      } catch (BufferUnderflowException e) {
         // An empty or short buffer becomes InvalidProtocolData rather than a raw underflow.
         throw new InvalidProtocolData(e);
      }
   }

   @Override
   public final int uri() {
      // Must match the URI constant above.
      return 2844809;
   }

   @Override
   public final int seq() {
      return 0;
   }
}
