/*
 * Lazily creates two background HandlerThreads, im-other and im-message, and returns one Handler
 * bound to each thread's Looper. Both getters are static synchronized, so concurrent first calls
 * start each thread only once, and later calls return the cached Handler.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.HandlerThread;

public final class MainThreadBus {
   public static HandlerThread otherThread;
   public static HandlerThread messageThread;
   public static Handler otherHandler;
   public static Handler messageHandler;

   public static final synchronized Handler getOtherHandler() {
      if (otherThread == null) {
         otherThread = new HandlerThread("im-other");
         HandlerThread thread = otherThread;
         thread.start();
      }
      if (otherHandler == null) {
         // getLooper waits for the newly started thread to prepare its Looper before the Handler
         // is built on it.
         otherHandler = new Handler(otherThread.getLooper());
      }
      return otherHandler;
   }

   public static final synchronized Handler getMessageHandler() {
      if (messageThread == null) {
         messageThread = new HandlerThread("im-message");
         HandlerThread thread = messageThread;
         thread.start();
      }
      if (messageHandler == null) {
         messageHandler = new Handler(messageThread.getLooper());
      }
      return messageHandler;
   }
}
