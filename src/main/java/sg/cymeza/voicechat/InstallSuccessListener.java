package sg.cymeza.voicechat;

import com.google.android.gms.tasks.OnSuccessListener;

/** Records the session id of a started module install, so later state updates can be matched to it. */
public final class InstallSuccessListener implements OnSuccessListener<Integer> {
    public final DynamicDownloader downloader;
    public final BaseDynamicModule module;
    public final String moduleName;

    public InstallSuccessListener(DynamicDownloader downloader, BaseDynamicModule module, String moduleName) {
        this.downloader = downloader;
        this.module = module;
        this.moduleName = moduleName;
    }

    @Override
    public void onSuccess(Integer sessionId) {
        DynamicLog.info("startInstall success, module: " + moduleName + ", sessionId: " + sessionId);
        if (sessionId != null) {
            downloader.installProgress.put(moduleName, sessionId);
        }
    }
}
