/*
 * Runs one of three fixed actions, chosen by its integer type. Type 0 flushes the app-events queue
 * on a timer unless flushing is explicit-only. Type 1 shows a storage-warning dialog on the
 * current top activity. Any other value removes AppRuntimeTracker.foregroundTicker from the main
 * handler's queue.
 */
package sg.cymeza.voicechat;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.FlushReason;

import sg.cymeza.voicechat.core.base.DialogBuilder;

public final class DelayedTask implements Runnable {
    /**
     * Chooses the branch in run. Every value other than 0 and 1 falls to the default branch.
     */
    public final int type;

    public DelayedTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // The app-events timer flush; skipped while flushing is explicit-only.
                if (AppEventsLogger.Companion.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY) {
                    AppEventQueue.flush(FlushReason.TIMER);
                }
                return;
            case 1:
                {
                    android.app.Activity top = AppContextHolder.getTopActivity();
                    FragmentActivity activity = top instanceof FragmentActivity ? (FragmentActivity) top : null;
                    // The dialog needs a top FragmentActivity to host it. Without one, only a trace
                    // line is written.
                    if (activity == null) {
                        TraceLog.log("StorageMonitor", "show storage low dialog, activity null");
                        return;
                    }
                    DialogBuilder builder = new DialogBuilder(activity, "StorageMonitor");
                    // The title, message and button text are fixed escaped strings. The builder
                    // gets the same StorageMonitor string that the trace line uses.
                    builder.setTitle("Debug\u5b58\u50a8\u63d0\u9192");
                    builder.message("\u8bbe\u5907\u5b58\u50a8\u7a7a\u95f4\u51e0\u4e4e\u5df2\u6ee1, Voxora \u53ef\u80fd\u4f1a\u5b58\u5728\u5d29\u6e83\uff0c\u8bbe\u5907\u53d1\u70ed\u7b49\u3002\u5efa\u8bae\u60a8\u53ef\u4ee5\u5728\u6587\u4ef6\u7ba1\u7406\u5668\u5220\u9664\u4e86\u4e00\u4e9b\u6587\u4ef6\u4ee5\u91ca\u653e\u66f4\u591a\u7a7a\u95f4");
                    builder.positiveText = "\u786e\u5b9a";
                    // The dialog is shown through the activity's support fragment manager, which
                    // is why a FragmentActivity is required above.
                    builder.build().show(activity.getSupportFragmentManager());
                    return;
                }
            default:
                ((Handler) AppRuntimeTracker.mainHandler.getValue()).removeCallbacks(AppRuntimeTracker.foregroundTicker);
                return;
        }
    }
}
