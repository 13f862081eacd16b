package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class SecondaryGroupBinding implements ViewBinding3 {
    public final View rootView;

    public SecondaryGroupBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SecondaryGroupBinding bind(View root) {
        return new SecondaryGroupBinding(root);
    }
}
