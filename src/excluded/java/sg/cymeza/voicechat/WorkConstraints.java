/*
 * Holds a set of work constraints as plain mutable fields: four device flags, a network type, two
 * trigger delays and a content URI trigger set. The no-argument constructor and the Builder start
 * from the same defaults: no network requirement, -1 for both delays and an empty trigger set. The
 * int constructor skips those defaults, so its caller must fill every field in. NONE is one shared
 * instance built that way in the static block. equals compares all eight fields, and hashCode
 * folds the same fields into a 31-based hash.
 */
package sg.cymeza.voicechat;

import android.os.Build;

import androidx.work.NetworkType;

public final class WorkConstraints {

    public boolean requiresDeviceIdle;
    public boolean requiresCharging;
    public boolean requiresStorageNotLow;
    public boolean requiresBatteryNotLow;
    public NetworkType requiredNetworkType;
    public long contentTriggerUpdateDelayMillis;
    public long contentTriggerMaxDelayMillis;
    public ContentUriTriggers contentUriTriggers;

    /**
     * Starts with no network requirement, both delays at -1 and an empty trigger set; the two
     * flags start false.
     */
    public static final class Builder {

        public boolean requiresCharging;
        public boolean requiresBatteryNotLow;

        public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
        public final long contentTriggerUpdateDelayMillis = -1;
        public final long contentTriggerMaxDelayMillis = -1;
        public final ContentUriTriggers contentUriTriggers = new ContentUriTriggers();
    }

    /**
     * Sets the defaults that equals and hashCode depend on, so the new object can be compared and
     * hashed at once.
     */
    public WorkConstraints() {
        requiredNetworkType = NetworkType.NOT_REQUIRED;
        contentTriggerUpdateDelayMillis = -1;
        contentTriggerMaxDelayMillis = -1;
        contentUriTriggers = new ContentUriTriggers();
    }

    // Leaves every field at its default value; the caller fills them in.
    public WorkConstraints(int unused) {
    }

    /**
     * A shared instance with every flag false, no network requirement, -1 delays and an empty
     * trigger set.
     */
    public static final WorkConstraints NONE;

    static {
        NetworkType networkType = NetworkType.NOT_REQUIRED;
        ContentUriTriggers triggers = new ContentUriTriggers();
        WorkConstraints constraints = new WorkConstraints(0);
        constraints.requiredNetworkType = networkType;
        constraints.contentTriggerUpdateDelayMillis = -1;
        constraints.contentTriggerMaxDelayMillis = -1;
        constraints.contentUriTriggers = new ContentUriTriggers();
        constraints.requiresDeviceIdle = false;
        int sdkInt = Build.VERSION.SDK_INT;
        constraints.requiresCharging = false;
        constraints.requiredNetworkType = networkType;
        constraints.requiresStorageNotLow = false;
        constraints.requiresBatteryNotLow = false;
        // On API level 24 and above, the trigger set and both delays are assigned again. Both
        // paths leave an empty trigger set and -1 delays, so NONE holds the same values on every
        // level.
        if (sdkInt >= 24) {
            constraints.contentUriTriggers = triggers;
            constraints.contentTriggerUpdateDelayMillis = -1;
            constraints.contentTriggerMaxDelayMillis = -1;
        }
        NONE = constraints;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || (WorkConstraints.class != obj.getClass())) return false;

        WorkConstraints that = (WorkConstraints) obj;
        if (requiresDeviceIdle != that.requiresDeviceIdle) return false;
        if (requiresCharging != that.requiresCharging) return false;
        if (requiresStorageNotLow != that.requiresStorageNotLow) return false;
        if (requiresBatteryNotLow != that.requiresBatteryNotLow) return false;
        if (contentTriggerUpdateDelayMillis != that.contentTriggerUpdateDelayMillis)
            return false;
        if (contentTriggerMaxDelayMillis != that.contentTriggerMaxDelayMillis)
            return false;
        if (requiredNetworkType != that.requiredNetworkType) return false;
        // contentUriTriggers must be non-null here. The int constructor leaves it null until the
        // caller sets it.
        return contentUriTriggers.equals(that.contentUriTriggers);
    }

    @Override
    public int hashCode() {
        // requiredNetworkType must be non-null here, or this call throws NullPointerException.
        int result = requiredNetworkType.hashCode();
        result = 31 * result + (requiresDeviceIdle ? 1 : 0);
        result = 31 * result + (requiresCharging ? 1 : 0);
        result = 31 * result + (requiresStorageNotLow ? 1 : 0);
        result = 31 * result + (requiresBatteryNotLow ? 1 : 0);
        // Folds a long into an int by XOR of its two halves. For the default -1,
        // 0xFFFFFFFFFFFFFFFF ^ 0x00000000FFFFFFFF gives 0xFFFFFFFF00000000, and the cast to int
        // gives 0.
        result = 31 * result +
                (int) (contentTriggerUpdateDelayMillis ^ (contentTriggerUpdateDelayMillis >>> 32));
        result = 31 * result +
                (int) (contentTriggerMaxDelayMillis ^ (contentTriggerMaxDelayMillis >>> 32));
        // Hashes the trigger object's inner set, while equals compares the trigger objects
        // themselves.
        result = 31 * result + contentUriTriggers.set.hashCode();
        return result;
    }
}
