/*
 * A Function0 for post detail screens that runs one of two actions, chosen by the type code. The
 * fragment must match the code, or the cast throws ClassCastException.
 */
package sg.cymeza.voicechat;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.post.detail.PostDetailFragment;
import sg.dalvadex.live.post.detail.dialog.CommentInputDialog;

public final class PostDetailActions implements Function0 {

    public final int type;

    public final Fragment fragment;

    public PostDetailActions(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        Fragment fragment = this.fragment;
        switch (type) {
            // Opens the comment input on a PostDetailFragment with null and false, and returns
            // Unit.
            case 0:
                ((PostDetailFragment) fragment).showCommentInput(null, false);
                return Unit.INSTANCE;
            // Any code other than 0 treats the fragment as a CommentInputDialog and returns its
            // enter-from value.
            default:
                return CommentInputDialog.readEnterFrom((CommentInputDialog) fragment);
        }
    }
}
