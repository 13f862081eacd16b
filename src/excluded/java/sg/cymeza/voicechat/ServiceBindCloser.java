/*
 * A closing action that writes a status byte into a shared mapped buffer and then removes
 * SessionManager's file mapping and singleton. The teardown holds the lock on
 * SessionManager.class, so it cannot interleave with other code that locks that class.
 */
package sg.cymeza.voicechat;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

public final class ServiceBindCloser implements Closeable2 {
    public final SessionManager file;
    public final MappedByteBuffer buffer;

    public ServiceBindCloser(SessionManager file, MappedByteBuffer buffer) {
        this.file = file;
        this.buffer = buffer;
    }

    // Marks this process as alive in the shared buffer, then releases the mapped file.
    @Override
    public final void call() {
        SessionManager manager = this.file;
        ByteBuffer sharedBuffer = this.buffer;
        // An absolute put at index 0 leaves the buffer's position unchanged.
        sharedBuffer.put(0, (byte) 2);
        YYLog.info("ServiceBindStatistics", "self process alive");
        synchronized (SessionManager.class) {
            RandomAccessFile randomAccessFile = manager.randomAccessFile;
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception e) {
                    YYLog.error("ServiceBindStatistics", "deInit() error, ", e);
                }
            }
            // Clearing these fields and initialized together leaves the manager ready for a fresh
            // initialization.
            manager.randomAccessFile = null;
            manager.mappedBuffer = null;
            SessionManager.instance = null;
            manager.initialized = false;
        }
    }
}
