/*
 * Handles message database errors for one user id and reports them as statistics. Non-SQLite
 * exceptions are only counted. Every SQLite error first closes the current user database. Ordinary
 * SQLite errors are then counted in per-user error preferences, while corruption suspends backups,
 * starts recovery and is reported at once. Counted errors are stored under "<code>_<message>" keys
 * and flushed as stat maps by sendPendingStats, at most once per 24 hours. deleteDatabaseFiles
 * renames a database file and its siblings to "-cback" backups rather than deleting them.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sg.ixvalin.sdk.message.stat.db.DbBehaviorReporter;
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper;

public final class DbErrorHandler {
    /**
     * Matches "(code ", one or more digits and the next non-digit, e.g. "(code 11)" inside a
     * longer message.
     */
    public static final Pattern ERROR_CODE_PATTERN = Pattern.compile("\\(code \\d+\\D");

    /**
     * encrypted only chooses the database name used in the corruption stat and is passed on to
     * recovery.
     */
    public static void handleDbError(int uid, int errorCode, Exception exc, String errorMsg, String info, String extra, boolean encrypted) {
        String dbName;
        if (encrypted) {
            dbName = SqlCipherDbHelper.Companion.dbName(uid);
        } else {
            dbName = MessageSQLiteOpenHelper.databaseName(uid);
        }
        // Counted under code -99, and an empty errorMsg becomes "-99_not_sql_failed", so the
        // stored key is "-99_-99_not_sql_failed".
        if (!(exc instanceof SQLiteException)) {
            LogFacade.error("imsdk-db", "DBErrorHandler#DBErrorHandler error, not a SQLiteException");
            recordNormalError(uid, -99, TextUtils.isEmpty(errorMsg) ? "-99_not_sql_failed" : errorMsg);
            return;
        }
        // Runs for every SQLite error before corruption is told apart from ordinary errors.
        DatabaseFactory2.closeCurrentUserDatabase(true);
        boolean corrupt = exc instanceof SQLiteDatabaseCorruptException;
        if (corrupt) {
            DbBehaviorReporter.INSTANCE.report(uid, "3", 0L, info, extra, false);
            // Backups are suspended before recovery is started.
            SQLiteDatabaseWrapper.Companion.setBackupSuspended(true);
            DatabaseFactory2.recoverDbFromInterval(uid, info, extra, encrypted);
        }
        if (!corrupt) {
            LogFacade.error("imsdk-db", "DBErrorHandler#handleDBError error, error = " + errorMsg);
            recordNormalError(uid, errorCode, errorMsg);
        } else {
            LogFacade.warn("imsdk-db", "DBErrorHandler#handleDBError error, corrupt error = " + errorMsg, new Throwable());
            // Corruption skips the preference counter and is reported immediately with error type
            // 1 and count 1.
            HashMap errorStat = buildErrorStat(uid, 1, errorCode, 1, errorMsg, dbName);
            ArrayList arrayList = new ArrayList();
            arrayList.add(errorStat);
            reportStats(arrayList);
        }
    }

    public static void recordNormalError(int uid, int errorCode, String errorMsg) {
        SharedPreferences errorPreferences = ImPrefsCache.getErrorPreferences(uid);
        // The acquire-failure message is used as the whole key, so it gets no doubled code prefix
        // and sendPendingStats can spot it; other keys join code and message, e.g. 5 and "busy"
        // give "5_busy".
        String key = TextUtils.equals(errorMsg, "0_cp_acquire_failed") ? "0_cp_acquire_failed" : errorCode + "_" + errorMsg;
        // If the stored value has the wrong type, getInt throws; the error is logged and this
        // count is lost, but the flush check below still runs.
        try {
            int count = errorPreferences.getInt(key, 0);
            SharedPreferences.Editor edit = errorPreferences.edit();
            edit.putInt(key, count + 1);
            edit.apply();
        } catch (Exception e) {
            AppLog.errorWithThrowable("imsdk-db", "DBErrorHandler#recordDBNormalError: error when get sp value.", e);
        }
        // Every recorded error also triggers the flush check.
        sendPendingStats(uid);
    }

    /**
     * A missing file returns true, so in deleteDatabaseFiles an absent sibling counts as success;
     * an existing backup is deleted before the rename, whose outcome is returned.
     */
    public static boolean renameToBackup(File file) {
        if (!file.exists()) {
            return true;
        }
        File backupFile = new File(file.getPath() + "-cback");
        backupFile.delete();
        return file.renameTo(backupFile);
    }

    /**
     * The result of deleteDatabaseFiles is discarded.
     */
    public static void onCorruption(String dbPath) {
        deleteDatabaseFiles(new File(dbPath));
    }

    public static void recordAcquireFailed(int uid) {
        recordNormalError(uid, 0, "0_cp_acquire_failed");
    }

    /**
     * Returns the number after "(code " in the first match, or -1 for an empty message, no match,
     * or a non-digit capture; e.g. "disk I/O error (code 10)" yields "(code 10)", then "10", then
     * 10. The pattern has no capture groups, so groupCount() is always 0 and only find() decides.
     */
    public static int parseErrorCode(String errorMessage) {
        Integer num;
        if (TextUtils.isEmpty(errorMessage)) {
            return -1;
        }
        int errorCode = -1;
        Matcher matcher = ERROR_CODE_PATTERN.matcher(errorMessage);
        String message = "DBErrorHandler#getErrorCode get none or more than one match result";
        if (matcher.find() && matcher.groupCount() == 0) {
            String group = matcher.group(0);
            // strip the leading "(code " and the trailing non-digit
            String substring = group.substring(6, group.length() - 1);
            // A digit run too large for an int makes Integer.valueOf throw NumberFormatException,
            // which this method does not catch.
            if (TextUtils.isDigitsOnly(substring)) {
                num = Integer.valueOf(Integer.valueOf(substring).intValue());
            } else {
                num = -1;
            }
            StringBuilder sb = new StringBuilder("DBErrorHandler#getErrorCode errorCode = ");
            sb.append(num);
            errorCode = num.intValue();
            message = sb.toString();
        }
        // Logs either the parsed code or the no-match message.
        LogFacade.info("imsdk-db", message);
        return errorCode;
    }

    /**
     * Every value is stored as a string, with the uid masked to unsigned. dbtype is the part of
     * dbName before its first "_u", e.g. "groupChat_u123.db" gives "groupChat"; an empty name or
     * one without "_u" gives "message". Tracer then adds common parameters to the same map.
     */
    public static HashMap buildErrorStat(int uid, int errorType, int errorCode, int errorCount, String errorMsg, String dbName) {
        HashMap hashMap = new HashMap();
        hashMap.put("uid", String.valueOf(uid & 4294967295L));
        hashMap.put("errortype", String.valueOf(errorType));
        hashMap.put("errorcode", String.valueOf(errorCode));
        hashMap.put("errormsg", errorMsg);
        hashMap.put("errorcount", String.valueOf(errorCount));
        String dbType = "message";
        if (!TextUtils.isEmpty(dbName) && dbName.contains("_u")) {
            dbType = dbName.substring(0, dbName.indexOf("_u"));
        }
        hashMap.put("dbtype", dbType);
        Tracer.addCommonParams(uid, hashMap);
        return hashMap;
    }

    /**
     * Each map is sent as its own deferred report under one event id; an empty list sends and logs
     * nothing.
     */
    public static void reportStats(ArrayList<HashMap> arrayList) {
        if (!arrayList.isEmpty()) {
            AppLog.errorWithThrowable("imsdk-message", "DBErrorHandler#DBErrorHandler report doSendStat:", new Throwable());
            Iterator<HashMap> it = arrayList.iterator();
            while (it.hasNext()) {
                HashMap next = it.next();
                new GNStatReportWrapper().putMap(next).reportDefer("050101057");
            }
        }
    }

    /**
     * The first call for a user only stores the current time and sends nothing. After that it
     * sends once 86400000 ms have passed in either direction; abs means a clock moved back by a
     * day also triggers a send.
     */
    public static void sendPendingStats(int uid) {
        boolean shouldSend;
        SharedPreferences errorPreferences = ImPrefsCache.getErrorPreferences(uid);
        try {
            long lastSendTime = errorPreferences.getLong("last_send_time", 0);
            if (lastSendTime == 0) {
                errorPreferences.edit().putLong("last_send_time", System.currentTimeMillis()).apply();
                shouldSend = false;
            } else {
                // send at most once a day
                shouldSend = Math.abs(System.currentTimeMillis() - lastSendTime) >= 86400000;
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable("imsdk-db", "DBErrorHandler#shouldSendStat: error occur.", e);
            // A read failure wipes the whole error preference file, dropping pending counts and
            // the timestamp, so the next call starts again as a first call.
            errorPreferences.edit().clear().apply();
            shouldSend = false;
        }
        if (shouldSend) {
            SharedPreferences errorPreferences2 = ImPrefsCache.getErrorPreferences(uid);
            ArrayList arrayList = new ArrayList();
            try {
                Map<String, ?> all = errorPreferences2.getAll();
                for (String key : all.keySet()) {
                    // The timestamp key is skipped, and only non-zero counts become stats.
                    if (!TextUtils.isEmpty(key) && !key.contains("last_send_time")) {
                        int errorType = 0;
                        if (TextUtils.equals(key, "0_cp_acquire_failed")) {
                            errorType = 2;
                        }
                        int count = errorPreferences2.getInt(key, 0);
                        if (count != 0) {
                            int errorCode = -1;
                            String errorMsg = key;
                            // keys are stored as "<errorCode>_<errorMsg>"
                            if (errorMsg.indexOf("_") >= 0) {
                                // A non-numeric prefix makes Integer.valueOf throw; the catch ends
                                // the loop, but maps already built are still reported below.
                                errorCode = Integer.valueOf(errorMsg.substring(0, errorMsg.indexOf("_"))).intValue();
                                errorMsg = errorMsg.substring(errorMsg.indexOf("_") + 1);
                            }
                            // An empty dbName is passed, so flushed stats always get dbtype
                            // "message".
                            arrayList.add(buildErrorStat(uid, errorType, errorCode, count, errorMsg, ""));
                        }
                    }
                }
            } catch (Exception e) {
                AppLog.errorWithThrowable("imsdk-db", "DBErrorHandler#sendErrorStat: error occur when get value from sp.", e);
            }
            reportStats(arrayList);
            // The clear is committed synchronously before the new timestamp is applied, so the
            // clear cannot wipe that timestamp; counts are dropped even if collection failed.
            errorPreferences2.edit().clear().commit();
            errorPreferences2.edit().putLong("last_send_time", System.currentTimeMillis()).apply();
        }
    }

    public static boolean deleteDatabaseFiles(File file) {
        if (file == null) {
            return false;
        }
        String path = file.getPath();
        File parentFile = file.getParentFile();
        final String prefix = file.getName() + "-mj";
        // The non-short-circuit | makes every rename run, and result is true if any call returned
        // true.
        boolean result = renameToBackup(file) | renameToBackup(new File(path + "-journal")) | renameToBackup(new File(path + "-shm")) | renameToBackup(new File(path + "-wal"));
        if (parentFile != null) {
            // Files in the same directory whose names start with the database name plus "-mj" are
            // backed up too.
            File[] listFiles = parentFile.listFiles(new FileFilter() {
                @Override // java.io.FileFilter
                public final boolean accept(File candidate) {
                    return candidate.getName().startsWith(prefix);
                }
            });
            // listFiles returns null when the directory cannot be listed, and then only the four
            // fixed files are handled.
            if (listFiles != null) {
                for (File journalFile : listFiles) {
                    result |= renameToBackup(journalFile);
                }
            }
        }
        return result;
    }
}
