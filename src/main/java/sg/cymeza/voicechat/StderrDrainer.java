/*
 * Reads the process's error stream until it ends and discards the bytes, so the child is not left
 * blocked on a full pipe; a failure is logged and ends the loop.
 */
package sg.cymeza.voicechat;

import java.io.InputStream;

public final class StderrDrainer implements Runnable {
   public final Process process;

   public StderrDrainer(final Process p) {
      this.process = p;
   }

   @Override
   public final void run() {
      try {
         InputStream stdout = this.process.getErrorStream();
         byte[] buffer = new byte['က'];

         // read returns -1 only at end of stream, which ends the loop; everything read is thrown
         // away.
         while(stdout.read(buffer) >= 0) {
         }
      } catch (Exception e) {
         LogFacade.error("h3c", "dump stderr failed", e);
      }

   }
}
