/*
 * Logs through the native xlog library via a lazily built singleton. getInstance creates it once;
 * setup picks a level from the build flags, opens the file appender (retrying with NativeLinker
 * when the libraries fail to link) and starts the XLOG_QUEUE worker thread. Each level method
 * checks that logging is enabled and the native code is usable, then enqueues a pooled ConfigEntry
 * tagged with a type code from 0 to 4. The worker takes entries in order, writes each to xlog by
 * type, optionally mirrors it to the sink, and returns it to the pool.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

public final class XlogConfig implements FLogger, Runnable {
    public static volatile boolean enabled = true;
    public static volatile XlogConfig instance;
    public volatile LogSampler sink;
    /**
     * Maps android.util.Log priorities VERBOSE (2) through ERROR (6) to the codes 0 to 4, which
     * also serve as event types in the queue.
     */
    public static final SparseIntArray levelMap = new SparseIntArray();
    public static volatile boolean mirrorEnabled = false;
    /**
     * Holds the Android priority last accepted by initAppender; it stays 2 if no valid level was
     * ever set.
     */
    public int level = 2;
    public final LinkedBlockingQueue<ConfigEntry> queue = new LinkedBlockingQueue<>();

    static {
        levelMap.put(2, 0);
        levelMap.put(3, 1);
        levelMap.put(4, 2);
        levelMap.put(5, 3);
        levelMap.put(6, 4);
    }

    public static volatile boolean nativeLoaded = false;
    public static volatile boolean loaded = false;
    public static final Object lock = new Object();

    /**
     * The result is decided once. After the first call sets nativeLoaded, later calls return the
     * cached loaded flag without probing again.
     */
    public static boolean loadNativeLibs() {
        if (!nativeLoaded) {
            synchronized (lock) {
                if (!nativeLoaded) {
                    // Probe the native logger; if that fails, load the libraries and probe again.
                    try {
                        // Calling every xlog entry point proves that the native methods are bound.
                        // Any failure, such as UnsatisfiedLinkError, falls into the catch.
                        Log.i("t", "t");
                        Log.v("t", "t");
                        Log.w("t", "t");
                        Log.e("t", "t");
                        Log.d("t", "t");
                        Log.f("t", "t");
                        loaded = true;
                        nativeLoaded = true;
                    } catch (Throwable e) {
                        try {
                            NativeLibraryLoader.loadLibrary("stlport_shared");
                            NativeLibraryLoader.loadLibrary("hamoxlog");
                            Log.i("t", "t");
                            Log.v("t", "t");
                            Log.w("t", "t");
                            Log.e("t", "t");
                            Log.d("t", "t");
                            Log.f("t", "t");
                            try {
                                loaded = true;
                            } finally {
                                nativeLoaded = true;
                            }
                        } catch (Throwable e1) {
                            // If loading or the second probe fails, nativeLoaded is still set so
                            // no further attempts are made. loaded stays false, which turns every
                            // logging call into a no-op returning 0.
                            nativeLoaded = true;
                        }
                    }
                }
            }
        }
        return loaded;
    }

    /**
     * instance is volatile and assigned only after setup returns, so other threads never see a
     * logger whose appender and worker thread are not yet started.
     */
    public static XlogConfig getInstance() {
        if (instance == null) {
            synchronized (XlogConfig.class) {
                if (instance == null) {
                    XlogConfig inst = new XlogConfig();
                    inst.setup();
                    instance = inst;
                }
            }
        }
        return instance;
    }

    public final void initAppender(Context context, int level) {
        if (context == null) {
            // A null context leaves the appender closed, yet setup still starts the worker thread.
            return;
        }
        // An UnsatisfiedLinkError here propagates to setup, which loads the libraries with
        // NativeLinker and calls this method again.
        NativeLibraryLoader.loadLibrary("c++_shared");
        NativeLibraryLoader.loadLibrary("hamoxlog");
        enabled = true;
        String currentProcName = ProcessNames.getCurrentProcessName();
        String appendProcName = AppInfo2.getLogFileName();
        if (TextUtils.isEmpty(appendProcName)) {
            appendProcName = "";
        }
        String logdir = context.getExternalFilesDir(null) + File.separator + "xlog";
        String cachedir = context.getFilesDir() + File.separator + "xlog";
        if (currentProcName.indexOf(":") != -1) {
            // Secondary processes get their own file name: name "log" in process "app:push"
            // becomes "log_push".
            appendProcName = appendProcName + "_" + currentProcName.substring(currentProcName.indexOf(":") + 1);
        }
        if (level >= 2 && level <= 6 && enabled && loadNativeLibs()) {
            android.util.Log.i("lorlator", "set log level->" + level);
            this.level = level;
            Xlog.appenderOpen(levelMap.get(level), 0, cachedir, logdir, appendProcName, 0);
        } else {
            // An out-of-range level is reported through this logger's own queue, and the appender
            // is not opened.
            error("lorlator", "invalid log level->" + level);
        }
        if (enabled && loadNativeLibs()) {
            Xlog.setConsoleLogOpen(false);
        }
        // Routes xlog's Log calls to the native Xlog implementation.
        Log.setLogImp(new Xlog());
    }

    public final void setup() {
        int logLevel;
        // Debug builds that are not release builds log from DEBUG (3); all other builds log from
        // INFO (4).
        if (!AppContext2.isRelease && AppContext2.isDebug) {
            logLevel = 3;
        } else {
            logLevel = 4;
        }
        try {
            initAppender(AppContext2.getContext(), logLevel);
        } catch (UnsatisfiedLinkError e) {
            try {
                NativeLinker loader = new NativeLinker();
                loader.force = true;
                loader.load(AppContext2.getContext(), "c++_shared");
                NativeLinker loader2 = new NativeLinker();
                loader2.force = true;
                loader2.load(AppContext2.getContext(), "hamoxlog");
                initAppender(AppContext2.getContext(), logLevel);
            } catch (Throwable th) {
                android.util.Log.e("LogConfig", android.util.Log.getStackTraceString(th));
            }
        }
        // The worker thread starts even when opening the appender failed.
        new Thread(this, "XLOG_QUEUE").start();
    }

    @Override
    public final void flush() {
        if (enabled && loadNativeLibs()) {
            Log.appenderFlush(true);
        }
    }

    @Override
    public final void run() {
        // This thread is the queue's only consumer, so entries are written in the order they were
        // enqueued.
        while (true) {
            ConfigEntry data = null;
            try {
                data = this.queue.take();
                switch (data.type) {
                    case 0:
                        Log.v(data.value, data.name);
                        break;
                    case 1:
                        Log.d(data.value, data.name);
                        break;
                    case 2:
                        Log.i(data.value, data.name);
                        break;
                    case 3:
                        Log.w(data.value, data.name);
                        break;
                    case 4:
                        Log.e(data.value, data.name);
                        break;
                    default:
                        // An unknown type is returned to the pool by the catch below, and the
                        // rethrow then ends this thread.
                        throw new RuntimeException("invalid event:" + data.type + "," + data.value + "," + data.name);
                }
                // Mirrors entries at or above the configured level. With level 4 (INFO, code 2),
                // info, warn and error reach the sink, while debug and verbose do not.
                if (mirrorEnabled && data.type >= levelMap.get(this.level)) {
                    LogSampler s = this.sink;
                    if (s != null) {
                        s.log(data.value, data.name);
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt during take leaves data null, so the loop simply waits again.
                continue;
            } catch (Throwable th) {
                if (data != null) {
                    ConfigEntry.EMPTY.release(data);
                }
                throw th;
            }
            // Each entry goes back to the pool once it is written, so enqueue can reuse it.
            ConfigEntry.EMPTY.release(data);
        }
    }

    public final void enqueue(int type, String tag, String msg) {
        SynchronizedWrapper<?> pool = ConfigEntry.EMPTY;
        Object pooled;
        // Take the most recently released entry, if any.
        synchronized (pool.lock) {
            // The pool works as a stack under its own lock; an empty pool yields null, and a fresh
            // entry is allocated below.
            int size = pool.size;
            pooled = null;
            if (size > 0) {
                int last = size - 1;
                Object[] items = pool.items;
                pooled = items[last];
                items[last] = null;
                pool.size = last;
            }
        }
        ConfigEntry data = (ConfigEntry) pooled;
        if (data == null) {
            data = new ConfigEntry();
        }
        data.type = type;
        data.value = tag;
        data.name = msg;
        // The queue was created without a capacity bound, so offer does not drop entries.
        this.queue.offer(data);
    }

    /**
     * Each level method enqueues with its own code (verbose 0, debug 1, info 2, warn 3, error 4)
     * and returns 1. It returns 0 without queuing when logging is off or the native library is
     * unusable.
     */
    @Override
    public final int debug(String tag, String msg) {
        if (enabled && loadNativeLibs()) {
            enqueue(1, tag, msg);
            return 1;
        }
        return 0;
    }

    @Override
    public final int error(String tag, String msg) {
        // Error entries use code 4, the highest, so they pass the mirror threshold at every valid
        // level.
        if (enabled && loadNativeLibs()) {
            enqueue(4, tag, msg);
            return 1;
        }
        return 0;
    }

    @Override
    public final int verbose(String tag, String msg) {
        if (enabled && loadNativeLibs()) {
            enqueue(0, tag, msg);
            return 1;
        }
        return 0;
    }

    @Override
    public final int warn(String tag, String msg) {
        if (enabled && loadNativeLibs()) {
            enqueue(3, tag, msg);
            return 1;
        }
        return 0;
    }

    /**
     * Info uses code 2 and passes the same gate as the other level methods.
     */
    @Override
    public final int info(String tag, String msg) {
        if (enabled && loadNativeLibs()) {
            enqueue(2, tag, msg);
            return 1;
        }
        return 0;
    }
}
