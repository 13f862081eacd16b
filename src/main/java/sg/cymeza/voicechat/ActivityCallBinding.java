package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.Space;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import sg.dalvadex.live.room.entries.base.CircleIndicator;

/** View binding. */
public final class ActivityCallBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ViewStub debugInfoPanel;
    public final ItemViewBinding callStatePanel;
    public final EyeEffectBinding eyeEffectPanel;
    public final FrameLayout flFragmentContainer;
    public final CircleIndicator indicatorEntries;
    public final Space spaceStatusBar;
    public final CallUserInfoBinding userInfoPanel;
    public final View viewNewUserMask;
    public final ViewPager2 vpEntries;

    public ActivityCallBinding(ConstraintLayout rootView, ViewStub debugInfoPanel, ItemViewBinding callStatePanel, EyeEffectBinding eyeEffectPanel, FrameLayout flFragmentContainer, CircleIndicator indicatorEntries, Space spaceStatusBar, CallUserInfoBinding userInfoPanel, View viewNewUserMask, ViewPager2 vpEntries) {
        this.rootView = rootView;
        this.debugInfoPanel = debugInfoPanel;
        this.callStatePanel = callStatePanel;
        this.eyeEffectPanel = eyeEffectPanel;
        this.flFragmentContainer = flFragmentContainer;
        this.indicatorEntries = indicatorEntries;
        this.spaceStatusBar = spaceStatusBar;
        this.userInfoPanel = userInfoPanel;
        this.viewNewUserMask = viewNewUserMask;
        this.vpEntries = vpEntries;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityCallBinding bind(View root) {
        ViewStub debugInfoPanel = BindingViews.require(R.id.callDebugPanelStub, root);
        ItemViewBinding callStatePanel = ItemViewBinding.bind(BindingViews.require(R.id.callStatePanel, root));
        EyeEffectBinding eyeEffectPanel = EyeEffectBinding.bind(BindingViews.require(R.id.eyeEffectPanel, root));
        FrameLayout flFragmentContainer = BindingViews.require(R.id.fl_fragment_container, root);
        CircleIndicator indicatorEntries = BindingViews.require(R.id.indicator_entries, root);
        Space spaceStatusBar = BindingViews.require(R.id.spaceStatusBar, root);
        CallUserInfoBinding userInfoPanel = CallUserInfoBinding.bind(BindingViews.require(R.id.userInfoPanel, root));
        View viewNewUserMask = BindingViews.require(R.id.view_new_user_mask, root);
        ViewPager2 vpEntries = BindingViews.require(R.id.vp_entries, root);
        return new ActivityCallBinding((ConstraintLayout) root, debugInfoPanel, callStatePanel, eyeEffectPanel, flFragmentContainer, indicatorEntries, spaceStatusBar, userInfoPanel, viewNewUserMask, vpEntries);
    }

    public static ActivityCallBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.a7, null, false));
    }
}
