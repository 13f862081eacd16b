/*
 * Starts a sync for an origin and a notified server sequence. If the Reader has no current
 * request, the new one becomes current and performSync runs at once. Otherwise it is parked as
 * pending for StampTask to promote later.
 */
package sg.ixvalin.sdk.message.service;

import sg.cymeza.voicechat.YYLog;

public final class SyncTask implements Runnable {
   public final int reqOrigin;
   public final long notifyMsgServerSeq;
   public final Reader reader;

   public SyncTask(Reader reader, int reqOrigin, long notifyMsgServerSeq) {
      this.reader = reader;
      this.reqOrigin = reqOrigin;
      this.notifyMsgServerSeq = notifyMsgServerSeq;
   }

   @Override
   public final void run() {
      int reqOrigin = this.reqOrigin;
      long notifyMsgServerSeq = this.notifyMsgServerSeq;
      YYLog.debug("imsdk-message", "Reader#doSync, reqOrigin=" + reqOrigin + ", notifyMsgServerSeq=" + notifyMsgServerSeq);
      if (this.reader.currentReqData == null) {
         this.reader.currentReqData = new Reader.SyncReqData(reqOrigin, notifyMsgServerSeq);
         this.reader.pendingReqData = null;
         Reader.performSync(this.reader);
      } else {
         // Overwrites any earlier pending request, so only the latest one is kept.
         this.reader.pendingReqData = new Reader.SyncReqData(reqOrigin, notifyMsgServerSeq);
      }

   }
}
