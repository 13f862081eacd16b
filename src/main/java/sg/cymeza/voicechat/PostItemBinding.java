package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class PostItemBinding implements ViewBinding3 {
    public final View rootView;

    public PostItemBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PostItemBinding bind(View root) {
        return new PostItemBinding(root);
    }
}
