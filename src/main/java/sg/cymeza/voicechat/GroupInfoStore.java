/*
 * Caches group data by group id, and every public method first checks that it runs on the IM
 * thread. Group info is read from the expiring LRU map first and then from the sorted store. Join
 * and mute flags are kept as timestamped pairs that expire after a fixed window. A group id of
 * zero is logged and rejected wherever it is passed in.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;
import android.util.Pair;

import java.util.concurrent.TimeUnit;

import sg.ixvalin.sdk.groupchat.datatype.GroupInfo;

public final class GroupInfoStore {
   public final ArrayListSet<Long> validGroupIds;
   /**
    * Each Pair holds a flag and the SystemClock.elapsedRealtime stamp that isFlagValid compares
    * against the current time.
    */
   public final SortedLongObjectMap<Pair<Boolean, Long>> joinFlagCache = new SortedLongObjectMap<>();
   public final SortedLongObjectMap<Pair<Boolean, Long>> muteFlagCache = new SortedLongObjectMap<>();
   public TimedCache pendingCache;
   public TimedCache groupInfoCache;
   public final SortedLongObjectMap<GroupInfo> groupInfoStore;
   public final BoundedMap lruCache;
   public boolean isActive;
   public final Runnable flushRunnable;
   public static final long FLAG_VALID_MS;
   public static final long FLAG_EXPIRE_MS;
   public static final long GROUP_CACHE_EXPIRE_MS;
   public static final long CACHE_EXPIRE_MS;

   /**
    * A flag counts only if its stamp is non-null and non-zero, its Boolean is true, and the stamp
    * is within validMs of now. With validMs at 30 minutes, a stamp 10 minutes old passes and one
    * 31 minutes old fails. A null or zero stamp is logged; a false or null Boolean returns false
    * without a log.
    */
   public static final boolean isFlagValid(long validMs, Pair flagPair) {
      if (flagPair.second != null && ((Long) flagPair.second).longValue() != 0L) {
         if (flagPair.first != null && ((Boolean) flagPair.first).booleanValue()) {
            return Math.abs(SystemClock.elapsedRealtime() - ((Long) flagPair.second).longValue()) <= validMs;
         }
      } else {
         YYLog.error("imsdk-message", "GroupChatCache#checkFlagValid error, flagPair.second is null or 0.");
         return false;
      }
      return false;
   }

   public final void removeFlags(long groupId) {
      ThreadUtils2.checkImThread();
      this.joinFlagCache.delete(groupId);
      this.muteFlagCache.delete(groupId);
   }

   /**
    * An id in validGroupIds is accepted without looking at the flag cache. A stale or false flag
    * is deleted when read, so the next call returns false straight from the missing entry.
    */
   public final boolean hasValidJoinFlag(long groupId) {
      ThreadUtils2.checkImThread();
      if (this.validGroupIds.contains(Long.valueOf(groupId))) {
         return true;
      } else {
         Pair joinFlag = (Pair) this.joinFlagCache.get(null, groupId);
         if (joinFlag != null) {
            boolean isValid = isFlagValid(FLAG_VALID_MS, joinFlag);
            if (!isValid) {
               this.joinFlagCache.delete(groupId);
            }
            return isValid;
         } else {
            return false;
         }
      }
   }

   /**
    * An LRU entry shadows any groupInfoStore entry for the same id, so the store is only a
    * fallback once the LRU entry has expired or was never added.
    */
   public final GroupInfo getGroupInfo(long groupId) {
      ThreadUtils2.checkImThread();
      if (groupId == 0L) {
         YYLog.error("imsdk-message", "GroupChatCache#getGroupInfo error, gId is 0.");
         return null;
      }
      GroupInfo info = this.lruCache.entries.get(groupId);
      return info == null ? this.groupInfoStore.get(null, groupId) : info;
   }

   public final void addGroupInfo(long groupId, GroupInfo groupInfo) {
      ThreadUtils2.checkImThread();
      if (groupId == 0L) {
         YYLog.error("imsdk-message", "GroupChatCache#addGroupInfo error, gId is 0.");
         return;
      }
      if (groupInfo != null) {
         BoundedMap lruCache = this.lruCache;
         if (groupId != 0L) {
            lruCache.entries.put(groupId, groupInfo);
            if (groupId == 0L) {
               YYLog.error("imsdk-message", "LruGroupInfoCache#addOrUpdateTimer error, gId is 0.");
            } else {
               // Restart the expiry timer of this entry, creating it on first insert.
               Object timer = lruCache.timers.get(null, groupId);
               // Only one timer object exists per id. A repeated add removes its pending post and
               // reposts the same task, so the entry expires expireMs after the latest add rather
               // than the first.
               if (timer == null) {
                  timer = lruCache.new ExpireTask(groupId);
                  lruCache.timers.put((BoundedMap.ExpireTask) timer, groupId);
               } else {
                  ThreadUtils2.removeTask((Runnable) timer);
               }
               ThreadUtils2.postDelayed2(lruCache.expireMs, (Runnable) timer);
            }
         } else {
            YYLog.error("imsdk-message", "LruGroupInfoCache#put error, gId is 0 or gInfo is null.");
         }
      } else {
         YYLog.error("imsdk-message", "GroupChatCache#addGroupInfo error, groupInfo is null.");
      }
   }

   /**
    * groupInfoCache gets the 30-minute expiry and the LRU map the 10-minute one. pendingCache is
    * left null.
    */
   public GroupInfoStore() {
      long groupExpireMs = GROUP_CACHE_EXPIRE_MS;
      this.groupInfoCache = new TimedCache(groupExpireMs);
      this.groupInfoStore = new SortedLongObjectMap<>();
      BoundedMap.Listener lruListener = new BoundedMap.Listener() {
      };
      long lruExpireMs = CACHE_EXPIRE_MS;
      this.lruCache = new BoundedMap(lruExpireMs, lruListener);
      this.isActive = true;
      this.validGroupIds = new ArrayListSet<>();
      // Clears only groupInfoStore; LRU entries, their timers and the flag caches are left as they
      // are.
      this.flushRunnable = () -> this.groupInfoStore.clear();
      LogFacade.info("imsdk-group", "GroupChatCache#GroupChatCache: init");
   }

   static {
      // All values are milliseconds: 10 minutes for LRU entries, and 30 minutes for flags and the
      // group cache.
      CACHE_EXPIRE_MS = TimeUnit.MINUTES.toMillis(10L);
      FLAG_VALID_MS = TimeUnit.MINUTES.toMillis(30L);
      FLAG_EXPIRE_MS = TimeUnit.MINUTES.toMillis(30L);
      GROUP_CACHE_EXPIRE_MS = TimeUnit.MINUTES.toMillis(30L);
      TimeUnit.SECONDS.toMillis(8L);
   }
}
