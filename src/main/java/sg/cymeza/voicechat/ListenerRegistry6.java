/*
 * Keeps a list of EventListener3 objects without duplicates and builds a PendingRequestState once,
 * on demand. Both methods lock the same instance.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class ListenerRegistry6 {
   public ArrayList listeners;
   public PendingRequestState processor;

   /**
    * Idempotent: after the first call the existing processor is kept.
    */
   public final synchronized void initProcessor() {
      if (this.processor == null) {
         PendingRequestState state = new PendingRequestState();
         ArrayList items = new ArrayList<>(4);
         state.items = items;
         state.listener = new PushPackageManager(state);
         // Handlers are added in order, PendingPkgHandler before ResendPkgHandler.
         items.add(new PendingPkgHandler());
         items.add(new ResendPkgHandler());
         this.processor = state;
      }
   }

   public final synchronized void addListener(EventListener3 listener) {
      // Null listeners are ignored, and contains skips any listener already equal to one in the
      // list.
      if (listener != null) {
         if (this.listeners.contains(listener)) {
            return;
         }

         this.listeners.add(listener);
      }

   }
}
