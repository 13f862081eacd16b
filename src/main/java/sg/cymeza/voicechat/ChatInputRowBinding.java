package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.widget.ChatEditText;
import sg.dalvadex.live.widget.RoundCornerAllLinearLayout;

/** The live room's inline chat input row: its root, send button, rounded input box and text field. */
public final class ChatInputRowBinding implements ViewBinding3 {
    public final ConstraintLayout root;
    public final ImageView sendButton;
    public final RoundCornerAllLinearLayout inputRoot;
    public final ChatEditText editText;

    public ChatInputRowBinding(ConstraintLayout root, ImageView sendButton, RoundCornerAllLinearLayout inputRoot,
                               ChatEditText editText) {
        this.root = root;
        this.sendButton = sendButton;
        this.inputRoot = inputRoot;
        this.editText = editText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
