package sg.cymeza.voicechat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Logs the end of a module install request, whatever its outcome. */
public final class InstallCompleteListener implements OnCompleteListener<Integer> {
    public final String moduleName;

    public InstallCompleteListener(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public void onComplete(Task<Integer> task) {
        DynamicLog.info("startInstall complete, module: " + moduleName + ", successful: " + task.isSuccessful());
    }
}
