/*
 * Holds the Throwable a computation failed with, plus a handled flag kept as an int so the shared
 * field updater can read and change it atomically.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class CompletedExceptionally {
   /**
    * newUpdater looks the field up by name at class initialization and needs it to be a volatile
    * int, so renaming or retyping the field below breaks loading this class.
    */
   public static final AtomicIntegerFieldUpdater handledUpdater = AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally.class, "_handled$volatile");
   public final Throwable cause;
   private volatile int _handled$volatile;

   public CompletedExceptionally(Throwable cause, boolean handled) {
      this.cause = cause;
      // Stored as 1 for handled and 0 otherwise, the int form the updater works on.
      this._handled$volatile = handled ? 1 : 0;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      // Uses the runtime class's simple name, so a subclass prints its own name, e.g.
      // "CompletedExceptionally[java.io.IOException: x]".
      builder.append(this.getClass().getSimpleName());
      builder.append('[');
      builder.append(this.cause);
      builder.append(']');
      return builder.toString();
   }
}
