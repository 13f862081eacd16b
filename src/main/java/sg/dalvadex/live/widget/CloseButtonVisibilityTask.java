/*
 * Runnable that brings one view to a target visibility, switching between VISIBLE and GONE. It
 * does nothing when the view already matches, so posting it twice is harmless.
 */
package sg.dalvadex.live.widget;

import android.view.View;

import sg.cymeza.voicechat.LogFacade;

public final class CloseButtonVisibilityTask implements Runnable {
    public final View view;
    public final boolean visible;

    public CloseButtonVisibilityTask(View view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public final void run() {
        View it = this.view;
        boolean currentlyVisible = it.getVisibility() == View.VISIBLE;
        boolean targetVisible = this.visible;
        // Only a real change is applied and logged; the log reads the visibility back after
        // setting it.
        if (currentlyVisible != targetVisible) {
            it.setVisibility(targetVisible ? View.VISIBLE : View.GONE);
            LogFacade.debug("LiveButtonContainer", "setCloseButtonVisible: set visible to " + (it.getVisibility() == View.VISIBLE));
        }
    }
}
