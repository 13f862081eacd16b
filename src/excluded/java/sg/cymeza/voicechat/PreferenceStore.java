/*
 * Process-wide singleton around a PrefsHolder. The constructor opens the holder and runs
 * initialize before migrate, and clear removes every stored key.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.concurrent.locks.ReentrantLock;

public final class PreferenceStore {

    public static PreferenceStore instance;

    public final PrefsHolder prefs;

    public PreferenceStore(Context context) {
        PrefsHolder prefs = PrefsHolder.open(context);
        this.prefs = prefs;
        prefs.initialize();
        prefs.migrate();
    }

    public final synchronized void clear() {
        PrefsHolder prefs = this.prefs;
        ReentrantLock lock = prefs.lock;
        // The holder's lock is taken inside this store's monitor, so clear waits for any other
        // holder of that lock, and apply only schedules the write asynchronously.
        lock.lock();
        try {
            prefs.preferences.edit().clear().apply();
        } finally {
            lock.unlock();
        }
    }

    public static synchronized PreferenceStore getOrCreate(Context context) {
        PreferenceStore instance = PreferenceStore.instance;
        if (instance != null) {
            return instance;
        }
        // Only the first caller's context is used; later calls return the cached instance whatever
        // context they pass.
        PreferenceStore storage = new PreferenceStore(context);
        PreferenceStore.instance = storage;
        return storage;
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        PreferenceStore instance = PreferenceStore.getOrCreate(appContext);
        return instance;
    }
}
