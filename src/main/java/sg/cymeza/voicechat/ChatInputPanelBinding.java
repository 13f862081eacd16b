package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.widget.ChatEditText;
import sg.dalvadex.live.widget.RoundCornerAllLinearLayout;

/** The chat input dialog's views (layout chat_input_panel). */
public final class ChatInputPanelBinding implements ViewBinding3 {
    public final ConstraintLayout root;
    public final ConstraintLayout bottomPanel;
    public final RoundCornerAllLinearLayout chatInputRoot;
    public final ChatEditText etLiveVideoChat;
    public final ImageView emojiSwitch;
    public final ImageView btnLiveVideoIbSend;
    /** Inflates the emoji panel on first use; a ViewStub leaves the hierarchy once inflated. */
    public final ViewStub emojiTabs;

    public ChatInputPanelBinding(ConstraintLayout root, ConstraintLayout bottomPanel, RoundCornerAllLinearLayout chatInputRoot,
                                 ChatEditText etLiveVideoChat, ImageView emojiSwitch, ImageView btnLiveVideoIbSend,
                                 ViewStub emojiTabs) {
        this.root = root;
        this.bottomPanel = bottomPanel;
        this.chatInputRoot = chatInputRoot;
        this.etLiveVideoChat = etLiveVideoChat;
        this.emojiSwitch = emojiSwitch;
        this.btnLiveVideoIbSend = btnLiveVideoIbSend;
        this.emojiTabs = emojiTabs;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ChatInputPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.chat_input_panel, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Each lookup throws with the resource name when the view is absent. */
    public static ChatInputPanelBinding bind(View view) {
        return new ChatInputPanelBinding(
                (ConstraintLayout) view,
                require(view, R.id.bottomPanel),
                require(view, R.id.chatInputRoot),
                require(view, R.id.etLiveVideoChat),
                require(view, R.id.emojiSwitch),
                require(view, R.id.btnLiveVideoIbSend),
                require(view, R.id.emojiTabs));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View root, int id) {
        View child = root.findViewById(id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) child;
    }
}
