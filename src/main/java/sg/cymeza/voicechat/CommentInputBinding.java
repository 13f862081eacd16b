package sg.cymeza.voicechat;

import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of the comment input dialog (layout vv): emoji switch, text field, send button, emoji panel stub. */
public final class CommentInputBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView btnEmoji;
    public final EditText etComment;
    public final ImageView ivSend;
    public final ViewStub stubIdEmoticon;

    public CommentInputBinding(ConstraintLayout rootView, ImageView btnEmoji, EditText etComment, ImageView ivSend, ViewStub stubIdEmoticon) {
        this.rootView = rootView;
        this.btnEmoji = btnEmoji;
        this.etComment = etComment;
        this.ivSend = ivSend;
        this.stubIdEmoticon = stubIdEmoticon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
