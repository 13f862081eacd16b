/*
 * Starts installs of on-demand modules through a split install manager taken from the service
 * container. Each request is first gated on a foreground flag, network connectivity and Google
 * service availability. Queries about started installs are answered from a module-to-session map.
 * Gate failures and caught exceptions are each reported to the module's listener through
 * DynamicModuleErrorHandler with their own code, and the gate failures also send a status to
 * ModuleStatusReporter. InstanceHolder supplies one shared instance.
 */
package sg.cymeza.voicechat;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DynamicDownloader {
    /** Module name to the session id of its last started install. */
    public final ConcurrentHashMap<String, Integer> installProgress = new ConcurrentHashMap<>();

    public final SplitInstallManagerWrapper downloadManager;

    public DynamicDownloader(Marker42 zl) {
        this.downloadManager = ((ServiceContainer) zl).getInstallerService().getValue();
    }

    /**
     * Synchronized, so two starts on the same instance never interleave their checks and request
     * setup.
     */
    public final synchronized void startDownload(BaseDynamicModule baseDynamicModule) {
        // Both start as null so the catch below can report even when reading the name or the
        // listener throws. A module that is not a TimedStartTask ends there with a
        // ClassCastException.
        String moduleName = null;
        ModuleStartListener callback = null;
        try {
            moduleName = baseDynamicModule.getModuleName();
            callback = ((TimedStartTask) baseDynamicModule).listener;
            if (AppContextHolder5.reportEnabled) {
                DynamicLog.info("Ready to download dynamic " + moduleName + " fail, app enter background.");
                DynamicModuleErrorHandler.notifyFailure(callback, moduleName, 10086);
                ModuleStatusReporter.report(moduleName, "NotForeGround");
                return;
            }
            // Each break out of this block (no ConnectivityManager, no active network, or a thrown
            // lookup), like a network that is not connected, ends in the 10087 NotNetworkAvailable
            // failure that follows it.
            label95:
            {
                NetworkInfo info;
                try {
                    ConnectivityManager conn = (ConnectivityManager) AppContextHolder5.getContextOrApplication().getSystemService("connectivity");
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
                    if (!((ServiceContainer) AppContextHolder5.reportSink).getAvailabilityService().getValue().isAvailable(AppContextHolder5.getApplication())) {
                        DynamicLog.info("Ready to download " + moduleName + " fail, google service is not available.");
                        DynamicModuleErrorHandler.notifyFailure(callback, moduleName, 10088);
                        ModuleStatusReporter.report(moduleName, "NotGoogleServiceAvailable");
                        return;
                    }
                    DynamicLog.info("Start to download " + moduleName);
                    long startTime = SystemClock.elapsedRealtime();
                    // The same start time is stored on the module and handed to the failure
                    // listener.
                    baseDynamicModule.setStartTime(startTime);
                    ModuleStatusReporter.report(moduleName, "StartToDownload");
                    SplitInstallRequest.Builder builder = this.downloadManager.createRequestBuilder();
                    builder.addModule(moduleName);
                    this.downloadManager.registerListener(baseDynamicModule);
                    Task<Integer> task = this.downloadManager.startInstall(builder.build());
                    if (task != null) {
                        task.addOnSuccessListener(new InstallSuccessListener(this, baseDynamicModule, moduleName));
                        task.addOnFailureListener(new InstallFailureListener(moduleName, callback, baseDynamicModule, startTime));
                        task.addOnCompleteListener(new InstallCompleteListener(moduleName));
                        return;
                    }
                    // A null task is only logged; the module's listener gets no failure notice.
                    DynamicLog.error("startInstall return null task, wrong request type?", null);
                    return;
                }
            }
            DynamicLog.info("Ready to download dynamic " + moduleName + " fail, network is not available.");
            DynamicModuleErrorHandler.notifyFailure(callback, moduleName, 10087);
            ModuleStatusReporter.report(moduleName, "NotNetworkAvailable");
            return;
        } catch (Exception e) {
            DynamicLog.error("startInstall caught an exception.", e);
            // Any other Exception, including one from the listener setup, becomes an
            // INTERNAL_ERROR failure.
            DynamicModuleErrorHandler.notifyFailure(callback, moduleName, SplitInstallErrorCode.INTERNAL_ERROR);
        }
    }

    /**
     * Returns the stored session id, or 0 when the module has none; cancelInstall reads 0 as
     * nothing to cancel.
     */
    public final int getInstallState(String moduleName) {
        ConcurrentHashMap concurrentHashMap = this.installProgress;
        if (concurrentHashMap.containsKey(moduleName)) {
            return (Integer) concurrentHashMap.get(moduleName);
        }
        return 0;
    }

    /** Whether an install of the module was started and the module is not installed yet. */
    public final boolean isDownloading(String moduleName) {
        if (!installProgress.containsKey(moduleName)) {
            return false;
        }
        // If the installed-module lookup throws, the error is logged and the answer is false.
        try {
            return !getInstalledModules().contains(moduleName);
        } catch (Exception e) {
            DynamicLog.error("isDownloading caught an exception.", e);
            return false;
        }
    }

    /** The modules the split install manager reports as installed. */
    public final Set<String> getInstalledModules() {
        return downloadManager.getInstalledModules();
    }

    /** Cancels the module's install session, if one was started. */
    public final void cancelInstall(String moduleName) {
        int sessionId = getInstallState(moduleName);
        if (sessionId == 0) {
            return;
        }
        DynamicLog.info("cancelInstall " + moduleName + ", sessionId: " + sessionId);
        downloadManager.cancelInstall(sessionId);
        // The entry is removed after the cancel request, so a second call for the same module
        // returns early.
        installProgress.remove(moduleName);
    }

    /**
     * The nested holder is initialized on first access to instance, so the JVM's class
     * initialization builds the shared downloader lazily and once.
     */
    public static final class InstanceHolder {
        public static final DynamicDownloader instance = new DynamicDownloader(AppContextHolder5.reportSink);
    }
}
