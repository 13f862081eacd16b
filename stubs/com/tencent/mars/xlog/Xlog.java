// Stand-in for Tencent Mars xlog's Xlog: a plain-text file appender (<logDir>/<prefix>_<yyyyMMdd>.xlog) plus android.util.Log.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes entries at or above the level given to appenderOpen to one text file per day. Entries go
 * to android.util.Log as well while the console is on, and always when no appender is open.
 * Levels: 0 verbose, 1 debug, 2 info, 3 warn, 4 error, 5 fatal.
 */
public class Xlog implements Log.LogImp {
    private static final Object LOCK = new Object();
    private static final String[] LEVEL_NAMES = {"V", "D", "I", "W", "E", "F"};
    private static final int[] PRIORITIES = {android.util.Log.VERBOSE, android.util.Log.DEBUG,
            android.util.Log.INFO, android.util.Log.WARN, android.util.Log.ERROR, android.util.Log.ASSERT};

    private static volatile boolean consoleOpen = true;
    private static int minLevel;
    private static File dir;
    private static String prefix;
    private static String openDay;
    private static Writer writer;

    /**
     * Opens the appender. Files go to logDir, or to cacheDir when logDir cannot be created. mode
     * and cacheDays are accepted for the caller's sake: every write is buffered and kept.
     */
    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        synchronized (LOCK) {
            closeWriter();
            File target = new File(logDir);
            if (!target.isDirectory() && !target.mkdirs() && cacheDir != null) {
                target = new File(cacheDir);
                target.mkdirs();
            }
            dir = target;
            prefix = namePrefix == null ? "" : namePrefix;
            minLevel = level;
        }
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
                // a failed close loses nothing already flushed
            }
            writer = null;
            openDay = null;
        }
    }

    private static void write(int level, String tag, String msg) {
        String text = String.valueOf(msg);
        boolean written = false;
        synchronized (LOCK) {
            if (dir != null) {
                if (level < minLevel) {
                    return;
                }
                Date now = new Date();
                String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
                try {
                    if (writer == null || !day.equals(openDay)) {
                        closeWriter();
                        File file = new File(dir, prefix + "_" + day + ".xlog");
                        writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8);
                        openDay = day;
                    }
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
                    writer.write("[" + LEVEL_NAMES[level] + "][" + time + "][" + android.os.Process.myPid() + ", "
                            + Thread.currentThread().getId() + "][" + tag + "] " + text + "\n");
                    if (level >= 4) {
                        writer.flush();
                    }
                    written = true;
                } catch (IOException e) {
                    closeWriter();
                }
            }
        }
        if (consoleOpen || !written) {
            android.util.Log.println(PRIORITIES[level], tag, text);
        }
    }

    @Override
    public void logV(String tag, String msg) {
        write(0, tag, msg);
    }

    @Override
    public void logD(String tag, String msg) {
        write(1, tag, msg);
    }

    @Override
    public void logI(String tag, String msg) {
        write(2, tag, msg);
    }

    @Override
    public void logW(String tag, String msg) {
        write(3, tag, msg);
    }

    @Override
    public void logE(String tag, String msg) {
        write(4, tag, msg);
    }

    @Override
    public void logF(String tag, String msg) {
        write(5, tag, msg);
    }

    /** Pushes buffered entries to the file; isSync is accepted, the flush always completes here. */
    @Override
    public void appenderFlush(boolean isSync) {
        synchronized (LOCK) {
            if (writer != null) {
                try {
                    writer.flush();
                } catch (IOException e) {
                    closeWriter();
                }
            }
        }
    }
}
