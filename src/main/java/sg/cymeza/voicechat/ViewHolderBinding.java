package sg.cymeza.voicechat;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.dalvadex.live.imchat.widget.TextureVideoView;

/** View binding. */
public final class ViewHolderBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TitleBarBinding extra;
    public final TextureVideoView view;

    public ViewHolderBinding(ConstraintLayout rootView, TitleBarBinding extra, TextureVideoView view) {
        this.rootView = rootView;
        this.extra = extra;
        this.view = view;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewHolderBinding bind(View root) {
        TitleBarBinding extra = TitleBarBinding.bind(BindingViews.require(R.id.title_bar, root));
        TextureVideoView view = BindingViews.require(R.id.player, root);
        return new ViewHolderBinding((ConstraintLayout) root, extra, view);
    }
}
