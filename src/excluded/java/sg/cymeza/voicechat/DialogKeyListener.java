/*
 * Lets KeyEventDispatchHelper reach a DelegatingDialog's Dialog-level key dispatch, skipping the
 * dialog's overridden dispatchKeyEvent.
 */
package sg.cymeza.voicechat;

import android.view.KeyEvent;

public final class DialogKeyListener implements KeyEventDispatchHelper.KeyEventCallback {
    public final DelegatingDialog dialog;

    public DialogKeyListener(androidx.appcompat.app.v dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent key) {
        return dialog.superDispatchKeyEvent(key);
    }
}
