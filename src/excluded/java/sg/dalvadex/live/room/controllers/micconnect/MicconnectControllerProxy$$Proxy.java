/*
 * Fans one room event out to every handler the source reports, turning an integer event type and a
 * positional argument array into a typed MicconnectEventHandler callback. Each list element is
 * cast to that interface, so an element of another type throws ClassCastException. For a type that
 * has a case, a null handler gets no call and is logged as "eventHandler is null" under this
 * proxy's tag, and iteration moves on. Types without a case are skipped for every handler, null or
 * not. The casts below fix the argument order for each type, so senders must pass arguments in
 * exactly that order.
 */
package sg.dalvadex.live.room.controllers.micconnect;

import java.util.Iterator;
import java.util.List;

import sg.cymeza.voicechat.LogSpec;
import sg.cymeza.voicechat.MicconnectEventHandler;
import sg.cymeza.voicechat.RoomEventListener;
import sg.cymeza.voicechat.RoomEventListener3;
import sg.dalvadex.live.room.data.MediaSrcInfo;

public class MicconnectControllerProxy$$Proxy implements RoomEventListener {
   /**
    * Log tag for null-handler messages; it is the simple name of MicconnectControllerProxy, not of
    * this generated class.
    */
   public String getTag() {
      return MicconnectControllerProxy.class.getSimpleName();
   }

   @Override
   public void onEvent(RoomEventListener3 source, int type, Object... args) {
      List handlers = source.getEventHandlers();
      Iterator iterator = handlers.iterator();

      while(true) {
         MicconnectEventHandler handler;
         while(true) {
            if (!iterator.hasNext()) {
               return;
            }

            handler = (MicconnectEventHandler)iterator.next();
            // A non-null handler ends its case with continue, which moves to the next handler.
            // break happens only for a null handler and falls through to the log line after the
            // switch.
            switch(type) {
            case 21:
               if (handler != null) {
                  ((Integer)args[0]).getClass();
                  // The cast and dereference of args[0] just above throws on a null or non-Integer
                  // first argument; only args[1] and args[2] reach the handler.
                  handler.onMediaSrcInfoChanged((Boolean)args[1], (MediaSrcInfo)args[2]);
                  continue;
               }
               break;
            case 22:
               if (handler != null) {
                  handler.onSpeakerListChange((Boolean)args[0], (List)args[1]);
                  continue;
               }
               break;
            case 23:
               if (handler != null) {
                  handler.onMicStatusChanged((Integer)args[0]);
                  continue;
               }
               break;
            case 24:
               // Type 24 makes no call on a non-null handler; only the null case has any effect,
               // which is the log line.
               if (handler == null) {
                  break;
               }
               continue;
            case 25:
               if (handler != null) {
                  handler.resetMicSeat();
                  continue;
               }
               break;
            case 27:
               if (handler != null) {
                  handler.onControllerCreated((MicController)args[0]);
                  continue;
               }
               break;
            case 29:
               if (handler != null) {
                  handler.onMicAccepted((MicController)args[0], (Integer)args[1], (Boolean)args[2]);
                  continue;
               }
               break;
            case 31:
               if (handler != null) {
                  // Arguments arrive as {controller, reason, spec} but the handler takes the
                  // reason first, so {c, 3, s} becomes onMicHangup(3, c, s).
                  MicController controller = (MicController)args[0];
                  handler.onMicHangup((Integer)args[1], controller, (LogSpec)args[2]);
                  continue;
               }
               break;
            case 32:
               if (handler != null) {
                  handler.onMicConnected((MicController)args[0]);
                  continue;
               }
               break;
            case 33:
               if (handler != null) {
                  handler.onMicStreamTypeChanged((MicController)args[0]);
                  continue;
               }
               break;
            case 36:
               if (handler != null) {
                  handler.onControllerUpdated((MicController)args[0]);
                  continue;
               }
               break;
            case 37:
               if (handler != null) {
                  handler.onIdle();
                  continue;
               }
               break;
            case 40:
               if (handler != null) {
                  handler.onMicCodeReceived((Integer)args[0]);
                  continue;
               }
               break;
            // Types with no case skip silently, without the null-handler log.
            default:
               continue;
            }

            source.LogI(this.getTag(), "eventHandler is null");
         }
      }
   }
}
