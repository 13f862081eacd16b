/*
 * Keeps a short in-memory history of ANR stats and reports main-thread blocks found by a
 * message-queue check. collectData keys each stat by elapsed realtime in a shared access-ordered
 * map, and getReportData renders that history as text. Entries older than three minutes are
 * dropped as new ones arrive. blockMainThread moves the queue inspection to the APM handler thread
 * and reports only when that inspection finds an ANR message. getSpendTime measures wall-clock
 * time since attachBaseTime.
 */
package sg.cymeza.voicechat.apm.plugins.anr;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import sg.cymeza.voicechat.ApmThread;
import sg.cymeza.voicechat.MapConvertible;
import sg.cymeza.voicechat.MessageQueueWatcher;
import sg.cymeza.voicechat.apm.plugins.anr.item.AnrStat;

public class AnrReportCollect {
   /**
    * Retention window in milliseconds: 180000 ms is three minutes.
    */
   private static long CACHE_TIME;
   private static String TAG;
   /**
    * Compared against System.currentTimeMillis, so it must hold a wall-clock time; -1 means not
    * yet set.
    */
   public static long attachBaseTime;
   public static LinkedHashMap<Long, AnrStat> reportData;

   static {
      attachBaseTime = -1L;
      TAG = "AnrReportCollect";
      CACHE_TIME = 180000L;
      // removeEldestEntry is consulted after each put and removes at most the one eldest entry per
      // put, so several stale entries are cleared only over successive puts. Example: an entry
      // keyed 10000 is dropped on a put at 200000, since 190000 exceeds 180000.
      reportData = new LinkedHashMap<Long, AnrStat>(20, 0.75F, true) {
         public boolean removeEldestEntry(Map.Entry<Long, AnrStat> eldest) {
            boolean expired = false;
            boolean result;
            if (eldest == null) {
               result = expired;
            } else {
               long now = SystemClock.elapsedRealtime();
               long cacheTime = AnrReportCollect.CACHE_TIME;
               long happenTime = eldest.getKey().longValue();
               if (now - happenTime > cacheTime) {
                  expired = true;
               }

               result = expired;
            }

            return result;
         }
      };
   }

   /**
    * The event's map is merged last, so its keys override same-named keys from the queue info. Any
    * exception while scheduling is swallowed.
    */
   public static void blockMainThread(MapConvertible event) {
      try {
         Log.i(TAG, "blockMainThread call");
         HandlerThread handlerThread = ApmThread.handlerThread;
         Runnable task = new Runnable() {
            public final void run() {
               HashMap anrInfo = MessageQueueWatcher.INSTANCE.collectMessageInfo();
               if (anrInfo != null && anrInfo.get("mq_find_anr_msg") != null) {
                  HashMap reportMap = new HashMap(anrInfo);
                  reportMap.put("anr_plugin_tag", "1");
                  reportMap.put("from_block", "true");
                  reportMap.putAll(event.toMap());
                  AnrPlugin.Companion.report(new AnrStat(reportMap));
               }

            }
         };
         // Starting the thread first gives the handler a chance to exist; if it is still null, the
         // task is not posted and nothing is reported.
         ApmThread.ensureStarted();
         Handler handler = ApmThread.handler;
         if (handler != null) {
            handler.postDelayed(task, 0L);
         }
      } catch (Exception e) {
      }

   }

   public static void collectData(AnrStat stat) {
      // Two stats collected in the same millisecond share a key, and the later one replaces the
      // earlier.
      long now = SystemClock.elapsedRealtime();
      reportData.put(now, stat);
   }

   public static String getReportData() {
      StringBuilder builder = new StringBuilder();
      long now = SystemClock.elapsedRealtime();
      Set<Map.Entry<Long, AnrStat>> entries = reportData.entrySet();
      Iterator<Map.Entry<Long, AnrStat>> iterator = entries.iterator();

      while(iterator.hasNext()) {
         Map.Entry<Long, AnrStat> entry = iterator.next();
         // timediff is whole seconds by integer division; a stat keyed 100000 and read at 250500
         // shows 150s.
         String header = String.format("[happen: %s, timediff: %ss] = ", entry.getKey(), ((now - entry.getKey().longValue()) / 1000L));
         builder.append(header);
         builder.append(entry.getValue());
      }

      return builder.toString();
   }

   public static Long getSpendTime() {
      long baseTime = attachBaseTime;
      long unset = -1L;
      Long spendTime;
      // Returns -1 until attachBaseTime is set, otherwise the milliseconds since then, e.g. 1500
      // when it was set 1.5 s ago.
      if (baseTime != unset) {
         long now = System.currentTimeMillis();
         long attachTime = attachBaseTime;
         spendTime = now - attachTime;
      } else {
         spendTime = unset;
      }

      return spendTime;
   }
}
