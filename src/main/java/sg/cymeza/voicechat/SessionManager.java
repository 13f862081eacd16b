package sg.cymeza.voicechat;

import android.util.Pair;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Records the YYService binding of this process in a one-byte mapped file in the cache dir
 * ("ServiceBindStatistics_UI" or "ServiceBindStatistics_Service"): 1 while bound, 2 once the
 * binding ended with the process alive. The file's modification time is the time of the record.
 */
public final class SessionManager {
    public static final String FILE_UI = "ServiceBindStatistics_UI";
    public static final String FILE_SERVICE = "ServiceBindStatistics_Service";

    public static SessionManager instance;

    public final String fileName;
    public RandomAccessFile randomAccessFile;
    public MappedByteBuffer mappedBuffer;
    public boolean initialized;

    public SessionManager(String fileName) {
        this.fileName = fileName;
    }

    public static SessionManager getInstance() {
        synchronized (SessionManager.class) {
            if (instance == null) {
                instance = new SessionManager(IntParser.isMainProcess ? FILE_UI : FILE_SERVICE);
            }
            return instance;
        }
    }

    /** Reads a record as (status byte, record time in ms), or null when there is none. */
    public static Pair<Byte, Long> readStatistics(String fileName) {
        File file = new File(AppContext2.getContext().getCacheDir(), fileName);
        if (!file.exists() || file.length() < 1) {
            return null;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            return new Pair<>(raf.readByte(), file.lastModified());
        } catch (Exception e) {
            AppLog.error("ServiceBindStatistics", "readStatistics() error, " + e);
            return null;
        }
    }

    /** Maps the record file once; a failure leaves it unmapped and is retried on the next call. */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        try {
            RandomAccessFile raf = new RandomAccessFile(new File(AppContext2.getContext().getCacheDir(), fileName), "rw");
            randomAccessFile = raf;
            mappedBuffer = raf.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, 1L);
            initialized = true;
        } catch (Exception e) {
            AppLog.errorWithThrowable("ServiceBindStatistics", "doInit() error, ", e);
        }
    }

    private void mark(byte status) {
        init();
        synchronized (SessionManager.class) {
            if (mappedBuffer == null) {
                return;
            }
            mappedBuffer.put(0, status);
            new File(AppContext2.getContext().getCacheDir(), fileName).setLastModified(System.currentTimeMillis());
        }
    }

    /** The service connection arrived in the UI process. */
    public void start() {
        mark((byte) 1);
    }

    /** The service connection dropped in the UI process: the record is closed as alive. */
    public void stop() {
        init();
        synchronized (SessionManager.class) {
            if (mappedBuffer != null) {
                mappedBuffer.put(0, (byte) 2);
                new File(AppContext2.getContext().getCacheDir(), fileName).setLastModified(System.currentTimeMillis());
                AppLog.info("ServiceBindStatistics", "self process alive");
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception e) {
                    AppLog.error("ServiceBindStatistics", "deInit() error, " + e);
                }
            }
            randomAccessFile = null;
            mappedBuffer = null;
            initialized = false;
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** A client bound to YYService. */
    public void onBindSession() {
        mark((byte) 1);
    }

    /** A client unbound from YYService. */
    public void onUnbindSession() {
        stop();
    }
}
