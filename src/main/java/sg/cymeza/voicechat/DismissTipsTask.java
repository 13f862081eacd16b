package sg.cymeza.voicechat;

import android.app.Activity;
import android.widget.PopupWindow;

/** Posted to close a tip popup later; kind 1 dismisses the chat input bar's record tip unless its activity is gone. */
public final class DismissTipsTask implements Runnable {
    public final int kind;
    public final Activity activity;
    public final PopupWindow popup;

    public DismissTipsTask(int kind, Activity activity, PopupWindow popup) {
        this.kind = kind;
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            if (this.activity != null && (this.activity.isFinishing() || this.activity.isDestroyed())) {
                return;
            }
            if (this.popup.isShowing()) {
                this.popup.dismiss();
            }
        }
    }
}
