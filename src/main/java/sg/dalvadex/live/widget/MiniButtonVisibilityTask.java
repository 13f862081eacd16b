/*
 * Runnable that brings one view to a target visibility, VISIBLE or GONE, and leaves it alone when
 * it already matches.
 */
package sg.dalvadex.live.widget;

import android.view.View;

import sg.cymeza.voicechat.LogFacade;

public final class MiniButtonVisibilityTask implements Runnable {
    public final View view;
    public final boolean visible;

    public MiniButtonVisibilityTask(View view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public final void run() {
        View it = view;
        boolean currentlyVisible = it.getVisibility() == View.VISIBLE;
        boolean targetVisible = visible;
        // A change happens only on mismatch, and the log then reports the visibility read back
        // from the view.
        if (currentlyVisible != targetVisible) {
            it.setVisibility(targetVisible ? View.VISIBLE : View.GONE);
            LogFacade.debug("LiveButtonContainer", "setMiniButtonVisible: set visible to " + (it.getVisibility() == View.VISIBLE));
        }
    }
}
