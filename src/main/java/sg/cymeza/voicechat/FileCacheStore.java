package sg.cymeza.voicechat;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import sg.cymeza.voicechat.common.FileUtils;

/** CacheStore over one directory: tracks pending and ready names, deletes discarded files and tells its listener. */
public final class FileCacheStore implements CacheStore {

    /** Hears files becoming ready or being dropped from the store. */
    public interface Listener {
        void onReady(File file);

        void onDropped(File file);
    }

    public final File cacheDir;
    public final Listener listener;
    public final Set<String> pending = Collections.synchronizedSet(new HashSet<>());
    public final Set<String> ready = Collections.synchronizedSet(new HashSet<>());

    public FileCacheStore(File cacheDir, Listener listener) {
        this.cacheDir = cacheDir;
        this.listener = listener;
    }

    @Override
    public void markPending(String name) {
        ready.remove(name);
        pending.add(name);
    }

    @Override
    public void markReady(String name) {
        pending.remove(name);
        ready.add(name);
        if (listener != null) {
            listener.onReady(new File(cacheDir, name));
        }
    }

    @Override
    public void discard(File dir, String name) {
        pending.remove(name);
        ready.remove(name);
        drop(new File(dir, name));
    }

    @Override
    public void remove(String name) {
        pending.remove(name);
        ready.remove(name);
        drop(new File(cacheDir, name));
    }

    private void drop(File file) {
        if (file.exists()) {
            FileUtils.deleteRecursively(file);
        }
        if (listener != null) {
            listener.onDropped(file);
        }
    }
}
