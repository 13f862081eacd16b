/*
 * Collects backtrace dump events from the media SDK and schedules a background dump task for each
 * accepted event. The lock guards the event set, the counter and the flushing flag. While flushing
 * is set, incoming events are dropped; drainPendingEvents returns the queued events joined with
 * commas and resets the counter, which reopens scheduling.
 */
package sg.cymeza.voicechat;

import com.lorlator.mobile.mediasdk.YYMedia;

import java.util.TreeSet;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class MediaEventCollector implements YYMedia.OnDumpBacktraceListener {
   /**
    * A TreeSet keeps events sorted and without duplicates, and it is capped at 10 entries.
    */
   public final TreeSet<String> pendingEvents = new TreeSet();
   /**
    * Counts dumps scheduled since the last drain; at 10 no more dumps are started.
    */
   public int pendingCount = 0;
   public final Object lock = new Object();
   public boolean flushing = false;

   public final String drainPendingEvents() {
      StringBuilder builder = new StringBuilder();
      // Example: events "b" and "a" give "a,b," with a trailing comma.
      for (String event : this.pendingEvents) {
         builder.append(event);
         builder.append(",");
      }

      this.pendingEvents.clear();
      this.pendingCount = 0;
      return builder.toString();
   }

   @Override
   public final void onDumpBacktrace(String event) {
      synchronized (this.lock) {
         if (this.flushing) {
            return;
         }

         // A null event still goes through the counter check and can start a dump, but nothing is
         // queued for it.
         if (event != null && this.pendingEvents.size() < 10) {
            this.pendingEvents.add(event);
         }

         // Example: with pendingCount at 9 the event sets flushing and raises the count to 10; the
         // next event, once flushing is cleared, finds 10 and returns without scheduling.
         int count = this.pendingCount;
         if (count < 10) {
            this.flushing = true;
            this.pendingCount = count + 1;
         }

         if (!this.flushing) {
            return;
         }
      }

      // The dump runs in the background; it clears flushing when done, so later events are not
      // blocked.
      AppExecutors.get().execute(TaskType.BACKGROUND, new BacktraceDumpTask(this, event));
   }
}
