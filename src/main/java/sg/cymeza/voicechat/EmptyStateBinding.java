package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class EmptyStateBinding implements ViewBinding3 {
    public final View rootView;

    public EmptyStateBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static EmptyStateBinding bind(View root) {
        return new EmptyStateBinding(root);
    }
}
