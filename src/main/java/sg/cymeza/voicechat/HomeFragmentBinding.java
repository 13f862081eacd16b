package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout home_fragment. */
public final class HomeFragmentBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final View bgRoomTabMask;
    public final View bgRoomTabMask2;
    public final ViewStub homeContentStub;
    public final ViewStub homeStatusViewStub;
    public final ViewStub homeTitleBarViewStub;

    public HomeFragmentBinding(ConstraintLayout rootView, View bgRoomTabMask, View bgRoomTabMask2, ViewStub homeContentStub, ViewStub homeStatusViewStub, ViewStub homeTitleBarViewStub) {
        this.rootView = rootView;
        this.bgRoomTabMask = bgRoomTabMask;
        this.bgRoomTabMask2 = bgRoomTabMask2;
        this.homeContentStub = homeContentStub;
        this.homeStatusViewStub = homeStatusViewStub;
        this.homeTitleBarViewStub = homeTitleBarViewStub;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HomeFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeFragmentBinding bind(View root) {
        View bgRoomTabMask = BindingViews.require(R.id.bg_room_tab_mask, root);
        View bgRoomTabMask2 = BindingViews.require(R.id.bg_room_tab_mask2, root);
        ViewStub homeContentStub = BindingViews.require(R.id.home_content_stub, root);
        ViewStub homeStatusViewStub = BindingViews.require(R.id.home_status_view_stub, root);
        ViewStub homeTitleBarViewStub = BindingViews.require(R.id.home_title_bar_view_stub, root);
        return new HomeFragmentBinding((ConstraintLayout) root, bgRoomTabMask, bgRoomTabMask2, homeContentStub, homeStatusViewStub, homeTitleBarViewStub);
    }
}
