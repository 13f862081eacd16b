package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding for layout chat_group. */
public final class ChatGroupBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYNormalImageView backgroundView;
    public final YYNormalImageView frontView;
    public final TextView titleView;

    public ChatGroupBinding(ConstraintLayout rootView, YYNormalImageView backgroundView, YYNormalImageView frontView, TextView titleView) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.frontView = frontView;
        this.titleView = titleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChatGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatGroupBinding bind(View root) {
        YYNormalImageView backgroundView = BindingViews.require(R.id.background_view, root);
        YYNormalImageView frontView = BindingViews.require(R.id.front_view, root);
        TextView titleView = BindingViews.require(R.id.title_view, root);
        return new ChatGroupBinding((ConstraintLayout) root, backgroundView, frontView, titleView);
    }
}
