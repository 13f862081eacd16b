/*
 * Keeps pendingPackages keyed by PackageTag, whose equality and hash use type, subType and msgId.
 * onPackageTimeOut logs a tag and drops its entry under lock. A static PackageCache holds a
 * timestamp table and a three-minute timeout. The constructor keeps the given PendingRequestState
 * as this manager's callback.
 */
package sg.cymeza.voicechat;

import android.util.Pair;
import android.util.SparseArray;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 下行推送分包管理，按标签跟踪未完成的分包
 */
public final class PushPackageManager {
    /**
     * One cache shared by every manager, created with an empty timestamps table when the class
     * loads.
     */
    public static final PackageCache sharedCache;
    public final Callback packageCache;
    /**
     * Thread-safe map; removal here additionally holds lock, so it is ordered with other sections
     * on the same lock.
     */
    public final ConcurrentHashMap pendingPackages = new ConcurrentHashMap();
    public final Object lock = new Object();

    static {
        PackageCache cache = new PackageCache();
        cache.timestamps = new SparseArray<>();
        sharedCache = cache;
    }

    public PushPackageManager(PendingRequestState state) {
        this.packageCache = state;
    }

    public final void onPackageTimeOut(PackageTag tag) {
        PushManager2.logError("[receive] >> PushDownstreamPackageManager#packageTimeOut tag=" + tag);
        // Removing an absent tag changes nothing, so a repeated timeout has no further effect on
        // the map.
        synchronized (this.lock) {
            this.pendingPackages.remove(tag);
        }
    }

    public static final class PackageCache {
        /**
         * Three minutes, which is 180000 ms.
         */
        public static final long timeoutMillis = TimeUnit.MINUTES.toMillis(3);
        /**
         * Maps int keys to a (Long, Integer) pair; starts empty.
         */
        public SparseArray<Pair<Long, Integer>> timestamps;

        static {
            TimeUnit.SECONDS.toMillis(5L);
        }
    }

    public static final class PackageTag {
        public final int type;
        public final int subType;
        public final long msgId;

        public PackageTag(TimestampedMessage tag) {
            this.type = tag.type;
            this.subType = tag.subType;
            // msgId is taken from the message's timestamp field.
            this.msgId = tag.timestamp;
        }

        @Override
        public final boolean equals(Object other) {
            if (!(other instanceof PackageTag)) {
                return false;
            }
            PackageTag other2 = (PackageTag) other;
            // Equal only when type, subType and msgId all match; any object that is not a
            // PackageTag, including null, is unequal.
            return this.type == other2.type && this.subType == other2.subType && this.msgId == other2.msgId;
        }

        @Override
        public final int hashCode() {
            // Equal fields give the same string, so equal tags hash alike. For example, type 1,
            // subType 2 and msgId 300 give "type_1_sub_2_msgId_300". A new string is built on each
            // call.
            return toString().hashCode();
        }

        @Override
        public final String toString() {
            return "type_" + this.type + "_sub_" + this.subType + "_msgId_" + this.msgId;
        }
    }

    /**
     * Declares no methods.
     */
    public interface Callback {
    }
}
