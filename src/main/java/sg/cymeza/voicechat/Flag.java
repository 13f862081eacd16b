/*
 * Represents a keyed flag with a default, a fallback and an optional loader, and adds each
 * instance to FlagRegistry on construction. getValue returns a non-null argument directly.
 * Otherwise, off the main thread and with an app context, it reloads the cached value of every
 * registered flag and then returns this flag's freshly loaded value.
 */
package sg.cymeza.voicechat;

public final class Flag<V> {
    /**
     * Shared by all flags to guard writes of cachedValue and main-thread reads of it.
     */
    public static final Object refreshLock = new Object();
    public final V defaultValue;
    public final V fallbackValue;
    public final String key;
    public final ValueProvider3<V> loader;
    public volatile V cachedValue = null;
    public final Object lock = new Object();

    public Flag() {
        throw null;
    }

    public Flag(String key, Object defaultValue, Object fallbackValue, ValueProvider3 loader) {
        this.key = key;
        this.defaultValue = (V) defaultValue;
        this.fallbackValue = (V) fallbackValue;
        this.loader = loader;
        FlagRegistry.flags.add(this);
    }

    public final V getValue(V fallbackValue) {
        synchronized (this.lock) {
            if (fallbackValue != null) {
                return fallbackValue;
            }
        }
        if (AppContextHolder.context == null) {
            return this.defaultValue;
        }
        synchronized (refreshLock) {
            if (ImagePrefetchUtils.isMainThread()) {
                // On the main thread no loader runs: the last cached value is returned, or the
                // default if nothing has been cached yet.
                return this.cachedValue == null ? this.defaultValue : this.cachedValue;
            }
        }
        // reload the cached value of every registered flag
        try {
            for (Object registered : new java.util.ArrayList<>(FlagRegistry.flags)) {
                Flag flag = (Flag) registered;
                if (ImagePrefetchUtils.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                Object z = null;
                try {
                    if (flag.loader != null) {
                        z = flag.loader.get();
                    }
                } catch (IllegalStateException unused) {
                }
                synchronized (refreshLock) {
                    flag.cachedValue = z;
                }
            }
        } catch (SecurityException unused) {
        }
        if (this.loader == null) {
            return this.defaultValue;
        }
        try {
            return this.loader.get();
        } catch (SecurityException | IllegalStateException unused) {
            return this.defaultValue;
        }
    }
}
