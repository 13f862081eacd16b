package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class ItemAvatarTitleBinding implements ViewBinding3 {
    public final View rootView;

    public ItemAvatarTitleBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemAvatarTitleBinding bind(View root) {
        return new ItemAvatarTitleBinding(root);
    }
}
