/*
 * Deferred action bound to a fragment. When invoked with kind 0, it opens the comment input with a
 * null argument and returns Unit. Any other kind returns whatever CommentInputDialog.createMonitor
 * gives for the dialog.
 */
package sg.cymeza.voicechat;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.post.detail.PostDetailFragment;
import sg.dalvadex.live.post.detail.dialog.CommentInputDialog;

public final class DeferredFragmentAction implements Function0 {
    // 0 acts on a PostDetailFragment, any other kind on a CommentInputDialog
    public final int kind;
    public final Fragment fragment;

    public DeferredFragmentAction(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // The fragment must match the kind, because each branch casts it and a mismatch throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ((PostDetailFragment) this.fragment).showCommentInput(null, true);
                return Unit.INSTANCE;
            default:
                return CommentInputDialog.createMonitor((CommentInputDialog) this.fragment);
        }
    }
}
