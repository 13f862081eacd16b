package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class ChatGroupContentBinding implements ViewBinding3 {
    public final View rootView;

    public ChatGroupContentBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ChatGroupContentBinding bind(View root) {
        return new ChatGroupContentBinding(root);
    }
}
