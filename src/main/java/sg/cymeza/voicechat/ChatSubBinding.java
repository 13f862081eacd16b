package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class ChatSubBinding implements ViewBinding3 {
    public final View rootView;

    public ChatSubBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ChatSubBinding bind(View root) {
        return new ChatSubBinding(root);
    }
}
