/*
 * Shows an alert with a stored message on a host activity when run, so the call can be posted and
 * run later. The constructor fixes the options: the alert is cancelable, is not canceled on an
 * outside touch, and has no dismiss listener.
 */
package sg.cymeza.voicechat;

import android.content.DialogInterface;

import sg.dalvadex.live.web.WebProcessActivity;

public final class DialogShowTask implements Runnable {

    public final CompatBaseActivity host;

    public final CharSequence message;

    public final boolean cancelable;

    public final boolean canceledOnTouch;

    public final DialogInterface.OnDismissListener onDismissListener;

    public DialogShowTask(
            WebProcessActivity host,
            CharSequence message
    ) {
        this.host = host;
        this.message = message;
        this.cancelable = true;
        this.canceledOnTouch = false;
        this.onDismissListener = null;
    }

    @Override
    public final void run() {
        host.showAlert(message, cancelable, canceledOnTouch, onDismissListener);
    }
}
