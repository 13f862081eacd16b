package sg.cymeza.voicechat;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.dalvadex.live.match.eye.view.EyeMatchAvatarView;

/** View binding. */
public final class EyeEffectBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final EyeMatchAvatarView bigWindow;
    public final EyeMatchAvatarView smallWindow;

    public EyeEffectBinding(ConstraintLayout rootView, EyeMatchAvatarView bigWindow, EyeMatchAvatarView smallWindow) {
        this.rootView = rootView;
        this.bigWindow = bigWindow;
        this.smallWindow = smallWindow;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EyeEffectBinding bind(View root) {
        EyeMatchAvatarView bigWindow = BindingViews.require(R.id.bigWindow, root);
        EyeMatchAvatarView smallWindow = BindingViews.require(R.id.smallWindow, root);
        return new EyeEffectBinding((ConstraintLayout) root, bigWindow, smallWindow);
    }
}
