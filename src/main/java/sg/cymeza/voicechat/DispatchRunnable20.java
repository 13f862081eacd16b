/*
 * Runnable that picks one job by type and casts the stored target to match. Type 0 starts an
 * unfinished service task, 1 notifies a completion listener, 2 reports a record value, 3 calls
 * animateScoreCard(false) on the shake-guide dialog, and 4 sends a batch of events. Any other type
 * installs the crash catcher with the target as a Context.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.List;

import sg.dalvadex.live.home.coffeematch.CoffeeMatchShakeGuideDialog;

public final class DispatchRunnable20 implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable20(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ServiceTask2 serviceTask = (ServiceTask2) target;
                // A task already marked finished is not started again.
                if (!serviceTask.finished) {
                    serviceTask.start();
                    return;
                }
                return;
            case 1:
                CompletionSource.Listener listener = (CompletionSource.Listener) target;
                CompletionSource instance = CompletionSource.INSTANCE;
                listener.onCompleted();
                return;
            case 2:
                DataRecord dataRecord = (DataRecord) target;
                ReportModule.Reporter reporter = ReportModule.InstanceHolder.reporter;
                // With no reporter set the record is dropped; otherwise a value of 42 is sent
                // under code 4 as the text "42".
                if (reporter != null) {
                    reporter.report(4, String.valueOf(dataRecord.value));
                }
                return;
            case 3:
                CoffeeMatchShakeGuideDialog dialog = (CoffeeMatchShakeGuideDialog) target;
                CoffeeMatchShakeGuideDialog.Companion companion = CoffeeMatchShakeGuideDialog.Companion;
                dialog.animateScoreCard(false);
                return;
            case 4:
                StaticEventBatcher.sendEvents((List) target);
                return;
            // Any type outside 0 to 4 lands here, so the target must be a Context.
            default:
                CrashCatcher.INSTANCE.install((Context) target);
                return;
        }
    }
}
