/*
 * Routes connection-state events to the source's handlers, casting each one to
 * ConnectionStateListener2. Only type 2004 calls a handler method, onStateChanged, with args[0] as
 * the reason and args[1] as the flag. Types 2005 to 2007 make no call on a non-null handler. A
 * null handler for any of 2004 to 2007 is logged under MicController's tag before the loop moves
 * on, and all other types are ignored.
 */
package sg.dalvadex.live.room.controllers.micconnect;

import java.util.Iterator;
import java.util.List;

import sg.cymeza.voicechat.ConnectionStateListener2;
import sg.cymeza.voicechat.MicconnectStateMachine;
import sg.cymeza.voicechat.RoomEventListener;
import sg.cymeza.voicechat.RoomEventListener3;

public class MicController$$Proxy implements RoomEventListener {
   public String getTag() {
      return MicController.class.getSimpleName();
   }

   @Override
   public void onEvent(RoomEventListener3 source, int type, Object... args) {
      List handlers = source.getEventHandlers();
      Iterator iterator = handlers.iterator();

      while(true) {
         ConnectionStateListener2 handler;
         while(true) {
            if (!iterator.hasNext()) {
               return;
            }

            handler = (ConnectionStateListener2)iterator.next();
            switch(type) {
            case 2004:
               if (handler != null) {
                  handler.onStateChanged((Integer)args[0], (Boolean)args[1]);
                  continue;
               }
               break;
            case 2005:
               if (handler != null) {
                  MicconnectStateMachine connector = (MicconnectStateMachine)args[0];
                  continue;
               }
               break;
            // A null or non-Boolean args[0] throws here, even though nothing is delivered to the
            // handler.
            case 2006:
               if (handler != null) {
                  Boolean flag = (Boolean)args[0];
                  flag.getClass();
                  continue;
               }
               break;
            case 2007:
               if (handler == null) {
                  break;
               }
               continue;
            default:
               continue;
            }

            source.LogI(this.getTag(), "eventHandler is null");
         }
      }
   }
}
