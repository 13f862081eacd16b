/*
 * Holds already-found views of a chat input layout so callers reach them through fields instead of
 * repeated lookups. The constructor only stores the references it is given, and getRoot returns
 * the root constraint layout.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.widget.ChatEditText;
import sg.dalvadex.live.widget.RoundCornerAllLinearLayout;

public final class ChatInputBinding implements ViewBinding3 {

    public final ConstraintLayout rootView;

    public final ImageView imageButton;

    public final RoundCornerAllLinearLayout toolbarLayout;

    public final ImageView sendButton;

    /**
     * Inflating the stub removes it from the layout and returns a new view; this field keeps
     * pointing at the stub, so the inflated view must be taken from that call.
     */
    public final ViewStub stubView;

    public final ChatEditText inputEditText;

    public final ConstraintLayout bottomPanel;

    public ChatInputBinding(
            ConstraintLayout rootView,
            ImageView imageButton,
            RoundCornerAllLinearLayout toolbarLayout,
            ImageView sendButton,
            ViewStub stubView,
            ChatEditText inputEditText,
            ConstraintLayout bottomPanel) {

        this.rootView = rootView;
        this.imageButton = imageButton;
        this.toolbarLayout = toolbarLayout;
        this.sendButton = sendButton;
        this.stubView = stubView;
        this.inputEditText = inputEditText;
        this.bottomPanel = bottomPanel;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
