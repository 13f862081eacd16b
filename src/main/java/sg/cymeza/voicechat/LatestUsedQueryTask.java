/*
 * Debug task that reads a parent type and a row count from the activity's two text fields. It
 * prunes stored use times for that type through FileTimeManager, then queries the file-used-time
 * content provider for that folder's newest rows, up to the count. The rows are turned into
 * FileUsedTime objects and logged. The list is posted back to the activity through
 * DispatchRunnable15; it is null if the query gave no cursor or threw before the list was created.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import sg.dalvadex.live.debugtool.view.TestFileUsedSqlActivity;

public final class LatestUsedQueryTask implements Runnable {
    public final TestFileUsedSqlActivity activity;

    public LatestUsedQueryTask(TestFileUsedSqlActivity testFileUsedSqlActivity) {
        this.activity = testFileUsedSqlActivity;
    }

    @Override
    public final void run() {
        String[] selectionArgs = new String[1];
        TestFileUsedSqlActivity testFileUsedSqlActivity = this.activity;
        // parseInt runs outside the try block, so empty or non-numeric input throws here and
        // nothing is posted back to the activity.
        int parentType = Integer.parseInt(testFileUsedSqlActivity.parentFolderEdit.getText().toString().trim());
        String numText = testFileUsedSqlActivity.numEditText.getText().toString().trim();
        FileTimeManager instance = FileTimeManager.InstanceHolder.instance;
        int limit = Integer.parseInt(numText);
        instance.cleanUpFileUsedTimes(parentType);
        Context context = AppContext.getContext();
        String parentFolder = selectionArgs[0] = String.valueOf(parentType);
        // The limit is appended to the sort order because the query call has no separate limit
        // argument; it comes from parseInt, so only an int can reach the SQL.
        String sortOrder = "last_used_time DESC LIMIT " + limit;
        ArrayList<FileUsedTime> list = null;
        Cursor cursor = null;
        boolean cursorReturned = true;
        try {
            cursor = context.getContentResolver().query(FileUsedTimeContract.CONTENT_URI, null, "parent_folder = ?", selectionArgs, sortOrder);
            if (cursor == null) {
                // Without a cursor the table query is not logged.
                cursorReturned = false;
            } else {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // Concatenating with "" turns a null column value into the text "null" rather
                    // than a null field.
                    String id = "" + cursor.getLong(cursor.getColumnIndex("_id"));
                    String folder = "" + cursor.getString(cursor.getColumnIndex("parent_folder"));
                    String fileName = "" + cursor.getString(cursor.getColumnIndex("file_name"));
                    long lastUsedTime = cursor.getLong(cursor.getColumnIndex("last_used_time"));
                    list.add(new FileUsedTime(lastUsedTime, id, folder, fileName));
                }
            }
        } catch (Exception e) {
            AppLog.error("FileUsedTimeTable", "queryLatestUsedData(). catch exception. e=" + e.toString());
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        if (cursorReturned) {
            AppLog.info("FileUsedTimeTable", "queryLatestUsedData(). parentFolder=" + parentFolder + "; num=" + limit + "; result=" + list);
        }
        // Both a null list and an empty list are logged as "null".
        AppLog.debug("FileTimeManager", "getLatestUsedDatas(). parentType=" + parentType + "; num=" + limit + "; result=" + (CollectionUtils.isEmpty(list) ? "null" : list.toString()));
        ThreadUtils.post(new DispatchRunnable15(0, testFileUsedSqlActivity, list));
    }
}
