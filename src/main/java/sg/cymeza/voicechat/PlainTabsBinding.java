package sg.cymeza.voicechat;

import android.view.View;

/** View binding. */
public final class PlainTabsBinding implements ViewBinding3 {
    public final View rootView;
    public final BottomTabBinding tab0;
    public final BottomTabBinding tab1;
    public final BottomTabBinding tab2;
    public final BottomTabBinding tab3;
    public final View bottomBar;

    public PlainTabsBinding(View rootView, BottomTabBinding tab0, BottomTabBinding tab1, BottomTabBinding tab2, BottomTabBinding tab3, View bottomBar) {
        this.rootView = rootView;
        this.tab0 = tab0;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tab3 = tab3;
        this.bottomBar = bottomBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PlainTabsBinding bind(View root) {
        BottomTabBinding tab0 = BottomTabBinding.bind(BindingViews.require(R.id.tab0, root));
        BottomTabBinding tab1 = BottomTabBinding.bind(BindingViews.require(R.id.tab1, root));
        BottomTabBinding tab2 = BottomTabBinding.bind(BindingViews.require(R.id.tab2, root));
        BottomTabBinding tab3 = BottomTabBinding.bind(BindingViews.require(R.id.tab3, root));
        View bottomBar = BindingViews.require(R.id.bottom_bar, root);
        return new PlainTabsBinding(root, tab0, tab1, tab2, tab3, bottomBar);
    }
}
