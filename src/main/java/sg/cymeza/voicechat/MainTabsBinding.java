/*
 * Builds a view binding from a ConstraintLayout root that holds four tab slots. bind looks the
 * slots up in a fixed order, home, me, message, room, and returns a binding only when all four are
 * found. If one is missing it throws NullPointerException with the resource name of that id.
 * getRoot returns the layout the binding was built from.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for the four main tab slots, each bound as a StyledTabBinding.
 */
public final class MainTabsBinding implements ViewBinding3 {

    public final ConstraintLayout rootView;

    public final StyledTabBinding homeTab;
    public final StyledTabBinding meTab;
    public final StyledTabBinding messageTab;
    public final StyledTabBinding roomTab;

    public MainTabsBinding(ConstraintLayout rootView, StyledTabBinding rlHome, StyledTabBinding rlMe, StyledTabBinding rlMessage, StyledTabBinding rlRoom) {
        this.rootView = rootView;
        this.homeTab = rlHome;
        this.meTab = rlMe;
        this.messageTab = rlMessage;
        this.roomTab = rlRoom;
    }

    public static MainTabsBinding bind(View view) {
        // The cast runs first, so a root that is not a ConstraintLayout throws ClassCastException
        // before any lookup.
        ConstraintLayout layout = (ConstraintLayout) view;
        // n is set to each id just before that id is looked up. Example: if home and me are found
        // but message is null, n still holds R.id.rl_message when control reaches the throw.
        int n = R.id.rl_home;
        View rlHome = ViewBindingHelper.findChildViewById(R.id.rl_home, view);
        if (rlHome != null) {
            // Each slot is bound as soon as it is found, so the bindings for earlier slots are
            // built even when a later slot is missing.
            StyledTabBinding homeBinding = StyledTabBinding.bind(rlHome);
            n = R.id.rl_me;
            View rlMe = ViewBindingHelper.findChildViewById(R.id.rl_me, view);
            if (rlMe != null) {
                StyledTabBinding meBinding = StyledTabBinding.bind(rlMe);
                n = R.id.rl_message;
                View rlMessage = ViewBindingHelper.findChildViewById(R.id.rl_message, view);
                if (rlMessage != null) {
                    StyledTabBinding messageBinding = StyledTabBinding.bind(rlMessage);
                    n = R.id.rl_room;
                    View rlRoom = ViewBindingHelper.findChildViewById(R.id.rl_room, view);
                    if (rlRoom != null) {
                        StyledTabBinding roomBinding = StyledTabBinding.bind(rlRoom);
                        return new MainTabsBinding(layout, homeBinding, meBinding, messageBinding, roomBinding);
                    }
                }
            }
        }
        // Names the first slot id that was not found. An error inside StyledTabBinding.bind
        // propagates from there instead.
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
