package sg.cymeza.voicechat;

/**
 * Runnable that does nothing, for callers that need one but have no work.
 */
public final class NoOpRunnable implements Runnable {
   public NoOpRunnable() {}

   @Override
   public final void run() {
   }
}
