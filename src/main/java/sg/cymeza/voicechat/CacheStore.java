package sg.cymeza.voicechat;

import java.io.File;

/** Book-keeping of the files a downloader writes into its cache directory. */
public interface CacheStore {
    /** The file is being written and is not usable yet. */
    void markPending(String name);

    /** The file is complete and usable. */
    void markReady(String name);

    /** Deletes the (partial) file dir/name and forgets it. */
    void discard(File dir, String name);

    /** Deletes the cached file of that name and forgets it. */
    void remove(String name);
}
