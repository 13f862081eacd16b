/*
 * Dismiss listener that holds no state, so any one instance behaves like any other and can be
 * shared.
 */
package sg.cymeza.voicechat;

import android.content.DialogInterface;

/**
 * A no-op DialogInterface.OnDismissListener.
 */
public final class NoOpDismissListener implements DialogInterface.OnDismissListener {
    public NoOpDismissListener() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
