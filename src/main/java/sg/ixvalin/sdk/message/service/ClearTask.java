/*
 * Runnable that drops both the current and the pending sync request data of its Reader.
 */
package sg.ixvalin.sdk.message.service;

public final class ClearTask implements Runnable {
   public final Reader reader;

   public ClearTask(Reader reader) {
      this.reader = reader;
   }

   @Override
   public final void run() {
      this.reader.currentReqData = null;
      this.reader.pendingReqData = null;
   }
}
