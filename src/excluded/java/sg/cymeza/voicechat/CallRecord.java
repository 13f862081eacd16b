package sg.cymeza.voicechat;

public final class CallRecord extends ss9 {
   public final y47 peer;
   public final long timestamp;
   public final BufferedSourceBuffer payload;


   /**
    * The SinkBuffer is stored as BufferedSourceBuffer, so it must be a subtype of it. All values
    * are kept as given.
    */
   public CallRecord(y47 reference, long usageTime, SinkBuffer byteCount) {

      this.peer = reference;
      this.timestamp = usageTime;
      this.payload = byteCount;
   }

   @Override
   public final y47 getPeer() {
      return peer;
   }

   @Override
   public final BufferedSourceBuffer getPayload() {
      return payload;
   }

   @Override
   public final long getTimestamp() {
      return timestamp;
   }
}
