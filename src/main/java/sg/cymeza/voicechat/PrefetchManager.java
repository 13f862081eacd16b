/*
 * Prefetches media server info for rooms near the current position in a room list and keeps two
 * sid-keyed caches under one lock. mediaServerInfoCache holds server info stamped in wall-clock
 * seconds with a per-entry timeout; lastRequestTimes holds the uptime in milliseconds when a sid
 * was last sent to the room service. prefetchForList2 picks up to five rooms, drops those asked
 * for in the last two minutes or with fresh cached info, sends the rest through setUserIds and
 * records the request times. cleanOutdatedCache then prunes both caches at most once every three
 * minutes.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.proto.PYYMediaServerInfo;

public final class PrefetchManager {
   public static final PrefetchManager INSTANCE;
   public static final long REQUEST_INTERVAL_MS;
   public static final String TAG;
   /**
    * 3 minutes, or 180000 ms; used as the minimum uptime gap between two cache cleanups.
    */
   public static final int MEDIA_CACHE_TTL_MS = (int)TimeUnit.MINUTES.toMillis(3L);
   /**
    * Keyed by sid, the low 32 bits of a room id, so two room ids with the same low bits share an
    * entry.
    */
   public final SparseArray<PYYMediaServerInfo> mediaServerInfoCache = new SparseArray();
   public final SparseArray<Long> lastRequestTimes = new SparseArray();
   public final Handler mainHandler = new Handler(Looper.getMainLooper());
   public String lastFrom = "";
   public final Object lock = new Object();
   public long lastCleanupTime;

   static {
      TimeUnit unit = TimeUnit.MINUTES;
      // 2 minutes, or 120000 ms: a sid sent within this time is not sent again.
      REQUEST_INTERVAL_MS = unit.toMillis(2L);
      INSTANCE = new PrefetchManager();
      TAG = LiveTag.buildKeyedPath("prefetch", LiveTag.Category.CORE, "media");
   }

   public final PYYMediaServerInfo getCachedMediaInfo(int sid) {
      synchronized (this.lock) {
         PYYMediaServerInfo info = this.mediaServerInfoCache.get(sid);
         if (info != null) {
            // Both cachedTs and mediaTimeout are in seconds. Example: cachedTs 1000, timeout 300,
            // now 1400 gives a duration of 400 > 300, so the entry is removed and null is
            // returned.
            int cachedDuration = (int)(System.currentTimeMillis() / 1000L - info.cachedTs);
            if (cachedDuration > info.mediaTimeout) {
               this.mediaServerInfoCache.remove(sid);
               // Masking with 0xffffffffL logs the sid as unsigned, so negative ints print as
               // their 32-bit room id.
               LogFacade.warn(TAG, "cached media is sid = " + (sid & 0xffffffffL));
               return null;
            }

            LogFacade.info(TAG, "cache hit sid = " + (0xffffffffL & sid) + ", cached duration = " + cachedDuration);
            return info;
         }
         return null;
      }
   }

   public final void cleanOutdatedCache() {
      long now = SystemClock.uptimeMillis();
      // Example: last cleanup at uptime 100000 and now 250000 gives a 150000 ms gap, below 180000,
      // so nothing is pruned.
      if (now - this.lastCleanupTime > (long)MEDIA_CACHE_TTL_MS) {
         this.lastCleanupTime = now;
         // Keys are collected first and removed afterwards, because removing from a SparseArray
         // while walking it by index would skip entries.
         ArrayList<Integer> expiredSids = new ArrayList<>();
         long nowSeconds = System.currentTimeMillis() / 1000L;
         synchronized (this.lock) {
            for (int i = 0; i < this.mediaServerInfoCache.size(); i++) {
               int sid = this.mediaServerInfoCache.keyAt(i);
               PYYMediaServerInfo info = this.mediaServerInfoCache.valueAt(i);
               if ((int)(nowSeconds - info.cachedTs) > info.mediaTimeout) {
                  expiredSids.add(sid);
               }
            }

            if (!expiredSids.isEmpty()) {
               LogFacade.info(TAG, "remove outdated media cache:" + expiredSids);
               for (Integer sid : expiredSids) {
                  this.mediaServerInfoCache.remove(sid);
               }
            }

            ArrayList<Integer> staleRequests = new ArrayList<>();
            for (int i = 0; i < this.lastRequestTimes.size(); i++) {
               int sid = this.lastRequestTimes.keyAt(i);
               Long requestTime = this.lastRequestTimes.valueAt(i);
               // Request times are uptime milliseconds, so they are compared with uptime now, not
               // with wall-clock time.
               if (now - (requestTime != null ? requestTime : 0L) > NetworkTimeouts.getDefaultTimeout()) {
                  staleRequests.add(sid);
               }
            }

            if (!staleRequests.isEmpty()) {
               LogFacade.verbose(TAG, "remove outdated requests:" + staleRequests);
               for (Integer sid : staleRequests) {
                  this.lastRequestTimes.remove(sid);
               }
            }
         }
      }
   }

   public final void prefetchForList2(int curIndex, String from, List<Long> roomList, boolean skipIfTooFew) {
      StringBuilder message = new StringBuilder("prefetchForList() called with: from = [");
      message.append(from);
      message.append("] curIndex = [");
      message.append(curIndex);
      message.append("], skipIfTooFew = [");
      message.append(skipIfTooFew);
      message.append("], roomList = [");
      message.append(roomList);
      message.append(']');
      YYLog.info(TAG, message.toString());
      if (roomList == null) {
         return;
      }

      // At most five candidates are taken, whatever the list size.
      ArrayList<Long> candidates = new ArrayList<>(5);
      int size = roomList.size();
      if (size > 5) {
         // Take five rooms starting two positions before the current one, wrapping around.
         int position;
         if (curIndex >= 0 && curIndex < size) {
            // Example: size 8 and curIndex 1 give start (1 - 2 + 8) % 8 = 7, so indices 7, 0, 1,
            // 2, 3 are read.
            position = (curIndex - 2 + size) % size;
         } else {
            position = 0;
         }

         int visited = 0;
         // Null entries still count as visited, so the walk stops after one full pass even when
         // fewer than five non-null ids exist.
         while(candidates.size() < 5 && visited < size) {
            Long roomId = roomList.get(position);
            if (roomId != null) {
               candidates.add(roomId);
            }

            ++visited;
            ++position;
            position %= size;
         }
      } else {
         // Short lists are copied whole, nulls included; the filter below removes them.
         for (Long roomId : roomList) {
            candidates.add(roomId);
         }
      }

      ArrayList<Long> roomIds = new ArrayList<>();
      for (Long roomId : candidates) {
         if (roomId != null && roomId != 0L) {
            roomIds.add(roomId);
         } else {
            YYLog.error(TAG, "skip roomId = 0");
         }
      }

      if (roomIds.isEmpty()) {
         return;
      }

      long now = SystemClock.uptimeMillis();
      ArrayList<Integer> sids = new ArrayList<>();
      for (Long roomId : roomIds) {
         // Only the low 32 bits of the room id are kept, matching the cache keys.
         int sid = (int)(roomId & 0xffffffffL);
         if (!this.isRequestedRecently(sid, now)) {
            sids.add(sid);
         }
      }

      // A sid passes only if it was neither sent within two minutes nor has unexpired cached info.
      this.removeFreshlyRequested(sids);
      prefetch:
      {
         if (!sids.isEmpty()) {
            // With skipIfTooFew, a single remaining sid is not worth a request and is left for a
            // later call.
            if (skipIfTooFew && sids.size() < 2) {
               LogFacade.verbose(TAG, "skip prefetch as too few sids:" + sids.size());
            } else {
               int[] sidArray = NetworkUtils.toIntArray(sids);
               String sessionTag = RoomSession.sessionTag;
               RoomSessionManager roomService;
               try {
                  roomService = RoomSession.getRoomService();
                  if (roomService == null) {
                     // Breaking out of the labelled block skips the request but still reaches the
                     // cleanup at the end.
                     break prefetch;
                  }
               } catch (Exception e) {
                  LogFacade.error(sessionTag, "forbidRoomUserTextChat failed", e);
                  break prefetch;
               }

               try {
                  roomService.setUserIds(sidArray);
               } catch (RemoteException e) {
                  LogFacade.error(sessionTag, StringUtils.getStackTraceText(e));
                  break prefetch;
               }

               // Request times are recorded only after setUserIds succeeds, so a failed send can
               // be retried on the next call.
               synchronized (this.lock) {
                  for (int sid : sidArray) {
                     this.lastRequestTimes.put(sid, now);
                  }
               }
            }
         }
      }

      // Reached on every call that gets past the early returns, whether or not a request was sent.
      this.cleanOutdatedCache();
   }

   public static void preJoinRoomMedia(long gid) {
      // A gid of 0 is treated as no room.
      if (gid == 0L) {
         return;
      }

      // The cache is looked up by the low 32 bits of the gid, matching prefetchForList2.
      PYYMediaServerInfo info = INSTANCE.getCachedMediaInfo((int)(0xffffffffL & gid));
      if (info != null) {
         LogFacade.debug(TAG, "mediaSvrInfo cached already");
      } else {
         StringBuilder message = new StringBuilder("preJoinRoomMedia for gid:");
         message.append(gid);
         LogFacade.info(TAG, message.toString());

         try {
            RoomSessionManager roomService = RoomSession.getRoomService();
            if (roomService != null) {
               try {
                  // Returning here skips the error path; a RemoteException is logged and the
                  // method then ends.
                  roomService.setRoomRole(gid, false);
                  return;
               } catch (RemoteException e) {
                  LogFacade.error(RoomSession.sessionTag, StringUtils.getStackTraceText(e));
               }
            }
         } catch (Exception e) {
            // Failures to reach the room service are ignored.
         }
      }
   }

   // Drops the sids whose cached media server info has not expired yet.
   public final void removeFreshlyRequested(ArrayList<Integer> sids) {
      // Expiry is checked in wall-clock seconds and the caller's list is changed in place through
      // its iterator. An entry whose age equals mediaTimeout is not fresh, so its sid stays in the
      // list.
      long nowSeconds = System.currentTimeMillis() / 1000L;
      Iterator<Integer> iterator = sids.iterator();
      synchronized (this.lock) {
         while(iterator.hasNext()) {
            int sid = iterator.next();
            PYYMediaServerInfo info = this.mediaServerInfoCache.get(sid);
            if (info != null && nowSeconds - info.cachedTs < (long)info.mediaTimeout) {
               iterator.remove();
            }
         }
      }
   }

   public final boolean isRequestedRecently(int sid, long now) {
      long lastRequestTime;
      synchronized (this.lock) {
         // A sid with no entry reads as 0, so it counts as not recent once uptime passes two
         // minutes.
         lastRequestTime = this.lastRequestTimes.get(sid, 0L);
      }
      return now - lastRequestTime < REQUEST_INTERVAL_MS;
   }
}
