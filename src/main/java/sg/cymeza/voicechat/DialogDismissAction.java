/*
 * Runs an optional callback, then passes the activity's support fragment manager and the tag to
 * DialogFragmentUtils.dismissDialogs.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class DialogDismissAction implements DialogCallback, Action3 {
    public final Function0 callback;
    public final androidx.fragment.app.FragmentActivity activity;
    public final String tag;

    public DialogDismissAction(Function0 callback, androidx.fragment.app.FragmentActivity activity, String tag) {
        this.callback = callback;
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void execute() {
        Function0 callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }

        // This step comes after the callback, so it is never reached if the callback throws.
        DialogFragmentUtils.dismissDialogs(this.activity.getSupportFragmentManager(), this.tag);
    }
}
