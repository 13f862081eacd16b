package sg.cymeza.voicechat;

import android.view.View;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding. */
public final class LayoutTitleBarBinding implements ViewBinding3 {
    public final View rootView;
    public final View statusBarSpace;
    public final UIDesignCommonButton backButton;

    public LayoutTitleBarBinding(View rootView, View statusBarSpace, UIDesignCommonButton backButton) {
        this.rootView = rootView;
        this.statusBarSpace = statusBarSpace;
        this.backButton = backButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutTitleBarBinding bind(View root) {
        View statusBarSpace = BindingViews.require(R.id.status_bar_space, root);
        UIDesignCommonButton backButton = BindingViews.require(R.id.back_button, root);
        return new LayoutTitleBarBinding(root, statusBarSpace, backButton);
    }
}
