/*
 * Stores a room id and event type and, when called with an IRoomListener, passes them to its
 * onUserJoined.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.IRoomListener;

public final class RoomEventCall2 implements Action1 {
   public final int eventType;
   public final long roomId;

   public RoomEventCall2(long roomId, int eventType) {
      this.roomId = roomId;
      this.eventType = eventType;
   }

   /**
    * The event type goes first and the room id second, the reverse of the constructor's order.
    */
   @Override
   public final void call(Object listener) {
      ((IRoomListener) listener).onUserJoined(eventType, roomId);
   }
}
