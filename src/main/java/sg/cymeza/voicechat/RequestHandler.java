/*
 * Chain of request handlers. Each handler holds a link to the next one, and a shared registry
 * appends handlers in registration order, wiring each new one behind the previous last. dispatch
 * hands a request to the first handler. A process implementation can call handle to forward the
 * request down the chain; at the end of the chain handle logs and returns null.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public abstract class RequestHandler {
   public static HandlerRegistry instance;
   public RequestHandler next;

   /**
    * Creates the shared registry lazily: a second check inside the lock makes a thread that waited
    * on the lock reuse the registry another thread created meanwhile.
    */
   public static RequestHandler.HandlerRegistry getInstance() {
      if (instance == null) {
         synchronized (HandlerRegistry.class) {
            if (instance == null) {
               instance = new HandlerRegistry();
            }
         }
      }
      return instance;
   }

   /**
    * Returns the next handler's result, so the chain's answer is whatever the first handler that
    * stops forwarding returns; null means the end was reached.
    */
   public final HandlerResult handle(ConfigHolder10 request) {
      RequestHandler next = this.next;
      if (next != null) {
         return next.process(request);
      }
      LogFacade.info("SdkUser", "no next, finished!");
      return null;
   }

   public final boolean hasNext() {
      return this.next != null;
   }

   public abstract HandlerResult process(ConfigHolder10 request);

   public static final class HandlerRegistry {
      public final ArrayList handlers = new ArrayList<>();

      public final void dispatch(ConfigHolder10 request) {
         synchronized (this.handlers) {
            // The handlers lock is held while the whole chain runs, so registrations from other
            // threads wait until it finishes; an empty registry does nothing and the chain's
            // result is discarded.
            if (!this.handlers.isEmpty()) {
               ((RequestHandler) this.handlers.get(0)).process(request);
            }
         }
      }

      // links the new handler after the last registered one
      public final void register(RequestHandler handler) {
         // A null handler is ignored rather than linked into the chain.
         if (handler == null) {
            return;
         }

         synchronized (this.handlers) {
            int size = this.handlers.size();
            if (size > 0) {
               ((RequestHandler) this.handlers.get(size - 1)).next = handler;
            }
            this.handlers.add(handler);
         }
      }
   }
}
