/*
 * Background step of a debug screen. It marks the entered file as used now under the entered
 * parent folder, reads every file-used time, and posts the list back through ThreadUtils2 in a
 * DispatchRunnable15.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.dalvadex.live.debugtool.view.TestFileUsedSqlActivity;

public final class SqlQueryRunnable implements Runnable {
    public final TestFileUsedSqlActivity activity;

    public SqlQueryRunnable(TestFileUsedSqlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TestFileUsedSqlActivity activity = this.activity;
        String parentFolder = activity.parentFolderEdit.getText().toString().trim();
        String fileName = activity.fileNameEdit.getText().toString().trim();
        // Integer.valueOf throws NumberFormatException if the folder text is empty or not an
        // integer, which ends run before the query.
        FileTimeManager.InstanceHolder.instance.markFileUsedNow2(Integer.valueOf(parentFolder), fileName);
        ArrayList fileUsedTimes = PushMsgDbUtil.INSTANCE.queryAllFileUsedTimes(activity);
        ThreadUtils2.post(new DispatchRunnable15(0, activity, fileUsedTimes));
    }
}
