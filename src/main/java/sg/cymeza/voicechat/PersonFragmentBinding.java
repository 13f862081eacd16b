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
    public final PersonTopInfoBinding binding;
    public final PersonHeaderBinding headerLayout;
    public final RootViewBinding userInfoLayout;
    public final RootViewBinding primaryBar;
    public final RootViewBinding secondaryBar;
    public final View vBottomMaskShelter;

    public PersonFragmentBinding(ConstraintLayout rootView, View statusBarHolder, View bottomSpace, View backgroundView,
            PersonTopInfoBinding binding, PersonHeaderBinding headerLayout, RootViewBinding userInfoLayout,
            RootViewBinding primaryBar, RootViewBinding secondaryBar, View vBottomMaskShelter) {
        this.rootView = rootView;
        this.statusBarHolder = statusBarHolder;
        this.bottomSpace = bottomSpace;
        this.backgroundView = backgroundView;
        this.binding = binding;
        this.headerLayout = headerLayout;
        this.userInfoLayout = userInfoLayout;
        this.primaryBar = primaryBar;
        this.secondaryBar = secondaryBar;
        this.vBottomMaskShelter = vBottomMaskShelter;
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
        PersonTopInfoBinding binding = PersonTopInfoBinding.bind(BindingViews.require(R.id.layout_person_top, root));
        PersonHeaderBinding headerLayout = PersonHeaderBinding.bind(BindingViews.require(R.id.header_layout, root));
        RootViewBinding userInfoLayout = RootViewBinding.bind(BindingViews.require(R.id.user_info_layout, root));
        RootViewBinding primaryBar = RootViewBinding.bind(BindingViews.require(R.id.primary_bar, root));
        RootViewBinding secondaryBar = RootViewBinding.bind(BindingViews.require(R.id.secondary_bar, root));
        View vBottomMaskShelter = BindingViews.require(R.id.v_bottom_mask_shelter, root);
        return new PersonFragmentBinding((ConstraintLayout) root, statusBarHolder, bottomSpace, backgroundView,
                binding, headerLayout, userInfoLayout, primaryBar, secondaryBar, vBottomMaskShelter);
    }
}
