/*
 * Defers one call to HomeFragment.loadComponentsStepwise with the view and list captured at
 * construction.
 */
package sg.cymeza.voicechat;

import android.view.View;

import java.util.List;

import sg.dalvadex.live.home.HomeFragment;

/**
 * Runnable that hands a view and a list to {@link HomeFragment#loadComponentsStepwise}.
 */
public final class HomeLayoutRunnable implements Runnable {
    public final HomeFragment fragment;

    public final View view;

    public final List items;

    public HomeLayoutRunnable(HomeFragment homeFragment, View view, List items) {
        this.fragment = homeFragment;
        this.view = view;
        this.items = items;
    }

    @Override
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        int defaultState = HomeFragment.DEFAULT_STATE;
        // The list is held by reference, not copied, so changes the caller makes before run
        // executes are what loadComponentsStepwise sees.
        homeFragment.loadComponentsStepwise(this.view, this.items);
    }
}
