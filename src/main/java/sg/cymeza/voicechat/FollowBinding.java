package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding for layout follow. */
public final class FollowBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final UIDesignCommonButton btnFollow;
    public final RecyclerView recyclerView;

    public FollowBinding(ConstraintLayout rootView, UIDesignCommonButton btnFollow, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnFollow = btnFollow;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FollowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.follow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FollowBinding bind(View root) {
        UIDesignCommonButton btnFollow = BindingViews.require(R.id.btn_follow, root);
        RecyclerView recyclerView = BindingViews.require(R.id.recycler_view, root);
        return new FollowBinding((ConstraintLayout) root, btnFollow, recyclerView);
    }
}
