/*
 * Immutable event record whose type is always 3 and whose timestamp comes from the caller. equals
 * compares against any EventRecordBase through the base getters, so a record of another subclass
 * with the same type and timestamp counts as equal. hashCode mixes the same two values, and
 * toString prints them.
 */
package sg.cymeza.voicechat;

public final class EventRecord2 extends EventRecordBase {
   public final int eventType;
   public final long eventTimestamp;


   public EventRecord2(long timestamp) {
      this.eventType = 3;
      this.eventTimestamp = timestamp;
   }

   @Override
   public final boolean equals(Object o) {
      boolean result = true;
      if (o == this) {
         return result;
      } else {
         // A null argument fails this instanceof check, so equals returns false for null.
         boolean isRecord = o instanceof EventRecordBase;
         if (isRecord) {
            EventRecordBase other = (EventRecordBase) o;
            int otherType = other.getEventType();
            if (this.eventType == otherType) {
               long otherTimestamp = other.getEventTimestamp();
               if (this.eventTimestamp == otherTimestamp) {
                  return result;
               }
            }
         }

         result = false;
         return result;
      }
   }

   @Override
   public final int hashCode() {
      long timestamp = this.eventTimestamp;
      // Folds the 64-bit timestamp into 32 bits by XORing its high half into its low half, so both
      // halves change the hash.
      int timestampHash = (int) ((timestamp >>> 32) ^ timestamp);
      return (this.eventType ^ 0xF4243) * 1000003 ^ timestampHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("EventRecord{eventType=");
      builder.append(this.eventType);
      builder.append(", eventTimestamp=");
      builder.append(this.eventTimestamp);
      builder.append("}");
      return builder.toString();
   }

   @Override
   public final long getEventTimestamp() {
      return this.eventTimestamp;
   }

   @Override
   public final int getEventType() {
      return this.eventType;
   }
}
