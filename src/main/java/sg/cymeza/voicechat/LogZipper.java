/*
 * Packs the given log files into one zip archive under the app's log directory. It then passes the
 * archive, the progress dialog and the settings listener to a ShareZipAction on the main thread.
 * The archive name has the form uid_v<versionName>(<versionCode>)_<millis>_.zip. The current time
 * in milliseconds keeps successive archives from sharing a name, and the uid is 0 when none is
 * known.
 */
package sg.cymeza.voicechat;

import android.app.ProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.ZipFile;

public final class LogZipper implements Runnable {
    public final DevOptionsSettings listener;
    public final List logFiles;
    public final ProgressDialog progressDialog;

    public LogZipper(ArrayList logFiles, ProgressDialog progressDialog, DevOptionsSettings devOptionsSettings) {
        this.logFiles = logFiles;
        this.progressDialog = progressDialog;
        this.listener = devOptionsSettings;
    }

    @Override // java.lang.Runnable
    public final void run() {
        File root = new File(NewResourceUtils.getRootDir(), "log");
        StringBuilder sb = new StringBuilder();
        sb.append(UserInfoHelper.INSTANCE.getUidOrZero());
        sb.append('_');
        sb.append("v");
        sb.append(AppInfo2.getVersionName());
        sb.append('(');
        sb.append(AppInfo2.getVersionCode());
        sb.append(')');
        sb.append('_');
        sb.append(System.currentTimeMillis());
        sb.append('_');
        sb.append(".zip");
        File file = new File(root, sb.toString());
        ZipFile archive = new ZipFile(file);
        for (String path : (List<String>) this.logFiles) {
            try {
                // A failure on one path is swallowed so the remaining files are still added. The
                // archive can therefore lack some of the files.
                archive.addFile(path);
            } catch (ZipException unused) {
            }
        }
        // The share step runs on the main thread even though the zipping itself ran on whatever
        // thread called run.
        MainThreads.runOnMainThread(new ShareZipAction(this.progressDialog, file, this.listener)::invoke);
    }
}
