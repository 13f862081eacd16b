package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout ac_select_grender. */
public final class AcSelectGrenderBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final View selectGenderSave;
    public final View selectGenderMaleRoot;
    public final View selectGenderFemaleRoot;
    public final Space spacer;
    public final ImageView selectGenderBack;

    public AcSelectGrenderBinding(ConstraintLayout rootView, View selectGenderSave, View selectGenderMaleRoot, View selectGenderFemaleRoot, Space spacer, ImageView selectGenderBack) {
        this.rootView = rootView;
        this.selectGenderSave = selectGenderSave;
        this.selectGenderMaleRoot = selectGenderMaleRoot;
        this.selectGenderFemaleRoot = selectGenderFemaleRoot;
        this.spacer = spacer;
        this.selectGenderBack = selectGenderBack;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AcSelectGrenderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AcSelectGrenderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ac_select_grender, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AcSelectGrenderBinding bind(View root) {
        View selectGenderSave = BindingViews.require(R.id.select_gender_save, root);
        View selectGenderMaleRoot = BindingViews.require(R.id.select_gender_male_root, root);
        View selectGenderFemaleRoot = BindingViews.require(R.id.select_gender_female_root, root);
        Space spacer = BindingViews.require(R.id.spacer, root);
        ImageView selectGenderBack = BindingViews.require(R.id.select_gender_back, root);
        return new AcSelectGrenderBinding((ConstraintLayout) root, selectGenderSave, selectGenderMaleRoot, selectGenderFemaleRoot, spacer, selectGenderBack);
    }
}
