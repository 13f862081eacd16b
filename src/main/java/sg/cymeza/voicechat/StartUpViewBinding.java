package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class StartUpViewBinding implements ViewBinding3 {
    public final View rootView;

    public StartUpViewBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static StartUpViewBinding bind(View root) {
        return new StartUpViewBinding(root);
    }
}
