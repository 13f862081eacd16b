package sg.cymeza.voicechat;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Counts per-resUri request outcomes and elapsed time. The totals are reported and reset every
 * three minutes.
 */
public final class RequestStatsCollector implements VoiceService.VoiceServiceListener {
   public boolean debugEnabled;
   public final String eventName;
   public final String expGroup;
   public final MessageCallback3 reporter;
   public final ExecutorHolder3 scheduler;
   public final ConcurrentHashMap startTimes;
   public boolean started;
   public final ReentrantReadWriteLock statsLock;
   public final ConcurrentHashMap pendingStats;
   public final Context context;
   public final ConcurrentHashMap noCallbackTasks;
   public final Runnable reportTask;

   public RequestStatsCollector(Context context, ReportSamplingDelegate reporter, String eventName, String expGroup, boolean debugEnabled, ExecutorHolder3 scheduler) {
      this.debugEnabled = false;
      this.pendingStats = new ConcurrentHashMap();
      this.statsLock = new ReentrantReadWriteLock();
      this.startTimes = new ConcurrentHashMap();
      this.noCallbackTasks = new ConcurrentHashMap();
      // Kept as one Runnable so removeCallbacks can cancel exactly the pending report.
      this.reportTask = this::reportStats;
      this.context = context;
      this.reporter = reporter;
      this.started = false;
      this.eventName = eventName;
      this.expGroup = expGroup;
      this.scheduler = scheduler;
      this.debugEnabled = debugEnabled;
      ((HandlerExecutor4)scheduler).postDelayed(180000L, this.reportTask);
   }

   /**
    * A seqId of 0 never gets a timeout, so there is nothing to cancel.
    */
   public final void cancelTimeout(int seqId) {
      if (!this.debugEnabled) {
         return;
      }
      if (seqId == 0) {
         return;
      }
      Runnable task = (Runnable)this.noCallbackTasks.remove(seqId);
      if (task != null) {
         HandlerExecutor4.Handlers.workerHandler.removeCallbacks(task);
      }

   }

   @Override
   public final void onResult(int protoType, int uri, int resUri, int seqId) {
      // Start times are recorded only once started is true.
      if (!this.started) {
         return;
      }

      long uptime = SystemClock.uptimeMillis();
      // Key is resUri<<31 | seqId, e.g. resUri 5 and seqId 7 give 10737418247.
      this.startTimes.put((long)resUri << 31 | seqId, uptime);
      if (!this.debugEnabled || seqId == 0) {
         return;
      }

      DelayedCounterIncrement task = new DelayedCounterIncrement(this, seqId, protoType, uri, resUri);
      // A repeated seqId keeps the first timeout and only logs the duplicate.
      if (this.noCallbackTasks.containsKey(seqId)) {
         TitanLogger.Holder.INSTANCE.error("ProtoStat", "debugProtoNoCallback duplicate seqid seqid: " + seqId + ", uri: " + resUri + ", protoType: " + protoType);
      } else {
         this.noCallbackTasks.put(seqId, task);
         HandlerExecutor4 executor = (HandlerExecutor4)this.scheduler;
         // Fires after five minutes unless a callback cancels it first.
         executor.postDelayed(300000L, (Runnable)task);
      }

   }

   @Override
   public final void onProgress(int protoType, int uri, int resUri, int seqId) {
      long key = (long)resUri << 31 | seqId;
      if (this.startTimes.containsKey(key)) {
         // A missing start time reads as 0, so only requests that were actually timed are counted.
         if ((Long)this.startTimes.get(key) > 0L) {
            // The write lock keeps inserts out of the snapshot-and-clear in reportStats and
            // keeps callbacks from losing each other's counts.
            this.statsLock.writeLock().lock();
            if (!this.pendingStats.containsKey(resUri)) {
               this.pendingStats.put(resUri, new StatCounter(uri));
            }

            StatCounter counter = (StatCounter)this.pendingStats.get(resUri);
            // Progress counts as an attempt only: it adds no success and no time.
            ++counter.cnt;
            this.statsLock.writeLock().unlock();
            this.startTimes.remove(Long.valueOf(key));
         }
      }

      this.cancelTimeout(seqId);
   }

   @Override
   public final void onStateChanged(int resUri, int seqId) {
      // Drops the timing without counting it.
      this.startTimes.remove(Long.valueOf((long)resUri << 31 | seqId));
      this.cancelTimeout(seqId);
   }

   @Override
   public final void onEvent(int protoType, int uri, int resUri, int seqId, int status) {
      long key = (long)resUri << 31 | seqId;
      long startTime = 0L;
      if (this.startTimes.containsKey(key)) {
         startTime = (Long)this.startTimes.get(key);
      }

      long now = SystemClock.uptimeMillis();
      if (startTime > 0L) {
         long elapsed = now - startTime;
         this.statsLock.writeLock().lock();
         if (!this.pendingStats.containsKey(resUri)) {
            this.pendingStats.put(resUri, new StatCounter(uri));
         }

         StatCounter counter = (StatCounter)this.pendingStats.get(resUri);
         ++counter.cnt;
         ++counter.sucCnt;
         // Elapsed milliseconds accumulate across all successful requests for this resUri.
         counter.timeCost = (int)((long)counter.timeCost + elapsed);
         this.statsLock.writeLock().unlock();
         this.startTimes.remove(Long.valueOf(key));
      }

      this.cancelTimeout(seqId);
   }

   /**
    * Swaps out the counters under the write lock, then reports outside it so slow reporting never
    * blocks callbacks.
    */
   private void reportStats() {
      HashMap snapshot = new HashMap();
      ReentrantReadWriteLock lock = this.statsLock;
      lock.writeLock().lock();
      ConcurrentHashMap stats = this.pendingStats;
      for (Map.Entry entry : (Set<Map.Entry>) stats.entrySet()) {
         snapshot.put((Integer) entry.getKey(), (StatCounter) entry.getValue());
      }

      stats.clear();
      lock.writeLock().unlock();
      // Network type is read once and shared by every row in this batch.
      int netType = NetworkUtils.getNetworkType(this.context);
      for (Map.Entry entry : (Set<Map.Entry>) snapshot.entrySet()) {
         HashMap params = new HashMap();
         params.put("statType", String.valueOf(1));
         params.put("uri", String.valueOf(((StatCounter)entry.getValue()).uri));
         params.put("resUri", String.valueOf(entry.getKey()));
         params.put("cnt", String.valueOf(((StatCounter)entry.getValue()).cnt));
         params.put("sucCnt", String.valueOf(((StatCounter)entry.getValue()).sucCnt));
         params.put("noCallbackCnt", String.valueOf(((StatCounter)entry.getValue()).noCallbackCnt));
         params.put("time", String.valueOf(((StatCounter)entry.getValue()).timeCost));
         params.put("netType", String.valueOf(netType));
         params.put("expGroup", this.expGroup);
         TitanLogger.Holder.INSTANCE.debug("ProtoStat", "report proto stat, " + params.toString());
         this.reporter.onEvent(this.eventName, params, true);
      }

      Runnable task = this.reportTask;
      // Any queued copy is removed before rescheduling, so at most one report is pending.
      HandlerExecutor4.Handlers.workerHandler.removeCallbacks(task);
      ((HandlerExecutor4)this.scheduler).postDelayed(180000L, this.reportTask);
   }

   public static final class StatCounter {
      public int noCallbackCnt;
      public int timeCost;
      public int sucCnt;
      public int cnt;
      public final int uri;

      public StatCounter(int uri) {
         this.uri = uri;
      }
   }
}
