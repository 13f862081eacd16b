package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout person_fragment. */
public final class PersonFragmentBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final View statusBarHolder;
    public final View bottomSpace;
    public final View backgroundView;

    public PersonFragmentBinding(ConstraintLayout rootView, View statusBarHolder, View bottomSpace, View backgroundView) {
        this.rootView = rootView;
        this.statusBarHolder = statusBarHolder;
        this.bottomSpace = bottomSpace;
        this.backgroundView = backgroundView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PersonFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.person_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PersonFragmentBinding bind(View root) {
        View statusBarHolder = BindingViews.require(R.id.status_bar_holder, root);
        View bottomSpace = BindingViews.require(R.id.bottom_space, root);
        View backgroundView = BindingViews.require(R.id.background_view, root);
        return new PersonFragmentBinding((ConstraintLayout) root, statusBarHolder, bottomSpace, backgroundView);
    }
}
