/*
 * Calls finish on a broadcast's pending result; if that throws, the exception is rethrown when
 * DebugNotifier.enabled is true and otherwise only logged together with the crash module's
 * anrProtectResult.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;

import sg.dalvadex.live.performance.crash.CrashReportModuleInstaller;

public final class BroadcastFinishHelper {
    public static void finishReceiver(BroadcastReceiver.PendingResult pendingResult) {
        try {
            pendingResult.finish();
        } catch (Exception e) {
            if (DebugNotifier.enabled) {
                throw e;
            }
            YYLog.error("FinishBroadcastAspect", "cache finish broadcastReceiver exp sAnrProtectResult: " + CrashReportModuleInstaller.anrProtectResult);
        }
    }
}
