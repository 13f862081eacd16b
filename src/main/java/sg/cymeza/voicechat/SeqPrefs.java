package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

/** The last received sequence and its time for one user and service type, kept in SharedPreferences. */
public final class SeqPrefs {
    private static final ConcurrentHashMap<String, SeqPrefs> instances = new ConcurrentHashMap<>();

    private final Context context;
    private final String fileName;
    public final String seqKey;
    public final String keyName;
    public final String timeKey;
    public volatile long lastSeq;

    private SeqPrefs(Context context, int uid, byte serviceType) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.fileName = "imsdk_seq_" + (uid & 0xffffffffL);
        this.seqKey = "seq_" + serviceType;
        this.keyName = seqKey;
        this.timeKey = "time_" + serviceType;
    }

    public static SeqPrefs of(Context context, int uid, byte serviceType) {
        String key = (uid & 0xffffffffL) + "_" + serviceType;
        SeqPrefs prefs = instances.get(key);
        if (prefs == null) {
            SeqPrefs created = new SeqPrefs(context, uid, serviceType);
            prefs = instances.putIfAbsent(key, created);
            if (prefs == null) {
                prefs = created;
            }
        }
        return prefs;
    }

    public static SeqPrefs getInstance(Context context, int uid, byte serviceType) {
        return of(context, uid, serviceType);
    }

    public static SeqPrefs forUser(Context context, int uid, byte serviceType) {
        return of(context, uid, serviceType);
    }

    public SharedPreferences prefs() {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPrefs() {
        return prefs();
    }

    public SharedPreferences preferences() {
        return prefs();
    }

    public String getPrefKey() {
        return seqKey;
    }

    public long getSeq() {
        return lastSeq;
    }

    public void setSeq(long seq) {
        this.lastSeq = seq;
    }
}
