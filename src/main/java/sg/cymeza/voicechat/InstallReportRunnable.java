/*
 * Reports the app install or upgrade once per version change. Before the statistics SDK is ready,
 * and only when the manager reports it is launched, it queues an install event in the basic-stat
 * event cache; once ready, it sends the report through the manager's reporter and notifies the
 * reporter's callback. VersionChecker2 decides whether the current version differs from the stored
 * one and stores it afterwards, which keeps the event from repeating for the same version.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.util.Pair;

import java.util.HashMap;

import sg.cymeza.voicechat.sdk.stat.info.basestat.BasicEvent;

public final class InstallReportRunnable implements Runnable {

    public final HamoStatisManager manager;

    public final Context context;

    public InstallReportRunnable(HamoStatisManager outer, Context context) {
        this.manager = outer;
        this.context = context;
    }

    @Override
    public final void run() {
        if (!this.manager.sdkReady) {
            // SDK not initialized yet: queue the install event in the local event cache.
            if (this.manager.isLaunched()) {
                if (this.context == null) {
                    DeviceIdStore.logWarn("HamoStatisSDK", "report install before sdk init but context is null !!");
                    return;
                }
                DeviceIdStore.logWarn("HamoStatisSDK", "report install before sdk init!!");
                Pair<Integer, String> vinfo = VersionChecker2.getVersionInfo(this.context);
                // first tells whether the current version differs from the stored one; nothing is
                // queued or saved when it is false.
                Pair<Boolean, Boolean> result = VersionChecker2.checkVersionChanged(vinfo.first, this.context, vinfo.second);
                Boolean changed = result.first;
                if (changed) {
                    AbstractMmapEventCache cache = BasicStatMmapCache.getInstance();
                    int flagVal = result.second ? 1 : 0; // second: nothing was stored before (a fresh install)
                    // The event is skipped when the cache reports this code as exceeded, but the
                    // version below is saved anyway, so a skipped event is not retried.
                    if (!cache.checkSingleCacheExceeded(InstallReferrerHelper.CODE_BASE_1, "")) {
                        BasicEvent event = new BasicEvent();
                        event.basicUri = InstallReferrerHelper.CODE_BASE_1;
                        event.installType = flagVal;
                        DeviceIdStore.releaseLogger();
                        cache.addEvent(event);
                    }
                    Pair<Integer, String> vinfo2 = vinfo;
                    Context context = this.context;
                    VersionChecker2.saveVersion(vinfo2.first, context, vinfo2.second);
                }
            }
            return;
        }

        DebugLog.log("try reportInstallEvent");
        HamoStatisReporter reporter = this.manager.networkMonitor;
        Context ctx = this.context;
        // Without a context nothing is checked or sent, and the version stays unsaved.
        if (ctx == null) {
            DeviceIdStore.logWarn("HamoStatisSDK", "sendInstallationReportIfNotYet context==null");
            return;
        }
        Pair<Integer, String> vinfo3 = VersionChecker2.getVersionInfo(ctx);
        Pair<Boolean, Boolean> changeResult = VersionChecker2.checkVersionChanged(vinfo3.first, ctx, vinfo3.second);
        if (changeResult.first) {
            int newInstall = changeResult.second ? 1 : 0;
            boolean success = reporter.reportInstall(newInstall, ctx, false);
            HamoStatisReporter.ReportCallback cb = reporter.callback;
            if (cb != null) {
                // The callback event carries the same flag as a string, for example new_install=1
                // after a fresh install and 0 when an older version was stored.
                int isNew = newInstall;
                // The callback must be a HamoStatisManager.ManagerCallback, or this cast throws.
                HamoStatisManager.ManagerCallback hCb = (HamoStatisManager.ManagerCallback) cb;
                HashMap<String, String> params = new HashMap<>(1);
                params.put("new_install", isNew + "");
                hCb.outer.reportEvent("010101001", params);
            }
            DeviceIdStore.releaseLogger();
            // the stored version is only updated once the report went out
            if (success) {
                VersionChecker2.saveVersion(vinfo3.first, ctx, vinfo3.second);
            }
        }
    }
}
