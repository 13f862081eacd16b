package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class HomeStatusBinding implements ViewBinding3 {
    public final View rootView;
    public final View startUpView;

    public HomeStatusBinding(View rootView, View startUpView) {
        this.rootView = rootView;
        this.startUpView = startUpView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static HomeStatusBinding bind(View root) {
        View startUpView = BindingViews.require(R.id.start_up_view, root);
        return new HomeStatusBinding(root, startUpView);
    }
}
