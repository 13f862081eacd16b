package sg.cymeza.voicechat;

import java.io.File;

/**
 * Abstract interface for file storage operations.
 */
public interface FileStore<K, R, I> {
    void remove(K key);

    void save(Object value);

    File getFile(Object key);

    String getPath(String filename);

    void delete(String filepath);
}
