package sg.cymeza.voicechat;

import com.github.hf.leveldb.util.SimpleWriteBatch;

/** Persistent store behind a data cache: single writes and reads by id, batched writes, expiry cleanup. */
public interface CacheDatabase<T extends KeyedData> {
    void write(T data);

    KeyedData read(int key);

    void writeBatch(SimpleWriteBatch writeBatch);

    SimpleWriteBatch createWriteBatch();

    void cleanUp();
}
