/*
 * A shared task that does nothing, for callers that need a non-null Runnable.
 */
package sg.cymeza.voicechat;

/**
 * 空任务
 */
public final class NoOpRunnable implements Runnable {
   public static final NoOpRunnable INSTANCE = new NoOpRunnable();

   @Override
   public void run() {

   }
}
