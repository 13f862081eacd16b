/*
 * Collects several small callbacks in one class. It has two static string helpers, a get that
 * returns UiThreadEventController.alwaysTrue(), a dismiss listener that only logs, and a task
 * continuation that ignores its task.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import sg.dalvadex.live.web.CommonWebDialog;

public final class HangUpTipComponent2
        implements TaskContinuation, ValueProvider4, CommonWebDialog.DismissListener {

    /**
     * Logs prefix followed by message at debug level under tag.
     */
    public static void logTagged(String prefix, String message, String tag) {
        LogFacade.debug(tag, new StringBuilder(prefix).append(message).toString());
    }

    public static String concat(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    @Override
    public Object get() {
        return UiThreadEventController.alwaysTrue();
    }

    @Override
    public void onDismiss() {
        YYLog.info("HangUpTipComponent", "OnDismiss showWebDialog");
    }

    @Override
    public Object then(Task task) {
        // Returns the boxed Integer 403 whatever the task's outcome.
        return 403;
    }
}
