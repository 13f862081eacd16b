package sg.cymeza.voicechat;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * A response body over bytes already received (HttpLinkdChannel's linkd replies): its media type,
 * its length and the source holding the bytes, all kept as given.
 */
public final class CallRecord extends ResponseBody {
   public final MediaType peer;
   public final long timestamp;
   public final BufferedSource payload;

   public CallRecord(MediaType reference, long usageTime, BufferedSource byteCount) {
      this.peer = reference;
      this.timestamp = usageTime;
      this.payload = byteCount;
   }

   @Override
   public final MediaType contentType() {
      return peer;
   }

   @Override
   public final long contentLength() {
      return timestamp;
   }

   @Override
   public final BufferedSource source() {
      return payload;
   }
}
