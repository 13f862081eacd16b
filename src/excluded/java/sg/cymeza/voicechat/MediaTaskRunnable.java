/*
 * Runs the given probe's probe() call when the runnable is executed.
 */
package sg.cymeza.voicechat;

public final class MediaTaskRunnable implements Runnable {
   public final NetworkProbe probe;

   public MediaTaskRunnable(NetworkProbe probe) {
      this.probe = probe;
   }

   @Override
   public final void run() {
      this.probe.probe();
   }
}
