/*
 * Appends timestamped, tagged lines to a text file in the SDK debug directory through one shared
 * instance. ensureInstance creates that instance, and log writes only while it exists. The first
 * write opens a file named with the current time. close flushes and closes the file and drops the
 * instance, so the next ensureInstance and write start a new file.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import com.lorlator.mobile.util.SdkEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileLogger {
    public static FileLogger instance = null;
    public OutputStreamWriter writer;
    /**
     * Stays false after a failed open, so every later write tries again to open a new file.
     */
    public boolean opened;

    public static final SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    public static synchronized void log(String tag, String message) {
        if (instance != null) {
            instance.writeLine(tag, message);
        }
    }

    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new FileLogger();
        }
    }

    public final void writeLine(String tag, String message) {
        if (!opened) {
            try {
                String fileName = "mediasdk_" + fileNameFormat.format(new Date()) + ".txt";
                FileOutputStream fos = new FileOutputStream(new File(SdkEnvironment.debugOutputDir, fileName));
                writer = new OutputStreamWriter(fos);
                opened = true;
            } catch (Exception e) {
                Log.w("FileLogger", "open file log failed", e);
                opened = false;
            }
        }

        if (opened) {
            try {
                String timestamp = timestampFormat.format(new Date());
                // Each line reads [timestamp:tag]message and may sit in the writer's buffer until
                // close flushes it.
                writer.write("[" + timestamp + ":" + tag + "]" + message + "\n");
            } catch (Exception e) {
                Log.w("FileLogger", "write log failed", e);
            }
        }
    }

    public static synchronized void close() {
        if (instance != null) {
            if (instance.opened) {
                try {
                    instance.writer.flush();
                    instance.writer.close();
                } catch (Exception e) {
                    Log.w("FileLogger", "close file logger failed", e);
                }

                instance.opened = false;
            }

            // Clearing the instance makes later log calls do nothing until ensureInstance runs
            // again.
            instance = null;
        }
    }
}
