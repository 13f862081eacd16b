package sg.cymeza.voicechat;

import android.content.Context;

import sg.dalvadex.live.web.CommonWebDialog;

/**
 * Dismiss listener of a web dialog opened from a JS request: tells the host activity's
 * WebDismissHandler, the same way WebDialogDismissListener does.
 */
public final class DialogCallbackAdapter implements CommonWebDialog.DismissListener {
    public final Object context;
    public final Object data;

    public DialogCallbackAdapter(Object context, Object data) {
        this.context = context;
        this.data = data;
    }

    @Override // sg.dalvadex.live.web.CommonWebDialog.DismissListener
    public final void onDismiss() {
        new WebDialogDismissListener((Context) context, (JsWebContent) data).onDismiss();
    }
}
