/*
 * Reads a folder number and a minimum value from two text fields of the debug activity, asks
 * FileTimeManager for the latest used data, and hands the result to the UI thread in a
 * DispatchRunnable15.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.debugtool.view.TestFileUsedSqlActivity;

public final class SqlQueryTask implements Runnable {
    public final TestFileUsedSqlActivity activity;

    public SqlQueryTask(TestFileUsedSqlActivity testFileUsedSqlActivity) {
        this.activity = testFileUsedSqlActivity;
    }

    @Override
    public final void run() {
        TestFileUsedSqlActivity testFileUsedSqlActivity = this.activity;
        // Blank or non-numeric input throws NumberFormatException out of run.
        int parseInt = Integer.parseInt(testFileUsedSqlActivity.parentFolderEdit.getText().toString().trim());
        long parseLong = Long.parseLong(testFileUsedSqlActivity.minEditText.getText().toString().trim());
        ThreadUtils2.runOnUiThread(new DispatchRunnable15(0, testFileUsedSqlActivity, FileTimeManager.InstanceHolder.instance.getLatestUsedDatas2(parseInt, parseLong)));
    }
}
