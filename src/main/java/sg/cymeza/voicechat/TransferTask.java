/*
 * Holds one transfer's id, url, listener and creation time, plus mutable progress fields; priority
 * starts at 100, the rest at zero or false, and the filename argument becomes url.
 */
package sg.cymeza.voicechat;

public final class TransferTask {

   public final String id;
   public final String url;
   public final DownloadListener2 listener;
   public final long createdAt;
   public long position;
   public int priority;
   public int retryCount;
   public long lastUpdate;
   public boolean finished;
   public boolean paused;

   public TransferTask(String id, String filename, DownloadListener2 listener) {
      this.priority = 100;
      this.id = id;
      this.url = filename;
      this.listener = listener;
      this.createdAt = System.currentTimeMillis();
   }
}
