package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout gender_info. */
public final class GenderInfoBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TextView tvNext;
    public final View viewFemale;
    public final View viewMale;

    public GenderInfoBinding(ConstraintLayout rootView, TextView tvNext, View viewFemale, View viewMale) {
        this.rootView = rootView;
        this.tvNext = tvNext;
        this.viewFemale = viewFemale;
        this.viewMale = viewMale;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GenderInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gender_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GenderInfoBinding bind(View root) {
        TextView tvNext = BindingViews.require(R.id.tv_next, root);
        View viewFemale = BindingViews.require(R.id.view_female, root);
        View viewMale = BindingViews.require(R.id.view_male, root);
        return new GenderInfoBinding((ConstraintLayout) root, tvNext, viewFemale, viewMale);
    }
}
