/*
 * Moves the Reader's pending sync request forward. With no pending request, the current one is
 * cleared. A pending initial pull whose target sequence has already been reached is discarded.
 * Otherwise the pending request becomes current, optionally gets a start time, and performSync
 * runs it.
 */
package sg.ixvalin.sdk.message.service;

import android.os.SystemClock;

public final class StampTask implements Runnable {
   public final boolean stampRead;
   public final Reader reader;

   public StampTask(Reader reader, boolean stampRead) {
      this.reader = reader;
      this.stampRead = stampRead;
   }

   @Override
   public final void run() {
      Reader reader = this.reader;
      Reader.SyncReqData pendingReqData = reader.pendingReqData;
      if (pendingReqData == null) {
         this.reader.currentReqData = null;
      } else {
         Reader.SyncReqData reqData1 = reader.pendingReqData;
         // For example, a pending initial pull with getToSeqId 100 while getSeq is 120 is dropped
         // without syncing.
         if (reqData1 != null && reqData1.isInitialPull() && reqData1.getToSeqId() <= reader.getSeq()) {
            this.reader.currentReqData = null;
            this.reader.pendingReqData = null;
         } else {
            reader = this.reader;
            reader.currentReqData = reader.pendingReqData;
            if (this.stampRead) {
               Reader.SyncReqData reqData = this.reader.currentReqData;
               if (reqData != null) {
                  // elapsedRealtime counts from boot and is unaffected by wall-clock changes.
                  reqData.setStartTime(SystemClock.elapsedRealtime());
               }
            }

            this.reader.pendingReqData = null;
            Reader.performSync(this.reader);
         }

      }
   }
}
