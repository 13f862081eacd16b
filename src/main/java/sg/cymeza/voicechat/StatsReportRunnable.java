/*
 * Queues ErrorReportTask("3") on AsyncTask's shared pool and returns at once.
 */
package sg.cymeza.voicechat;

public final class StatsReportRunnable implements Runnable {

   @Override
   public final void run() {
      android.os.AsyncTask.THREAD_POOL_EXECUTOR.execute(new ErrorReportTask("3"));
   }
}
