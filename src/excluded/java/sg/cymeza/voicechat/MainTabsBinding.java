package sg.cymeza.voicechat;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for the four main tab slots, each wrapped in its own TabItemBinding.
 */
public final class MainTabsBinding implements ViewBinding3 {

    public final ConstraintLayout rootView;

    public final TabItemBinding homeTabContainer;
    public final TabItemBinding meTabContainer;
    public final TabItemBinding messageTabContainer;
    public final TabItemBinding roomTabContainer;

    public MainTabsBinding(ConstraintLayout rootView, TabItemBinding rlHome, TabItemBinding rlMe, TabItemBinding rlMessage, TabItemBinding rlRoom) {
        this.rootView = rootView;
        this.homeTabContainer = rlHome;
        this.meTabContainer = rlMe;
        this.messageTabContainer = rlMessage;
        this.roomTabContainer = rlRoom;
    }

    /**
     * The root is cast before any lookup, so a root of the wrong type throws ClassCastException
     * instead of the missing-view error. Each slot is bound as soon as it is found. n holds the id
     * being looked up.
     */
    public static MainTabsBinding bind(View view) {
        ConstraintLayout layout = (ConstraintLayout) view;
        int n = R.id.rl_home;
        View view2 = ViewBindingHelper.findChildViewById(R.id.rl_home, view);
        if (view2 != null) {
            TabItemBinding homeBinding = TabItemBinding.bind(view2);
            n = R.id.rl_me;
            View view3 = ViewBindingHelper.findChildViewById(R.id.rl_me, view);
            if (view3 != null) {
                TabItemBinding meBinding = TabItemBinding.bind(view3);
                n = R.id.rl_message;
                View view4 = ViewBindingHelper.findChildViewById(R.id.rl_message, view);
                if (view4 != null) {
                    TabItemBinding messageBinding = TabItemBinding.bind(view4);
                    n = R.id.rl_room;
                    View view5 = ViewBindingHelper.findChildViewById(R.id.rl_room, view);
                    if (view5 != null) {
                        TabItemBinding roomBinding = TabItemBinding.bind(view5);
                        return new MainTabsBinding(layout, homeBinding, meBinding, messageBinding, roomBinding);
                    }
                }
            }
        }
        // Names the first slot id that was not found. An error inside TabItemBinding.bind
        // propagates from there instead.
        String string2 = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(string2));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
