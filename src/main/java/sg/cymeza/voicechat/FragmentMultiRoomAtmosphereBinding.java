package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding for layout fragment_multi_room_atmosphere. */
public final class FragmentMultiRoomAtmosphereBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerView;

    public FragmentMultiRoomAtmosphereBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentMultiRoomAtmosphereBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static FragmentMultiRoomAtmosphereBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_multi_room_atmosphere, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMultiRoomAtmosphereBinding bind(View root) {
        RecyclerView recyclerView = BindingViews.require(R.id.recycler_view, root);
        return new FragmentMultiRoomAtmosphereBinding((ConstraintLayout) root, recyclerView);
    }
}
