/*
 * Uncaught-exception handler that logs each throwable with its fixed tag to the owner's logger
 * error channel. It is synchronized, so crashes on several threads are logged one at a time.
 */
package sg.cymeza.voicechat;

public final class ThreadExceptionReporter implements Thread.UncaughtExceptionHandler {
   public final LoggingHost owner;
   public final String tag;


   public ThreadExceptionReporter(LoggingHost ownerRef, String str) {

      this.owner = ownerRef;
      this.tag = str;
   }

   @Override
   public final synchronized void uncaughtException(Thread thread, Throwable throwable) {
      this.owner.getLogger().errorChannel.log(throwable, this.tag);
   }
}
