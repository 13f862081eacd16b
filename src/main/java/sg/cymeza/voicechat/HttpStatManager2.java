package sg.cymeza.voicechat;

/** Keeps the stat record of the HTTP request that runs on the current thread, for the interceptors to mark. */
public final class HttpStatManager2 {
    public final ThreadLocal<HttpStatRecord> threadStat = new ThreadLocal<>();

    /** The in-flight requests' records by request key: added when a request starts, removed when its record is reported. */
    public final java.util.concurrent.ConcurrentHashMap<String, HttpStatRecord> statsByKey = new java.util.concurrent.ConcurrentHashMap<>();

    public static final class Holder {
        public static final HttpStatManager2 INSTANCE = new HttpStatManager2();
    }

    /** Tells the stat collector whether the app is in the foreground; records are collected only there. */
    public static void onForeground(boolean foreground) {
        HttpStatManager.setBackground(!foreground);
    }

    public final HttpStatRecord currentStat() {
        return this.threadStat.get();
    }

    public final HttpStatRecord getCurrentStat() {
        return currentStat();
    }
}
