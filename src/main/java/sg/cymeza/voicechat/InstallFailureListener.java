package sg.cymeza.voicechat;

import android.os.SystemClock;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.play.core.splitinstall.SplitInstallException;

/** A module install that could not start: keeps its error code, reports it and tells the start listener. */
public final class InstallFailureListener implements OnFailureListener {
    public final String moduleName;
    public final ModuleStartListener callback;
    public final BaseDynamicModule module;
    public final long startTime;

    public InstallFailureListener(String moduleName, ModuleStartListener callback, BaseDynamicModule module, long startTime) {
        this.moduleName = moduleName;
        this.callback = callback;
        this.module = module;
        this.startTime = startTime;
    }

    @Override
    public void onFailure(Exception e) {
        int code = e instanceof SplitInstallException ? ((SplitInstallException) e).getErrorCode() : -100;
        module.setErrorCode(code);
        DynamicLog.error("startInstall failed, module: " + moduleName + ", errorCode: " + code, e);
        ModuleStatusReporter.Companion.reportModuleState(SystemClock.elapsedRealtime() - startTime, InstallSessionStatus.Codes.FAILED, moduleName, code);
        DynamicModuleErrorHandler.notifyFailure(callback, moduleName, code);
    }
}
