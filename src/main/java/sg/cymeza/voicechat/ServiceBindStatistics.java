/*
 * Resets and reads bind-time records for the UI and service processes, kept in two cache files,
 * and finds the newest native crash time. Each record is read through
 * SessionManager.readStatistics as a status byte paired with a time. getBindTime accepts status 1,
 * while getServiceBindTime and getUiBindTime accept status 2. clearData2 zeroes the first byte of
 * each file. The constructor registers stat factories.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sg.cymeza.voicechat.core.pref.MultiprocessSharedPreferences;
import sg.dalvadex.live.room.stat.AudienceLiveStat;
import sg.dalvadex.live.room.stat.AudienceLiveStatBase;
import sg.dalvadex.live.room.stat.OwnerStatTracker;

public final class ServiceBindStatistics {

    /** Registers the owner and audience live stat factories, so their getInstance calls build the stats. */
    public ServiceBindStatistics() {
        // The factory is built around this instance.
        OwnerStatTracker.register(new StatItemFactory(this));
        // Both assignments happen under the class lock, so code that locks
        // AudienceLiveStatBase.class sees the class and its factory set together.
        synchronized (AudienceLiveStatBase.class) {
            AudienceLiveStatBase.statClass = AudienceLiveStat.class;
            AudienceLiveStatBase.factoryRegistry.put(AudienceLiveStat.class.getSimpleName(), AudienceLiveStat::new);
        }
    }

    // Resets the first byte of both mapped status files
    public final void clearData2() {
        RandomAccessFile accessFile1 = null;
        RandomAccessFile accessFile2 = null;
        // The inner catch handles any Exception: it logs it and closes the files. The outer catch
        // gets only what is not an Exception, such as an Error; it closes the files and rethrows.
        try {
            try {
                File file1 = new File(AppContext2.getContext().getCacheDir(), "ServiceBindStatistics_UI");
                // Mode rw creates a missing file, and mapping one byte extends the file to at
                // least that length.
                accessFile1 = new RandomAccessFile(file1, "rw");
                MappedByteBuffer mappedByteBuffer1 = accessFile1.getChannel().map(FileChannel.MapMode.READ_WRITE, 0L, 1L);
                mappedByteBuffer1.put((byte) 0);
                // force writes the changed byte to the storage device before the file is closed.
                mappedByteBuffer1.force();
                // The service file is reached only after the UI file succeeds; a failure on the UI
                // file leaves the service file unchanged.
                File file2 = new File(AppContext2.getContext().getCacheDir(), "ServiceBindStatistics_Service");
                accessFile2 = new RandomAccessFile(file2, "rw");
                MappedByteBuffer mappedByteBuffer2 = accessFile2.getChannel().map(FileChannel.MapMode.READ_WRITE, 0L, 1L);
                mappedByteBuffer2.put((byte) 0);
                mappedByteBuffer2.force();
                try {
                    accessFile1.close();
                } catch (Exception e) {
                    AppLog.errorWithThrowable("ServiceBindStatistics", "clearData() accessFile1.close() error, ", e);
                }
                try {
                    accessFile2.close();
                } catch (Exception e2) {
                    AppLog.errorWithThrowable("ServiceBindStatistics", "clearData() accessFile2.close() error, ", e2);
                }
            } catch (Exception e3) {
                // Exceptions are logged, not thrown, so callers get no sign that the reset failed.
                AppLog.errorWithThrowable("ServiceBindStatistics", "clearData() error, ", e3);
                if (accessFile1 != null) {
                    try {
                        accessFile1.close();
                    } catch (Exception e4) {
                        AppLog.errorWithThrowable("ServiceBindStatistics", "clearData() accessFile1.close() error, ", e4);
                    }
                }
                if (accessFile2 != null) {
                    try {
                        accessFile2.close();
                    } catch (Exception e5) {
                        AppLog.errorWithThrowable("ServiceBindStatistics", "clearData() accessFile2.close() error, ", e5);
                    }
                }
            }
        } catch (Throwable th) {
            // Each close is guarded on its own, so a failure closing one file still lets the other
            // close.
            if (accessFile1 != null) {
                try {
                    accessFile1.close();
                } catch (Exception e6) {
                    AppLog.errorWithThrowable("ServiceBindStatistics", "clearData() accessFile1.close() error, ", e6);
                }
            }
            if (accessFile2 != null) {
                try {
                    accessFile2.close();
                } catch (Exception e7) {
                    AppLog.errorWithThrowable("ServiceBindStatistics", "clearData() accessFile2.close() error, ", e7);
                }
            }
            throw th;
        }
    }

    // Newest of the stored crash time and the times encoded in native crash dump names
    public final long getLastJniCrashTime() {
        Context it = AppContext2.getContext();
        // Starts from the stored time, or 0 when absent, and only ever raises it.
        long lastJniCrashTime = MultiprocessSharedPreferences.getPreferences("app_status").getLong("last_jni_crash_time", 0);
        String[] l = new File(it.getCacheDir().getPath()).list();
        // list returns null when the cache directory cannot be read; the stored time is then
        // returned unchanged.
        if (l == null) {
            return lastJniCrashTime;
        }
        for (String fileName : l) {
            if (fileName.startsWith("jni_log") && (fileName.endsWith(".dmp") || fileName.endsWith(".dmp2"))) {
                long timeFromJniFileName;
                if (!TextUtils.isEmpty(fileName) && fileName.startsWith("jni_log") && (fileName.endsWith(".dmp") || fileName.endsWith(".dmp2"))) {
                    try {
                        DateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                        // Matches eight digits beginning with 20, an underscore and six digits.
                        // These are parsed as yyyyMMdd_HHmmss in the default locale and time zone.
                        Matcher matcher = Pattern.compile("20[0-9][0-9]\\d{4}_\\d{6}").matcher(fileName);
                        if (matcher.find()) {
                            Date date = format.parse(matcher.group());
                            if (date != null) {
                                timeFromJniFileName = date.getTime();
                            } else {
                                timeFromJniFileName = 0L;
                            }
                        } else {
                            timeFromJniFileName = 0L;
                        }
                    } catch (Exception e) {
                        LogFacade.error("CrashReportModuleInstaller", "parse time failed: " + e.getMessage());
                        // A name that does not match or fails to parse counts as 0 and so never
                        // replaces the stored time.
                        timeFromJniFileName = 0L;
                    }
                } else {
                    timeFromJniFileName = 0L;
                }
                if (timeFromJniFileName > lastJniCrashTime) {
                    lastJniCrashTime = timeFromJniFileName;
                }
            }
        }
        return lastJniCrashTime;
    }

    // Prefers the UI process record and falls back to the service one
    public final long getBindTime() {
        boolean uiValid;
        Pair<Byte, Long> uiBindStatistics = SessionManager.readStatistics("ServiceBindStatistics_UI");
        Pair<Byte, Long> serviceBindStatistics = SessionManager.readStatistics("ServiceBindStatistics_Service");
        // The UI record is used only with status 1 and a nonzero time.
        if (uiBindStatistics == null || uiBindStatistics.first.byteValue() != 1 || uiBindStatistics.second.longValue() == 0) {
            uiValid = false;
        } else {
            uiValid = true;
        }
        if (uiValid) {
            return uiBindStatistics.second.longValue();
        }
        // The service record needs status 1 but may hold a zero time. For example, UI (1, 0) with
        // service (1, 500) returns 500, and UI (2, 700) with a missing service record returns 0.
        if (serviceBindStatistics == null || serviceBindStatistics.first.byteValue() != 1) {
            return 0;
        }
        return serviceBindStatistics.second.longValue();
    }

    public final long getServiceBindTime() {
        Pair<Byte, Long> serviceBindStatistics = SessionManager.readStatistics("ServiceBindStatistics_Service");
        // A missing record or any status other than 2 yields 0.
        if (serviceBindStatistics == null || serviceBindStatistics.first.byteValue() != 2) {
            return 0;
        }
        return serviceBindStatistics.second.longValue();
    }

    public final long getUiBindTime() {
        Pair<Byte, Long> uiBindStatistics = SessionManager.readStatistics("ServiceBindStatistics_UI");
        // Same rule as the service read, applied to the UI file.
        if (uiBindStatistics == null || uiBindStatistics.first.byteValue() != 2) {
            return 0;
        }
        return uiBindStatistics.second.longValue();
    }
}
