package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding for layout multi_room_theme_page. */
public final class MultiRoomThemePageBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerView;

    public MultiRoomThemePageBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MultiRoomThemePageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static MultiRoomThemePageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.multi_room_theme_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MultiRoomThemePageBinding bind(View root) {
        RecyclerView recyclerView = BindingViews.require(R.id.recycler_view, root);
        return new MultiRoomThemePageBinding((ConstraintLayout) root, recyclerView);
    }
}
