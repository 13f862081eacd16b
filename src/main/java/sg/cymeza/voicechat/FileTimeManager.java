/*
 * Records when files in a fixed set of app folders were last used, storing rows of folder key,
 * file name and time in a content-provider table. Every public call first runs
 * cleanUpFileUsedTimes. That method rejects unknown folder keys, seeds a row for every existing
 * file once per install flag, and at most every six hours deletes rows whose files no longer exist
 * on disk. markFileUsedNow2 adds a row stamped with the current time, and getLatestUsedDatas2
 * reads back the rows newer than a given number of minutes.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;

public final class FileTimeManager {
    /**
     * Maps folder keys 1 to 4 to absolute paths. Its keys are the only parentFolderInt values the
     * public methods accept.
     */
    public SparseArray<String> parentFolders;
    /**
     * Time in milliseconds of the last pruning pass. It starts at 0 and lives only in memory, so
     * the first call after each process start prunes.
     */
    public long lastCleanupTime;

    public FileTimeManager() {
    }

    /**
     * Lazy holder: the static block runs once, on first access to instance, and class
     * initialization makes that single run thread-safe.
     */
    public static final class InstanceHolder {
        public static final FileTimeManager instance;

        static {
            FileTimeManager manager = new FileTimeManager();
            SparseArray<String> folders = new SparseArray<>(5);
            manager.parentFolders = folders;
            manager.lastCleanupTime = 0L;
            folders.clear();
            folders.append(1, new File(AppContext.getContext().getCacheDir(), "activities_package").getAbsolutePath());
            Context context = AppContext.getContext();
            File cacheDir;
            // prefer the external cache when external storage is usable
            if (!StorageUtils.INSTANCE.isExternalStorageUsable() || (cacheDir = context.getExternalCacheDir()) == null) {
                // Falls back to the internal cache when external storage is unusable or
                // getExternalCacheDir returns null.
                cacheDir = context.getCacheDir();
            }
            folders.append(2, new File(cacheDir, "kk/temp/kk_v_cache").getAbsolutePath());
            folders.append(3, new File(AppContext.getContext().getFilesDir(), "game_packages").getAbsolutePath());
            folders.append(4, new File(AppContext.getContext().getCacheDir(), "show_gift").getAbsolutePath());
            instance = manager;
        }
    }

    /**
     * Throws RuntimeException through cleanUpFileUsedTimes when the key is not one of 1 to 4,
     * before anything is logged or written.
     */
    public void markFileUsedNow2(int parentFolderInt, String fileName) {
        cleanUpFileUsedTimes(parentFolderInt);

        String parentFolder = String.valueOf(parentFolderInt);
        LogFacade.debug("FileTimeManager", "markFileUsedNow(). parentType=" + parentFolderInt + "; fileName=" + fileName);

        ArrayList<sg.cymeza.voicechat.FileUsedTime> data = new ArrayList<>();
        // The row id is assigned by the table on insert, so a new entry carries none.
        data.add(new FileUsedTime(System.currentTimeMillis(), "", parentFolder, fileName));
        PushMsgDbUtil.INSTANCE.bulkInsertFileUsedTimes(AppContext.getContext(), data);
    }

    /**
     * Returns null when the provider gives no cursor or the query throws before the list is
     * created. Returns an empty list when no row matches. If an exception occurs mid-iteration, it
     * returns the rows read so far.
     */
    public ArrayList<sg.cymeza.voicechat.FileUsedTime> getLatestUsedDatas2(int parentFolderInt, long minutesAgo) {


        cleanUpFileUsedTimes(parentFolderInt);
        String parentFolder = String.valueOf(parentFolderInt);
        // minutesAgo is a long, so the product is computed in long. For example, 10 minutes gives
        // a threshold of now minus 600000 milliseconds.
        long thresholdTime = System.currentTimeMillis() - (minutesAgo * 60 * 1000);

        ArrayList<sg.cymeza.voicechat.FileUsedTime> result = null;
        String selection = "parent_folder = ? AND last_used_time > ?";
        String[] selectionArgs = new String[]{parentFolder, String.valueOf(thresholdTime)};

        Cursor cursor = null;
        boolean noCursor = false;
        try {
            cursor = AppContext.getContext().getContentResolver().query(FileUsedTimeContract.CONTENT_URI, null, selection, selectionArgs, null);
            if (cursor != null) {
                result = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // Concatenating with an empty string turns a null column value into the text
                    // "null" rather than a null field.
                    String id = "" + cursor.getLong(cursor.getColumnIndex("_id"));
                    String folder = "" + cursor.getString(cursor.getColumnIndex("parent_folder"));
                    String fileName = "" + cursor.getString(cursor.getColumnIndex("file_name"));
                    long lastUsedTime = cursor.getLong(cursor.getColumnIndex("last_used_time"));

                    result.add(new FileUsedTime(lastUsedTime, id, folder, fileName));
                }
            } else {
                noCursor = true;
            }
        } catch (Exception e) {
            LogFacade.error("FileUsedTimeTable", "querySeveralMinAfterData(). catch exception. e=" + e.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // the table query result is only logged when the provider returned a cursor or failed
        if (!noCursor) {
            LogFacade.info("FileUsedTimeTable", "querySeveralMinBeforeData(). parentFolder=" + parentFolder + "; minBefore=" + minutesAgo + "; result=" + String.valueOf(result));
        }
        LogFacade.debug("FileTimeManager", "getLatestUsedDatas(). parentType=" + parentFolderInt + "; min=" + minutesAgo + "; result=" + (FirebaseReporter.isEmptyCollection(result) ? "null" : result.toString()));
        return result;
    }

    /**
     * Runs before every read or write. An unknown key such as 5 throws, so callers must pass a key
     * present in parentFolders.
     */
    public void cleanUpFileUsedTimes(int parentFolderInt) {
        if (parentFolders.indexOfKey(parentFolderInt) < 0) {
            LogFacade.error("FileTimeManager", "getUsedBeforeSeveralMinDatas(). parent folder is not support!");
            throw new RuntimeException("not supported parent folder!");
        }
        String firstUseFileTimeSp = "key_storage_first_use_file_time";
        String firstUseFileTime = "key_app_run_time";
        // One-time seeding: the flag defaults to true, so on the first run every file currently in
        // each folder gets a row stamped with now.
        if (MMKVFactory.getPrefs(firstUseFileTime).getBoolean(firstUseFileTimeSp, true) && !FirebaseReporter.isEmptySparseArray(parentFolders)) {
            int folderKey;
            String folderPath;
            File parentFolder;
            ArrayList<sg.cymeza.voicechat.FileUsedTime> data = new ArrayList<>();
            for (int i = 0; i < parentFolders.size(); i++) {
                folderKey = parentFolders.keyAt(i);
                folderPath = parentFolders.valueAt(i);
                if (TextUtils.isEmpty(folderPath)) continue;
                parentFolder = new File(folderPath);
                if (!parentFolder.exists()) continue;
                File[] files = parentFolder.listFiles();
                if (files == null) continue;
                for (File file : files) {
                    data.add(new FileUsedTime(System.currentTimeMillis(), "", String.valueOf(folderKey), file.getName()));
                }
            }
            if (!FirebaseReporter.isEmptyCollection(data)) {
                PushMsgDbUtil.INSTANCE.bulkInsertFileUsedTimes(AppContext.getContext(), data);
            }
            // The flag is cleared even when no file was found, so seeding never runs twice.
            MMKVFactory.getPrefs(firstUseFileTime).edit().putBoolean(firstUseFileTimeSp, false).apply();
        }
        // 360 * 60 * 1000 = 21600000 ms, which is six hours and fits in int arithmetic.
        long cleanupInterval = 360 * 60 * 1000;
        if (System.currentTimeMillis() - lastCleanupTime > cleanupInterval) {
            String resIndexName;
            // The timestamp is set before the pass, so a pass that fails part-way is not retried
            // until another six hours have passed.
            lastCleanupTime = System.currentTimeMillis();
            if (!FirebaseReporter.isEmptySparseArray(parentFolders)) {
                int i;
                int folderKey;
                String folderPath2;
                File parentFolder2;
                File[] files;
                ArrayList<String> usedFileNames;
                for (i = 0; i < parentFolders.size(); ++i) {
                    folderKey = parentFolders.keyAt(i);
                    folderPath2 = parentFolders.valueAt(i);
                    if (TextUtils.isEmpty(folderPath2)) continue;
                    parentFolder2 = new File(folderPath2);
                    if (!parentFolder2.exists())
                        continue;  // Folder does not exist, skip it
                    // listFiles may return null, for example for an unreadable folder. In that
                    // case no name is removed below, and every recorded name for the folder is
                    // deleted.
                    files = parentFolder2.listFiles();
                    //query all recorded files in this folder;
                    usedFileNames = queryFileNameByParentFolder(AppContext.getContext(), String.valueOf(folderKey));
                    if (!FirebaseReporter.isEmptyCollection(usedFileNames)) {
                        //drop the names of files that still exist on disk
                        if (files != null) {
                            for (File file : files) {
                                resIndexName = file.getName();
                                if (folderKey == 3) {
                                    // Records for folder 3 are matched by the text before the
                                    // first underscore, so a file named abc_2 keeps the record
                                    // named abc.
                                    resIndexName = resIndexName.split("_")[0];
                                }
                                while (usedFileNames.remove(resIndexName)) ;
                            }
                        }
                        //delete the records of files that no longer exist;
                        for (String usedFileName : usedFileNames) {
                            // Each name left over deletes all of its rows in this folder with one
                            // provider call.
                            removeFileUsedTimeData(AppContext.getContext(), String.valueOf(folderKey), usedFileName);
                        }
                    }

                }
            }
        }
    }

    /**
     * Lists the file_name of every row for the folder, including duplicates. Returns null when the
     * cursor is null or the query throws before the list exists.
     */
    private static ArrayList<String> queryFileNameByParentFolder(Context context, String parentFolder) {
        String[] selectionArgs = new String[]{parentFolder};
        ArrayList<String> result = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(FileUsedTimeContract.CONTENT_URI, null, "parent_folder = ? ", selectionArgs, null);
            if (cursor != null) {
                result = new ArrayList<>();
                while (cursor.moveToNext()) {
                    result.add("" + cursor.getString(cursor.getColumnIndex("file_name")));
                }
            }
        } catch (Exception e) {
            LogFacade.error("FileUsedTimeTable", "queryFileNameByParentFolder(). catch exception. e=" + e.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * The deleted row count is only logged, and provider exceptions are logged and swallowed.
     */
    private static void removeFileUsedTimeData(Context context, String parentFolder, String fileName) {
        String[] selectionArgs = new String[]{parentFolder, fileName};
        try {
            int ret = context.getContentResolver().delete(FileUsedTimeContract.CONTENT_URI, "parent_folder = ? AND file_name = ?", selectionArgs);
            LogFacade.debug("FileUsedTimeTable", "removeFileUsedTimeData ret " + ret);
        } catch (Exception e) {
            LogFacade.error("FileUsedTimeTable", "removeFileUsedTimeData(). catch exception. e=" + e.toString());
        }
    }
}
