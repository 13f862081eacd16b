package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class DialogDismissAction implements Action3 {
    public final Function0 callback;
    public final androidx.fragment.app.FragmentActivity fragment;
    public final String tag;

    public DialogDismissAction(Function0 function0, androidx.fragment.app.FragmentActivity fVar, String str) {
        this.callback = function0;
        this.fragment = fVar;
        this.tag = str;
    }

    @Override
    public final void execute() {
        // The callback runs first; if it throws, the dialogs are not dismissed.
        this.callback.invoke();
        DialogFragmentUtils.dismissDialogs(this.fragment.getSupportFragmentManager(), this.tag);
    }
}
