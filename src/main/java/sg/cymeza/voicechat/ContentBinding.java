package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class ContentBinding implements ViewBinding3 {
    public final View rootView;

    public ContentBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ContentBinding bind(View root) {
        return new ContentBinding(root);
    }
}
