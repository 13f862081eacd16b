/*
 * Handles a file picker result from developer options by reading the chosen paths from the
 * selected_result extra. If any are present, it toasts their count and shows a progress dialog. It
 * then queues a LogZipper on the background executor with the paths, dialog and settings.
 */
package sg.cymeza.voicechat;

import android.app.ProgressDialog;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class FileSelectResultHandler implements ResultCallback5 {
    public final DevOptionsSettings owner;

    public FileSelectResultHandler(DevOptionsSettings devOptionsSettings) {
        this.owner = devOptionsSettings;
    }

    @Override
    public final void accept(Object obj) {
        ArrayList<String> stringArrayListExtra;
        Intent data = ((ActivityResult) obj).getData();
        ArrayList arrayList = null;
        // A missing result intent, a missing extra or an empty list ends without any toast, dialog
        // or task.
        if (data != null) {
            stringArrayListExtra = data.getStringArrayListExtra("selected_result");
        } else {
            stringArrayListExtra = null;
        }
        if (stringArrayListExtra != null) {
            if (!stringArrayListExtra.isEmpty()) {
                arrayList = stringArrayListExtra;
            }
            if (arrayList != null) {
                DevOptionsSettings devOptionsSettings = this.owner;
                ToastUtils.showToast(0, "select " + stringArrayListExtra.size() + " files");
                ProgressDialog progressDialog = new ProgressDialog(devOptionsSettings.host.getContext());
                progressDialog.show();
                // The dialog is shown on the calling thread before the task is queued and is
                // handed to LogZipper together with the paths.
                AppExecutors.getInstance().execute(TaskType.BACKGROUND, new LogZipper(stringArrayListExtra, progressDialog, devOptionsSettings));
            }
        }
    }
}
