/*
 * Contract for storing event records and counting, listing, clearing or removing them by tag. It
 * also logs a named event with a Bundle of parameters and returns a stats snapshot as a map.
 * EventRecord carries the data of one stored event.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;

public interface EventStore2 {
   void addEvent(EventRecord record);

   void clearEvents(String tag);

   int countEvents(String tag);

   ArrayList getEventsByTag(String tag);

   void logEvent(String origin, String name, Bundle params);

   void removeEntries(String tag);

   Map<String, Object> snapshotStats(boolean includeAll);

   /**
    * Every field is public and mutable, with no constructor logic, so unset fields stay null, 0 or
    * false until a caller assigns them.
    */
   public static final class EventRecord {
      public String action;
      public String category;
      public Object data;
      public Bundle extras;
      public Bundle headers;
      public String label;
      public Bundle payload;
      public String sessionId;
      public String tag;
      public long timestamp;
      public long timeout;
      public boolean active;
      public long triggeredAt;
      public long createdAt;
      public String name;
   }
}
