/*
 * Forwards keyboard state changes from a KeyboardStateMonitor to the static handler on
 * CommentInputDialog, passing along the dialog given at construction.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.post.detail.dialog.CommentInputDialog;

public final class CommentInputCallback implements KeyboardStateMonitor.Listener {
    public final CommentInputDialog dialog;

    public CommentInputCallback(CommentInputDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onStateChanged(int state, boolean isKeyboardShowing) {
        // The handler takes the showing flag before the state, which is the reverse of this
        // callback's parameter order.
        CommentInputDialog.onKeyboardStateChanged(this.dialog, isKeyboardShowing, state);
    }
}
