/*
 * Serializes a TimeRange by writing its startMs and endMs as two long fields to an EncoderOutput.
 * The static initializer builds one shared instance and the two field keys once, so every call
 * reuses the same keys.
 */
package sg.cymeza.voicechat;

import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.util.HashMap;

public final class TimeRangeEncoder implements ObjectFieldEncoder {
   public static final TimeRangeEncoder INSTANCE;
   public static final EncoderField START_MS_KEY;
   public static final EncoderField END_MS_KEY;

   @Override
   public void encode(Object obj, Object context) throws IOException {
      // Both arguments are cast without checks, so passing any other type throws
      // ClassCastException before anything is written.
      TimeRange range = (TimeRange) obj;
      EncoderOutput output = (EncoderOutput) context;
      long startMs = range.startMs;
      output.writeLong(START_MS_KEY, startMs);
      output.writeLong(END_MS_KEY, range.endMs);
   }

   static {
      INSTANCE = new TimeRangeEncoder();
      // Each key gets a read-only property map keyed by the Protobuf annotation class; the start
      // key is set up with 1 and the end key with 2.
      com.google.firebase.encoders.proto.z startTag = com.google.firebase.encoders.proto.z.y();
      startTag.z = 1;
      HashMap startProperties = ProtoMapBuilder.singletonMap(Protobuf.class, startTag.z());
      START_MS_KEY = new EncoderField("startMs", ReadOnlyMaps.copyOf(startProperties));
      com.google.firebase.encoders.proto.z endTag = com.google.firebase.encoders.proto.z.y();
      endTag.z = 2;
      HashMap endProperties = ProtoMapBuilder.singletonMap(Protobuf.class, endTag.z());
      END_MS_KEY = new EncoderField("endMs", ReadOnlyMaps.copyOf(endProperties));
   }
}
