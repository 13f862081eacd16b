package sg.cymeza.voicechat;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Starts installs of dynamic modules and keeps an install state per module name.
 */
public final class DynamicDownloader {
    public final ConcurrentHashMap installProgress = new ConcurrentHashMap<>();

    public final ModuleInstaller downloadManager;

    public DynamicDownloader(Marker42 zl) {
        this.downloadManager = (ModuleInstaller) ((ServiceContainer) zl).installerService.getValue();
    }

    /**
     * synchronized, so concurrent calls start one at a time.
     */
    public final synchronized void startDownload(BaseDynamicModule baseDynamicModule) {
        try {
            String str = baseDynamicModule.getModuleName();
            InstallCallback callback = ((DynamicModule) baseDynamicModule).callback;
            // When reportEnabled is set, the request fails with 10086 before the network is
            // checked.
            if (AppContextHolder5.reportEnabled) {
                DynamicLog.info("Ready to download dynamic " + str + " fail, app enter background.");
                DynamicModuleErrorHandler.notifyFailure(callback, 10086);
                ModuleStatusReporter.report(str, "NotForeGround");
                return;
            }
            // No ConnectivityManager, no active network, or any error thrown while asking all
            // break out to the 10087 failure below.
            label95:
            {
                NetworkInfo info;
                try {
                    ConnectivityManager conn = (ConnectivityManager) AppContextHolder5.getContext().getSystemService("connectivity");
                    if (conn == null) {
                        break label95;
                    }
                    info = conn.getActiveNetworkInfo();
                    if (info == null) {
                        break label95;
                    }
                } catch (Throwable e) {
                    break label95;
                }
                if (info.isConnected()) {
                    if (!((BooleanCallback2) ((ServiceContainer) AppContextHolder5.services).availabilityService.getValue()).isAvailable(AppContextHolder5.getApplication())) {
                        DynamicLog.info("Ready to download " + str + " fail, google service is not available.");
                        DynamicModuleErrorHandler.notifyFailure(callback, 10088);
                        ModuleStatusReporter.report(str, "NotGoogleServiceAvailable");
                        return;
                    }
                    DynamicLog.info("Start to download ".concat(str));
                    // The same start time is stored on the module and handed to the failure
                    // listener.
                    long l5 = baseDynamicModule.startTime = SystemClock.elapsedRealtime();
                    ModuleStatusReporter.report(str, "StartToDownload");
                    InstallRequest.Builder builder = this.downloadManager.newRequestBuilder();
                    builder.addModule(str);
                    // The module is registered before startInstall is called.
                    this.downloadManager.register(baseDynamicModule);
                    TransformedTask task = this.downloadManager.startInstall(builder.build());
                    if (task != null) {
                        task.addSuccessListener(new InstallSuccessListener(this, baseDynamicModule, str));
                        task.addFailureListener(new InstallFailureListener(str, callback, baseDynamicModule, l5));
                        task.addCompleteListener(new InstallCompleteListener(str));
                        return;
                    }
                    // A null task only writes a log line. The callback is never called.
                    DynamicLog.logger.log("startInstall return null task, wrong request type?", null);
                    return;
                }
            }
            DynamicLog.info("Ready to download dynamic " + str + " fail, network is not available.");
            DynamicModuleErrorHandler.notifyFailure(callback, 10087);
            ModuleStatusReporter.report(str, "NotNetworkAvailable");
            return;
        } catch (Exception e) {
            DynamicLog.error("startInstall caught an exception.", e);
        }
    }

    public final int getInstallState(String moduleName) {
        ConcurrentHashMap concurrentHashMap = this.installProgress;
        if (concurrentHashMap.containsKey(moduleName)) {
            // Modules with no recorded state report 0.
            return (Integer) concurrentHashMap.get(moduleName);
        }
        return 0;
    }

    /**
     * instance is created the first time InstanceHolder is used, under the JVM's
     * class-initialization lock.
     */
    public static final class InstanceHolder {
        public static final DynamicDownloader instance = new DynamicDownloader(AppContextHolder5.services);
    }
}
